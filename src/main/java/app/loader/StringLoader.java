/*
 * Declares a load with one string argument that returns an RxJava Single.
 */
package app.loader;

import io.reactivex.Single;

public interface StringLoader {
    public Single load (String s);
}
