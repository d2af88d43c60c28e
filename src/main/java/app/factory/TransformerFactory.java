/*
 * Builds a Transformer by wrapping the given TransformInput in an InputTransformer.
 */
package app.factory;

public abstract class TransformerFactory {

    public static final Transformer createTransformer(TransformInput input) {
        return new InputTransformer(input);
    }
}
