package app.repository;

import com.elrifen.d_entity.bean.ClaimEntity;

import sc.j_2;

public interface CurrentClaimRepository {

    ClaimEntity get();

    void reset();

    void setClaim(ClaimEntity claim);

    /**
     * submit returns j_2, not Single.
     */
    j_2 submit(ClaimEntity claim);
}
