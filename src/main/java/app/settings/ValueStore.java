/*
 * Asynchronous boolean setting stored under a key, where each operation emits one Result through a
 * Single.
 */
package app.settings;

import io.reactivex.Single;
import result.Result;

public interface ValueStore {

	Single<Result> load();

	Single<Result> save(boolean value);

	String getKey();

	Single<Result> update(Boolean value);
}
