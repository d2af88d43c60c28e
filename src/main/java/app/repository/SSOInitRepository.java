package app.repository;

import io.reactivex.Single;
import result.Result;

public interface SSOInitRepository {

    /**
     * data is declared as an array, not varargs, so callers must build the array themselves.
     */
    default Single init(String key, String[] data) {
        return fetchSsoInit(key, data);
    }

    /** The single sign-on start at the url (or the ssoInitUrl template filled with the first value). */
    Single<Result> fetchSsoInit(String url, String[] paramsValues);
}
