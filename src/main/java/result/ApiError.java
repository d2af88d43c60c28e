package result;

import java.io.Serializable;

/**
 * The error of a failed request: the status or server code, the server's texts, or the throwable
 * that stopped the request. Code -2 means the request was not sent (no network).
 */
public class ApiError implements Serializable {
    private int code;
    private String title;
    private String paragraph;
    private String message;
    private String additionalInfo;
    private String details;
    private Throwable throwable;
    private boolean genericError;
    private String errorBody;
    private Object authResultError;

    public ApiError() {
    }

    public ApiError(int code) {
        this.code = code;
    }

    public ApiError(Throwable throwable) {
        this.throwable = throwable;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParagraph() {
        return paragraph;
    }

    public void setParagraph(String paragraph) {
        this.paragraph = paragraph;
    }

    /** The message set on this error, else the throwable's message. */
    public String getMessage() {
        if (message == null && throwable != null) {
            return throwable.getMessage();
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public boolean isGenericError() {
        return genericError;
    }

    public void setGenericError(boolean genericError) {
        this.genericError = genericError;
    }

    /** The body of the error response, when the server sent one. */
    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    /** The error of a failed sign-in step, when the request was one. */
    public Object getAuthResultError() {
        return authResultError;
    }

    public void setAuthResultError(Object authResultError) {
        this.authResultError = authResultError;
    }
}
