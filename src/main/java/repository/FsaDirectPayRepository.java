package repository;

import io.reactivex.Single;

/**
 * FSA direct pay: load reads the consent, save sets it, fetch gets the FSA store's sign-on link.
 */
public interface FsaDirectPayRepository {

    Single load();

    Single save(boolean isDirectPayEnabled);

    Single fetch();
}
