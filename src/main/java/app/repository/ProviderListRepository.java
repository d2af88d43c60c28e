package app.repository;

import com.elrifen.d_entity.bean.ProviderEntity;
import io.reactivex.Single;

import java.util.List;

public interface ProviderListRepository {

    /**
     * list returns a raw List directly, while load returns Single.
     */
    List list(int type);

    void clear();

    Single load(int type, String query);

    Single save(String query, ProviderEntity provider);
}
