package app.repository;

import com.elrifen.d_entity.bean.ClaimEntity;

import io.reactivex.Observable;

public interface CurrentClaimRepository {

    ClaimEntity get();

    void reset();

    void setClaim(ClaimEntity claim);

    /**
     * submit returns Observable, not q_2.
     */
    Observable submit(ClaimEntity claim);
}
