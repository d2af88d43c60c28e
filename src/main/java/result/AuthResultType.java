package result;

/**
 * Base of a request outcome that carries the error that stopped it, if any.
 */
public class AuthResultType {

    /** A server message that can stand as the error of an outcome. */
    public interface AuthResultError {
        /** The text that describes the error. */
        String getDescription();
    }

    private final Object error;

    public AuthResultType(Object error) {
        this.error = error;
    }

    public Object getError() {
        return error;
    }
}
