package com.elrifen.ezreceipts.ui.activity;

/**
 * The account statements screen is not in the tree; this holds only the filter type the session
 * and BenefitAdapter use.
 */
public final class AccountStatementsActivity {

    /**
     * Which enrolled plans the extra plan list counts: all of them or only the current ones.
     */
    public enum Filter {
        ALL,
        CURRENT
    }
}
