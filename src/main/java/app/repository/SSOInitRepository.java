package app.repository;

import result.Result;
import sc.q_2;

public interface SSOInitRepository {

    /**
     * data is declared as an array, not varargs, so callers must build the array themselves.
     */
    default q_2 init(String key, String[] data) {
        return fetchSsoInit(key, data);
    }

    /** The single sign-on start at the url (or the ssoInitUrl template filled with the first value). */
    q_2<Result> fetchSsoInit(String url, String[] paramsValues);
}
