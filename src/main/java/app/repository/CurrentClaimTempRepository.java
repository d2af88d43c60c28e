/*
 * Declares a second held claim slot with get, set and reset, but no submit.
 */
package app.repository;

import com.elrifen.d_entity.bean.ClaimEntity;

public interface CurrentClaimTempRepository {

    ClaimEntity get();

    void reset();

    void setClaim(ClaimEntity claim);
}
