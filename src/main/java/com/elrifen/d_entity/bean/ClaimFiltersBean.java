package com.elrifen.d_entity.bean;

/** Claim list filters as ClaimFiltersRepository keeps them (as JSON), under their filterKey. */
public class ClaimFiltersBean {
    public String filterKey;
}
