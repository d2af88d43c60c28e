package com.elrifen.b_adapter.repository.pick_and_process;

import com.elrifen.d_entity.bean.ClaimFiltersBean;

/**
 * Claim list filters kept under a key (ObtaRoClaimFiltersRallaDexImpl): empty filters until some
 * are saved under it.
 */
public interface ClaimFiltersRepository {
    ClaimFiltersBean getFilters(String key);

    void saveFilters(ClaimFiltersBean filters);
}
