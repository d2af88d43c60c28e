/*
 * Declares three requests that take no key: load, load with a useLocal choice, and refresh.
 */
package app.repository;

import io.reactivex.Single;

public interface HealthCardRepository {

    Single load();

    Single load(boolean useLocal);

    Single refresh();
}
