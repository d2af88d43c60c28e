/*
 * Declares a submit of a message for an id that returns void.
 */
package app.repository;

public interface SubmissionServiceRepository {

    void submit(String id, String message);
}
