/*
 * Interface extending BaseListener that declares no members of its own.
 */
package app.listen;

import app.events.BaseListener;

public interface StreamListener extends BaseListener {
}
