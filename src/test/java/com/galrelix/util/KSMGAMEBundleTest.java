/*
 * Checks that toBundleJson escapes the quotes, backslash and newline in keys and values, so the
 * JSON parses back to exactly the text put in.
 */
package com.galrelix.util;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KSMGAMEBundleTest {
    @Test
    public void toBundleJsonGivesJsonThatReadsBackTheTextTyped() throws Exception {
        // Create takes the first key and value, and putBundle adds a second pair.
        KSMGAMEBundle bundle = KSMGAMEBundle.Create("say \"hi\"", "C:\\games\nline two");
        bundle.putBundle("name", "Ann");

        JSONObject json = new JSONObject(bundle.toBundleJson());

        assertEquals("C:\\games\nline two", json.getString("say \"hi\""));
        assertEquals("Ann", json.getString("name"));
        assertEquals(2, json.length());
        bundle.recycle();
    }
}
