package result;

/**
 * The outcome of a request: its data on success, or the ApiError that stopped it. A result without
 * an error is a success. The constructor used depends on the argument's static type.
 */
public class Result {
    private final Object data;
    private ApiError error;

    public Result(Object data) {
        this.data = data;
    }

    public Result(ApiError error) {
        this.data = null;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    public Object getData() {
        return data;
    }

    public Object getValue() {
        return data;
    }

    public Object value() {
        return data;
    }

    /** The journey step's action a result carries (its data). */
    public Object action() {
        return data;
    }

    public ApiError getError() {
        return error;
    }

    public ApiError error() {
        return error;
    }

    /** The data (short name used by the login handlers). */
    public Object a() {
        return data;
    }

    /** The error (short name used by the login handlers). */
    public ApiError b() {
        return error;
    }

    /** Whether the request succeeded (short name used by the login handlers). */
    public boolean c() {
        return isSuccess();
    }

    /** Marks this result failed with the given error (short name used by the login handlers). */
    public void d(ApiError error) {
        this.error = error;
    }

    public Object data() {
        return data;
    }
}
