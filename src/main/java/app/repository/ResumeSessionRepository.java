/*
 * Declares two boolean flags, resumable and suspended, each with a setter and a getter.
 */
package app.repository;

public interface ResumeSessionRepository {

    void setResumable(boolean resumable);

    boolean isResumable();

    void setSuspended(boolean suspended);

    boolean isSuspended();
}
