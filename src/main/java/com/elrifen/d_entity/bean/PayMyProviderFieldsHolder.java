/*
 * Container of thirty MessageEntity slots numbered 1 to 30, each starting null and filled by its
 * own setter. Callers read slots 16, 17 and 23 back through getters. The setters sit out of
 * numeric order, with 24 to 30 first and then 1 to 23. This has no effect on behavior, because
 * each setter touches only its own field and none depends on another having run.
 */
package com.elrifen.d_entity.bean;

public final class PayMyProviderFieldsHolder {

    /**
     * Slots are independent references, so the same MessageEntity may sit in several slots at
     * once.
     */
    private MessageEntity field1;
    private MessageEntity field2;
    private MessageEntity field3;
    private MessageEntity field4;
    private MessageEntity field5;
    private MessageEntity field6;
    private MessageEntity field7;
    private MessageEntity field8;
    private MessageEntity field9;
    private MessageEntity field10;
    private MessageEntity field11;
    private MessageEntity field12;
    private MessageEntity field13;
    private MessageEntity field14;
    private MessageEntity field15;
    /**
     * field16 and field17 are two of the three slots exposed through getters.
     */
    private MessageEntity field16;
    private MessageEntity field17;
    private MessageEntity field18;
    private MessageEntity field19;
    private MessageEntity field20;
    private MessageEntity field21;
    private MessageEntity field22;
    /**
     * field23 is the third slot that can be read through a getter.
     */
    private MessageEntity field23;
    /**
     * field24 to field30 have their setters at the top of the class.
     */
    private MessageEntity field24;
    private MessageEntity field25;
    private MessageEntity field26;
    private MessageEntity field27;
    private MessageEntity field28;
    private MessageEntity field29;
    private MessageEntity field30;

    /**
     * Replaces whatever was in field24; passing null empties it.
     */
    public final void setField24(MessageEntity messageEntity) {
        try {
            this.field24 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField25(MessageEntity messageEntity) {
        try {
            this.field25 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField26(MessageEntity messageEntity) {
        try {
            this.field26 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField27(MessageEntity messageEntity) {
        try {
            this.field27 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField28(MessageEntity messageEntity) {
        try {
            this.field28 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField29(MessageEntity messageEntity) {
        try {
            this.field29 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    /**
     * field30 is the highest slot; there is no slot numbered 0 or above 30.
     */
    public final void setField30(MessageEntity messageEntity) {
        try {
            this.field30 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    /**
     * Returns the stored reference as is, or null if setField16 was never called.
     */
    public final MessageEntity getField16() {
        return this.field16;
    }

    /**
     * Same as getField16 but for slot 17, and null until setField17 runs.
     */
    public final MessageEntity getField17() {
        return this.field17;
    }

    /**
     * Reads back slot 23, which setField23 near the end of the class writes.
     */
    public final MessageEntity getField23() {
        return this.field23;
    }

    /**
     * Setter for slot 1; the setters for slots 2 to 23 follow in order.
     */
    public final void setField1(MessageEntity messageEntity) {
        try {
            this.field1 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField2(MessageEntity messageEntity) {
        try {
            this.field2 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField3(MessageEntity messageEntity) {
        try {
            this.field3 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField4(MessageEntity messageEntity) {
        try {
            this.field4 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField5(MessageEntity messageEntity) {
        try {
            this.field5 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField6(MessageEntity messageEntity) {
        try {
            this.field6 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField7(MessageEntity messageEntity) {
        try {
            this.field7 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField8(MessageEntity messageEntity) {
        try {
            this.field8 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField9(MessageEntity messageEntity) {
        try {
            this.field9 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    /**
     * setField10 shows the pattern every setter keeps: the number in its name always equals the
     * field it writes.
     */
    public final void setField10(MessageEntity messageEntity) {
        try {
            this.field10 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField11(MessageEntity messageEntity) {
        try {
            this.field11 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField12(MessageEntity messageEntity) {
        try {
            this.field12 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField13(MessageEntity messageEntity) {
        try {
            this.field13 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField14(MessageEntity messageEntity) {
        try {
            this.field14 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField15(MessageEntity messageEntity) {
        try {
            this.field15 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    /**
     * Writes the value later returned by getField16, so setting it here and reading it there gives
     * the same object.
     */
    public final void setField16(MessageEntity messageEntity) {
        try {
            this.field16 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    /**
     * Paired with getField17; a second call overwrites the first value and no history is kept.
     */
    public final void setField17(MessageEntity messageEntity) {
        try {
            this.field17 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField18(MessageEntity messageEntity) {
        try {
            this.field18 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField19(MessageEntity messageEntity) {
        try {
            this.field19 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField20(MessageEntity messageEntity) {
        try {
            this.field20 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField21(MessageEntity messageEntity) {
        try {
            this.field21 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    public final void setField22(MessageEntity messageEntity) {
        try {
            this.field22 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }

    /**
     * Writes slot 23, which getField23 reads; this is the last setter in the class.
     */
    public final void setField23(MessageEntity messageEntity) {
        try {
            this.field23 = messageEntity;
        } catch (PayMyProviderValidationMessagesEntity$NullPointerException unused) {
        }
    }
}
