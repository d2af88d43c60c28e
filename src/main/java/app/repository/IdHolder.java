/*
 * Declares a long id with a setter and a getter.
 */
package app.repository;

public interface IdHolder {

    void setId(long id);

    long getId();
}
