package com.elrifen.ezreceipts.comm;

/** How the user is reimbursed: by check or by direct deposit to a bank account. */
public enum ReimburseMethod {
    CHECK,
    DIRECT_DEPOSIT
}
