package app.repository;

import com.elrifen.d_entity.bean.RolloverClaimHeaderEntity;

import java.util.List;

import io.reactivex.Completable;
import sc.q_2;

public interface RolloverClaimsFilterRepository {

    /**
     * This returns Completable, so a class cannot also implement Resettable, whose reset returns void.
     */
    Completable reset();

    RolloverClaimHeaderEntity header();

    /**
     * accountId and featureCode are both int, so swapping them still compiles.
     */
    q_2 fetch(int accountId, boolean isEnabled, int featureCode, String employeeId);

    q_2 update(String employeeId, List categoryIds);
}
