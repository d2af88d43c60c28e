/*
 * Declares a held current claim with get, set and reset, and a submit request that takes a claim.
 */
package app.repository;

import com.elrifen.d_entity.bean.ClaimEntity;

import io.reactivex.Observable;

public interface CurrentClaimRepository {

    ClaimEntity get();

    void reset();

    void setClaim(ClaimEntity claim);

    /**
     * submit returns Observable, not Single.
     */
    Observable submit(ClaimEntity claim);
}
