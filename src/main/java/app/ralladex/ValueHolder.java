/*
 * Base for the in-memory stores: one untyped Object slot that subclasses read with getValue and
 * replace with setValue, starting as null.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.MainVolatileRamStorage$NullPointerException;

public abstract class ValueHolder {
    private Object value;

    protected Object getValue() {
        return value;
    }

    protected void setValue(Object o) {
        try {
            value = o;
        } catch (MainVolatileRamStorage$NullPointerException ignored) {

        }
    }
}
