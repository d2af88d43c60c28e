/*
 * Declares a held client configuration with get and save, and a fetch by id and tier that returns
 * an untyped Single.
 */
package app.repository;

import com.elrifen.d_entity.bean.ClientConfigurationEntity;
import io.reactivex.Single;

public interface ClientConfigurationRepository {

    ClientConfigurationEntity get();

    void saveClientConfiguration(ClientConfigurationEntity config);

    Single fetchClientConfiguration(String id, String tier);
}
