/*
 * Abstract subtype of ListenerEvent with no members; request classes extend it.
 */
package app.base;

import app.events.ListenerEvent;

public abstract class BaseRequest extends ListenerEvent {
}
