/*
 * Declares a synchronous find that returns a raw List for a query.
 */
package app.repository;

import java.util.List;

public interface SearchRepository {

    List find(String query);
}
