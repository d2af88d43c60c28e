/*
 * Declares a boolean locked flag with a setter and a matching getter.
 */
package app.repository;

public interface AccountLockedRepository {

    void setLocked(boolean isLocked);

    boolean isLocked();
}
