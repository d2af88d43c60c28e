package com.elrifen.d_entity.bean;

/**
 * Why linking a bank account through the bank-link SDK failed.
 */
public enum BavErrorCode {
    INVALID_LINK_TOKEN,
    INVALID_PUBLIC_TOKEN,
    INVALID_ACCESS_TOKEN,
    INSTITUTION_NOT_FOUND,
    UNKNOWN_ERROR
}
