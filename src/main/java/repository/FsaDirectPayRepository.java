package repository;

import sc.q_2;

/**
 * FSA direct pay: load reads the consent, save sets it, fetch gets the FSA store's sign-on link.
 */
public interface FsaDirectPayRepository {

    q_2 load();

    q_2 save(boolean isDirectPayEnabled);

    q_2 fetch();
}
