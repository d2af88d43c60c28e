/*
 * Declares transaction sort options that are read by sort direction and set as a whole.
 */
package app.repository;

import com.elrifen.d_entity.bean.TransactionSortOptions;

public interface ObtaRoClaimClaimFiltersRepository {
    TransactionSortOptions getFilters(String sortDir);

    void setFilters(TransactionSortOptions options);
}
