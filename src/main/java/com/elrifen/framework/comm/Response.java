/*
 * Couples a request with an integer status and an optional ExtendedMessage error. The constants
 * OK, FAIL and FAIL_RESOLVE are 0, -1 and -2, but the field accepts any int. The two-argument
 * constructor leaves the error null, and close just forwards to the request's close.
 */
package com.elrifen.framework.comm;

public class Response<T extends Request> {
    public static final int OK = 0;
    public static final int FAIL = -1;
    public static final int FAIL_RESOLVE = -2;

    protected int status;
    protected T request;
    protected ExtendedMessage errorMessage;

    public Response(int status, T request) {
        this.status = status;
        this.request = request;
    }

    public Response(int status, T request, ExtendedMessage errorMessage) {
        this.status = status;
        this.request = request;
        this.errorMessage = errorMessage;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public void close() {
        try {
            // Needs a non-null request, since the call is made directly on it; releasing anything
            // is up to the request's own close.
            request.close();
        } catch (ResponseFailure ignored) {
        }
    }

    public ExtendedMessage getErrorMessage() {
        return errorMessage;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public T getRequest() {
        return request;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public int getStatus() {
        return status;
    }

    public void setErrorMessage(ExtendedMessage errorMessage) {
        try {
            this.errorMessage = errorMessage;
        } catch (ResponseFailure ignored) {
        }
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public void setRequest(T request) {
        try {
            this.request = request;
        } catch (ResponseFailure ignored) {
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void setStatus(int status) {
        try {
            this.status = status;
        } catch (ResponseFailure ignored) {
        }
    }

    /**
     * Embeds the request's toString, for example Response{status=0, request=id=3,
     * eventType=EventType{...}, errorMessage=null}.
     */
    @Override
    public String toString() {
        try {
            return "Response{" +
                    "status=" + status +
                    ", request=" + request +
                    ", errorMessage=" + errorMessage +
                    '}';
        } catch (ResponseFailure ignore) {
        }

        return null;
    }
}
