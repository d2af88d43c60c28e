package app.repository;

import com.elrifen.d_entity.bean.ProviderEntity;

import java.util.List;

import sc.q_2;

public interface ProviderListRepository {

    /**
     * list returns a raw List directly, while load returns q_2.
     */
    List list(int type);

    void clear();

    q_2 load(int type, String query);

    q_2 save(String query, ProviderEntity provider);
}
