/*
 * Wraps an int in a new Result.Value through one static method.
 */
package app.factory;

public abstract class ResultFactory {

    public static final Result.Value createResult(int i) {
        return new Result.Value(i);
    }
}
