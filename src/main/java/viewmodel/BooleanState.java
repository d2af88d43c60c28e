/*
 * Mutable pair of flags with plain getters and setters; both start false.
 */
package viewmodel;

public  final class BooleanState {
    private boolean enabled;
    private boolean visible = false;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
