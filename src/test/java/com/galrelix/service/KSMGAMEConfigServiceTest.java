/*
 * Checks KSMGAMEConfigService both as loaded from its asset during application start and as a new
 * instance that has read nothing or was given a missing asset.
 */
package com.galrelix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrelix.entry.KSMGAMEGameEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KSMGAMEConfigServiceTest {
    @Test
    public void theApplicationReadsTheEncodedConfigAsset() {
        // The entry's service has already read its asset during application start, so no onCreate
        // call is needed here.
        KSMGAMEConfigService config = KSMGAMEGameEntry.KSMGAMEConfigService();

        assertTrue(config.findConfig);
        assertEquals("GameManager", config.getOtherString("Platform"));
        assertTrue(config.getOtherBool("lib_ad_open_splash"));
        assertEquals(60, config.getOtherInteger("lib_firebase_timeout"));
        assertEquals("BI_MI", config.getParam("BI_MI"));
        assertTrue(config.getConfig().containsKey("Pay"));
    }

    @Test
    public void aMissingAssetLeavesTheServiceWithoutConfig() {
        KSMGAMEConfigService config = new KSMGAMEConfigService();

        // A missing asset leaves findConfig false rather than throwing.
        config.onCreate(RuntimeEnvironment.getApplication(), "missing.json");

        assertFalse(config.findConfig);
    }

    @Test
    public void aMissingKeyOrConfigReadsAsZero() {
        // An absent key in a loaded config, or any key in an instance that never loaded one, reads
        // as 0.
        assertEquals(0, KSMGAMEGameEntry.KSMGAMEConfigService().getOtherInteger("no_such_key"));
        assertEquals(0, new KSMGAMEConfigService().getOtherStrToInt("lib_singular_OAID"));
    }
}
