package app.repository;

import sc.q_2;

public interface SSOInitRepository {

    /**
     * data is declared as an array, not varargs, so callers must build the array themselves.
     */
    q_2 init(String key, String[] data);
}
