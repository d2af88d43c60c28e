/*
 * Declares a boolean toggle with a setter and a getter.
 */
package app.repository;

public interface ToggleHolder {

    void setToggled(boolean enabled);

    boolean isToggled();
}
