/*
 * Holds two TransactionsEntity references that the constructor receives together and that can be
 * replaced one at a time afterwards. Either may be null, and the getters return the stored objects
 * themselves, so a change made to one through a getter is seen by every other holder of that
 * object.
 */
package com.elrifen.d_entity.bean;

public final class ValuePair {
    private TransactionsEntity first;
    private TransactionsEntity second;
    public final TransactionsEntity getFirst() {
        return this.first;

    }
        public ValuePair(TransactionsEntity first, TransactionsEntity second) {
            super();
            this.first = first;
            this.second = second;

        }

    public final TransactionsEntity getSecond() {
        return this.second;

    }
        public final void setFirst(TransactionsEntity value) {
            try {
                this.first = value;
            } catch (ClaimsAndActivityWrapperEntity$IOException e) {

            }

        }

        public final void setSecond(TransactionsEntity value) {
            try {
                this.second = value;

            } catch (ClaimsAndActivityWrapperEntity$IOException e) {

            }
        }

}
