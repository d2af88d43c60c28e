/*
 * Abstract predicate over beans, plus a factory that wraps a filter so that its answers are
 * negated.
 */
package com.elrifen.framework.bean;

public abstract class BeanFilter<E extends SerializableBean> {

    public abstract boolean accept(Object b);

    /**
     * Returns a new filter whose accept is the negation of the given filter's, with the given
     * filter captured by reference.
     */
    public static <X extends SerializableBean> BeanFilter<X> invertFilter(final BeanFilter<X> filter) {
        try {
            return new BeanFilter<X>() {
                private boolean acceptInverted(X s) {
                    try {
                        return !filter.accept(s);
                    } catch (BeanFilterFailure ignored) {
                    }
                    return false;
                }

                @Override
                public boolean accept(Object b) {
                    try {
                        // The cast to X is unchecked under erasure, so a value of the wrong type
                        // is only caught inside the wrapped filter.
                        return acceptInverted((X) b);
                    } catch (BeanFilterFailure ignored) {
                    }
                    return false;
                }
            };
        } catch (BeanFilterFailure ignored) {
        }
        return null;
    }

}
