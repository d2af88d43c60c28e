package app.loader;

import io.reactivex.Single;

// load operation with two string parameters
public interface PairLoader {
    public Single load (String s1, String s2);
}
