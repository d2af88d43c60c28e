package app.repository;

import com.elrifen.d_entity.bean.ClaimDetailEntity;

import sc.q_2;

public interface ClaimDetailRepository {

    ClaimDetailEntity get();

    /**
     * save returns nothing, while submit returns q_2 and also needs a claimType.
     */
    void save(ClaimDetailEntity detailEntity);

    io.reactivex.Single<result.Result> submit(ClaimDetailEntity detailEntity, String claimType);

    void clear();
}
