package com.elrifen.d_entity.bean;

/**
 * Relationships of a person to the account holder, in the order dependent lists show them.
 */
public enum RelationshipType {
    ACCOUNT_HOLDER("ACCOUNT_HOLDER"), SPOUSE("SP"), DOMESTIC_PARTNER("DP"), CHILD("CH");

    private final String code;

    RelationshipType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
