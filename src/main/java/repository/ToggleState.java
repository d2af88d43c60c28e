/*
 * Declares accessors for a boxed flag, a visible flag and an enabled check.
 */
package repository;

public interface ToggleState {

    boolean isEnabledFlag();

    Boolean getFlag();

    void setFlag(Boolean toggleState);

    void setVisibleFlag(Boolean toggleState);

    boolean isVisibleFlag();
}
