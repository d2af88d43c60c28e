package app.repository;

import com.elrifen.d_entity.bean.RolloverClaimHeaderEntity;
import io.reactivex.Single;

import java.util.List;

import io.reactivex.Completable;

public interface RolloverClaimsFilterRepository {

    /**
     * This returns Completable, so a class cannot also implement Resettable, whose reset returns void.
     */
    Completable reset();

    RolloverClaimHeaderEntity header();

    /**
     * accountId and featureCode are both int, so swapping them still compiles.
     */
    Single fetch(int accountId, boolean isEnabled, int featureCode, String employeeId);

    Single update(String employeeId, List categoryIds);
}
