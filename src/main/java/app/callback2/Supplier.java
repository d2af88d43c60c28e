/*
 * Contract with one no-argument get returning Object, plus a nested Describable that requires
 * toString.
 */
package app.callback2;

public interface Supplier {
    Object get();

    public interface Describable {
        @Override String toString();
    }
}
