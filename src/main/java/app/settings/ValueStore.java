package app.settings;

import async.Response2;

/**
 * save takes a primitive, while update takes a Boolean that may be null.
 */
public interface ValueStore {

	Response2 load();

	Response2 save(boolean value);

	String getKey();

	Response2 update(Boolean value);
}
