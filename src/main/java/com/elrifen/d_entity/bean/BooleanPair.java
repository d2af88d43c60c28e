/*
 * Holds two booleans that the constructor sets together and that can then be read or replaced one
 * at a time; the false initializers run first, but the constructor always overwrites them.
 */
package com.elrifen.d_entity.bean;

public final class BooleanPair {
    private boolean first = false;
    private boolean second = false;

    public final boolean getSecond() {
        return this.second;

    }
        public BooleanPair(boolean first, boolean second) {
        super();
        this.first = first;
        this.second = second;
    }

        public final boolean getFirst() {
            return this.first;

    }
        public final void setFirst(boolean value) {
            try {
                this.first = value;

            } catch (LoginSetupMethodEntity$NullPointerException e) {

            }

        }


        public final void setSecond(boolean value) {

            try {
                this.second = value;

            } catch (LoginSetupMethodEntity$NullPointerException e) {

            }

        }

}
