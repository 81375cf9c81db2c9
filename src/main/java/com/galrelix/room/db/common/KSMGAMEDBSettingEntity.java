/*
 * Holds one setting row, made of a key, a type tag and four nullable value slots. Each typed
 * setter fills one slot and retags the type without clearing the others.
 */
package com.galrelix.room.db.common;

import com.galrelix.model.KSMGAMEModelBase;
import com.galrelix.room.util.KSMGAMEDBValueType;

public class KSMGAMEDBSettingEntity extends KSMGAMEModelBase {
    public int id;

    public String mKey;

    public KSMGAMEDBValueType type;  // Specifies which value field is in use

    // All possible value fields
    public Boolean boolValue;

    public Integer intValue;

    public String stringValue;

    public Double doubleValue;


    public void setBoolValue(boolean value) {
        this.type = KSMGAMEDBValueType.BOOLEAN;
        this.boolValue = value;
    }

    public void setIntValue(int value) {
        this.type = KSMGAMEDBValueType.INTEGER;
        this.intValue = value;
    }

    public void setStringValue(String value) {
        this.type = KSMGAMEDBValueType.STRING;
        this.stringValue = value;
    }

    public void setDoubleValue(double value) {
        this.type = KSMGAMEDBValueType.DOUBLE;
        this.doubleValue = value;
    }

    /**
     * Adds only while tagged INTEGER and otherwise throws IllegalStateException; under that tag, a
     * null intValue throws NullPointerException on unboxing.
     */
    public void addIntValue(int value) {
        if (this.type == KSMGAMEDBValueType.INTEGER) {
            this.intValue += value;
        } else {
            throw new IllegalStateException("Cannot add to non-integer value");
        }
    }

    /**
     * Same rule for DOUBLE; for example, 1.5 plus 2.0 leaves 3.5.
     */
    public void addDoubleValue(double value) {
        if (this.type == KSMGAMEDBValueType.DOUBLE) {
            this.doubleValue += value;
        } else {
            throw new IllegalStateException("Cannot add to non-double value");
        }
    }
}
