/*
 * Declares a boolean flag with a setter and a getter.
 */
package app.repository;

public interface FlagHolder {

    void setFlagged(boolean flag);

    boolean isFlagged();
}
