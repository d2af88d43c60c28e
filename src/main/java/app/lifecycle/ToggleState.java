/*
 * A BaseState holding a single public, mutable enabled flag.
 */
package app.lifecycle;

import mvp.base.BaseState;

public final class ToggleState extends BaseState {

    public boolean enabled;
}
