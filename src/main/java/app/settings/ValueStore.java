package app.settings;

import result.Result;
import sc.q_2;

/**
 * save takes a primitive, while update takes a Boolean that may be null.
 */
public interface ValueStore {

	q_2<Result> load();

	q_2<Result> save(boolean value);

	String getKey();

	q_2<Result> update(Boolean value);
}
