/*
 * Wraps one boolean fixed at construction; the class offers no setter, so the value stays as
 * given.
 */
package com.elrifen.d_entity.bean;

public final class BooleanHolder {
    private boolean value;

    public final boolean getValue() {
        return this.value;

    }
        public BooleanHolder(boolean value) {
        super();
        this.value = value;
    }

}
