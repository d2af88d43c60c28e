/*
 * A single-constant enum serving as both supplier and function; get and apply each return a new
 * empty ArrayList, and apply ignores its argument.
 */
package reactive.internal;

import java.util.ArrayList;
import java.util.List;

import functions.Function2;
import functions.ValueSupplier;

public enum EmptyListSupplier implements ValueSupplier, Function2 {
    INSTANCE;

    @Override
    public List apply(Object t) {
        return new ArrayList<>();
    }

    @Override
    public List get() {
        return new ArrayList<>();
    }

    public static ValueSupplier instance() {
        return INSTANCE;
    }
}
