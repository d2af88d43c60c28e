package app.repository;

import com.elrifen.d_entity.bean.ClientConfigurationEntity;

import sc.q_2;

public interface ClientConfigurationRepository {

    ClientConfigurationEntity get();

    void saveClientConfiguration(ClientConfigurationEntity config);

    /**
     * id and tier are both String, so swapping them still compiles.
     */
    q_2 fetchClientConfiguration(String id, String tier);
}
