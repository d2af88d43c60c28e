/*
 * Holds navigation ids as static ints copied from R when the class is first loaded, so a renamed
 * or removed id or action fails the build here rather than at the caller.
 */
package com.elrifen.ezreceipts;

/**
 * Navigation ids of the claim wizard chooser: its destination in the logged-in graph and the actions
 * it takes from there (TorsaBexChooserFragment).
 */
public final class CfmsSettingsRepository {
    /**
     * Private; the class only carries constants.
     */
    private CfmsSettingsRepository() {
    }

    /**
     * Unlike every other field here, this names the chooser's own destination; all the fields
     * after it are action ids.
     */
    public static final int torsaBexChooserFragment = com.elrifen.ezreceipts.R.id.torsaBexChooser;
    /**
     * Each action id is a separate R.id entry, so adding a chooser route means adding the action
     * to the graph and a field here.
     */
    public static final int actionToEditReceipt = com.elrifen.ezreceipts.R.id.actionChooserToEditReceipt;
    public static final int actionToCategoryPicker = com.elrifen.ezreceipts.R.id.actionChooserToCategoryPicker;
    public static final int actionToSummary = com.elrifen.ezreceipts.R.id.actionChooserToSummary;
    public static final int actionToReview = com.elrifen.ezreceipts.R.id.actionChooserToReview;
    public static final int actionToConfirmation = com.elrifen.ezreceipts.R.id.actionChooserToConfirmation;
    public static final int actionToHome = com.elrifen.ezreceipts.R.id.actionChooserToHome;
    public static final int actionToHistory = com.elrifen.ezreceipts.R.id.actionChooserToHistory;
    public static final int actionToCommuterCard = com.elrifen.ezreceipts.R.id.actionChooserToCommuterCard;
    public static final int actionToClaimList = com.elrifen.ezreceipts.R.id.actionChooserToClaimList;
    public static final int actionToDetails = com.elrifen.ezreceipts.R.id.actionChooserToDetails;
    public static final int actionToHoldMyReceipts = com.elrifen.ezreceipts.R.id.actionChooserToHoldMyReceipts;
    public static final int actionToParticipatingPlans = com.elrifen.ezreceipts.R.id.actionChooserToParticipatingPlans;
    public static final int actionToClaimsAi = com.elrifen.ezreceipts.R.id.actionChooserToClaimsAi;
}
