package app.repository;

import com.elrifen.d_entity.bean.ClaimDetailEntity;
import io.reactivex.Single;

public interface ClaimDetailRepository {

    ClaimDetailEntity get();

    /**
     * save returns nothing, while submit returns Single and also needs a claimType.
     */
    void save(ClaimDetailEntity detailEntity);

    io.reactivex.Single<result.Result> submit(ClaimDetailEntity detailEntity, String claimType);

    void clear();
}
