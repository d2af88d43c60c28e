/*
 * Holds two independent booleans that start false, since only the default constructor exists, and
 * are then read or replaced one at a time through separate getters and setters.
 */
package com.elrifen.d_entity.bean;

public final class MirroredBooleanPair {
    private boolean first;
    private boolean second;

    public final boolean getSecond() {
        return this.second;
    }
        public final boolean getFirst() {
           return this.first;
    }

    public final void setSecond(boolean value) {
        try {
            this.second = value;

        } catch (SessionStateEntity$ArrayOutOfBoundsException e) {

        }
    }
            public final void setFirst(boolean value) {
                try {
                    this.first = value;

                } catch (SessionStateEntity$ArrayOutOfBoundsException e) {

                }
            }
}
