package com.elrifen.ezreceipts.comm;

import android.graphics.Bitmap;

import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.Commuter;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.Wellness;
import com.elrifen.ezreceipts.bean.WellnessBenefit;
import com.elrifen.ezreceipts.bean.xml.clientconfig.AppMessage;
import com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan;
import com.elrifen.ezreceipts.bean.xml.clientconfig.ClientConfiguration;
import com.elrifen.ezreceipts.bean.xml.userall.Provider;
import com.elrifen.ezreceipts.bean.xml.userall.UserProfile;
import com.elrifen.ezreceipts.ui.activity.AccountStatementsActivity;
import com.elrifen.ezreceipts.ui.common.FilterConfiguration;
import com.elrifen.ezreceipts.ui.view.signature.SignaturePath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable, so every non-transient field type must be serializable too, or writing the session
 * throws NotSerializableException.
 */
public class Session implements Serializable {
    private ClientConfiguration clientConfiguration;
    private Commuter commuter;
    private Claim currentClaim;

    private AccountStatementsActivity.Filter extraEnrolledPlansStateFilter;
    private List<EnrolledPlan> enrolledPlans = new ArrayList<>();
    private FilterConfiguration filterConfig = new FilterConfiguration(ProgramType.ALL, TransactionType.ALL_CLAIMS);

    private Map<String, String> productTitles = new HashMap<>();

    private Direction navigationDirection;

    private HashMap<Long, List<Provider>> providers = new HashMap<>();

    private UserProfile userProfile;
    private com.elrifen.ezreceipts.bean.json.userall.ExpenseTypesHolder expenseTypesHolder = new com.elrifen.ezreceipts.bean.json.userall.ExpenseTypesHolder();
    private Wellness wellness;
    private boolean isDisplayHoldMyReceipts;

    /**
     * Swaps in a new map rather than clearing the old one; every id then yields null until
     * setProviders is called again.
     */
    public void clearProviders(){
        providers = new HashMap<>();
    }

    public ClientConfiguration getClientConfiguration() {
        return clientConfiguration;
    }

    public Commuter getCommuter() {
        return commuter;
    }

    public Claim getCurrentClaim() {
        return currentClaim;
    }

    /**
     * Builds a new list on each call, so editing the result does not change the session; the list
     * is empty when no plan is in State.CURRENT.
     */
    public List<EnrolledPlan> getCurrentEnrolledPlans(){
        List<EnrolledPlan> currentEnrolledPlans = new ArrayList<EnrolledPlan>();

        for(EnrolledPlan eachEnrolledPlan : enrolledPlans ){
            if(eachEnrolledPlan.getState() == EnrolledPlan.State.CURRENT){
                currentEnrolledPlans.add(eachEnrolledPlan);
            }
        }

        return currentEnrolledPlans;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in later calls.
     */
    public List<EnrolledPlan> getEnrolledPlans() {
        return enrolledPlans;
    }

    public AccountStatementsActivity.Filter getExtraEnrolledPlansStateFilter() {
        // An unset filter reads as CURRENT, so callers never see null here.
        return extraEnrolledPlansStateFilter == null ? AccountStatementsActivity.Filter.CURRENT : extraEnrolledPlansStateFilter;
    }

    public FilterConfiguration getFilterConfig() {
        return filterConfig;
    }

    public Direction getNavigationDirection() {
        return navigationDirection;
    }

    /**
     * Null for an id never stored or cleared by clearProviders, not an empty list.
     */
    public List<Provider> getProviders(long id) {
        return providers.get(id);
    }

    /**
     * Null when the key is absent.
     */
    public String getTitle(String key) {
        return productTitles.get(key);
    }

    public com.elrifen.ezreceipts.bean.json.userall.ExpenseTypesHolder getExpenseTypesHolder() {
        return expenseTypesHolder;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public Wellness getWellness() {
        return wellness;
    }

    public boolean isDisplayHoldMyReceipts() {
        return isDisplayHoldMyReceipts;
    }

    public void resetFilterConfig(){
        //set to default value
        filterConfig = new FilterConfiguration(ProgramType.ALL, TransactionType.ALL_CLAIMS);
    }

    public void setClientConfiguration(ClientConfiguration c) {
        this.clientConfiguration = c;
    }

    public void setCommuter(Commuter commuter) {
        this.commuter = commuter;
    }

    public void setCurrentClaim(Claim c) {
        this.currentClaim = c;
    }

    public void setDisplayHoldMyReceipts(boolean displayHoldMyReceipts) {
        isDisplayHoldMyReceipts = displayHoldMyReceipts;
    }

    /**
     * Stores the reference as given; a null list makes getCurrentEnrolledPlans throw.
     */
    public void setEnrolledPlans(List<EnrolledPlan> enrolledPlans) {
        this.enrolledPlans = enrolledPlans;
    }

    public void setExtraEnrolledPlansStateFilter( AccountStatementsActivity.Filter stateType) {
        this.extraEnrolledPlansStateFilter = stateType;
    }

    public void setFilterConfig(FilterConfiguration filterConfig){
        this.filterConfig = filterConfig;
    }

    public void setNavigationDirection(Direction direction) {
        this.navigationDirection = direction;
    }

    public void setProductTitles(Map<String, String> productTitles) {
        // Keeps the caller's map and fills defaults into it, so the map must be mutable;
        // computeIfAbsent on an unmodifiable map throws UnsupportedOperationException.
        this.productTitles = productTitles;
        // Only absent or null-valued keys get the default; titles already supplied are kept.
        this.productTitles.computeIfAbsent("ppt_common_hc_product_label",  key -> ProgramType.HEALTH_CARE.getScreenName());
        this.productTitles.computeIfAbsent("ppt_common_dc_product_label",  key -> ProgramType.DEPENDENT_CARE.getScreenName());
        this.productTitles.computeIfAbsent("ppt_common_com_product_label",  key -> ProgramType.COMMUTER.getScreenName());
        this.productTitles.computeIfAbsent("ppt_common_well_product_label",  key -> ProgramType.WELLNESS.getScreenName());
        this.productTitles.computeIfAbsent("ppt_common_hc_card_label",  key -> ProgramType.HCCR.getScreenName());
    }

    /**
     * Replaces any list already stored for the same id.
     */
    public void setProviders(long id, List<Provider> providers) {
        this.providers.put(id, providers);
    }

    public void setUserProfile(UserProfile up) {
        this.userProfile = up;
    }

    public void setWellness(Wellness wellness) {
        this.wellness = wellness;
    }

    // wizard: what the legacy claim wizard steps share while a claim is entered
    private AppMessage appMessage;
    private Map<Long, WellnessBenefit> wellnessBenefits = new HashMap<>();

    /**
     * The client configuration's application messages (certification, instruction and payment
     * calendar texts) that the wizard's summary shows.
     */
    public AppMessage getAppMessage() {
        if (appMessage == null) {
            // The login keeps the server's app messages in the app-messages store.
            com.elrifen.d_entity.bean.AppMessagesEntity messages = app.di.AppInjector.tryGetInstance()
                    .getInstance(app.repository.AppMessagesRepository.class).get();
            return messages != null ? AppMessageMapper.toAppMessage(messages) : null;
        }
        return appMessage;
    }

    public void setAppMessage(AppMessage appMessage) {
        this.appMessage = appMessage;
    }

    /**
     * The wellness plan with the given benefit id, or null when none was stored.
     */
    public WellnessBenefit getWellnessBenefit(long benefitId) {
        return wellnessBenefits.get(benefitId);
    }

    public void setWellnessBenefits(List<WellnessBenefit> benefits) {
        wellnessBenefits = new HashMap<>();
        for (WellnessBenefit benefit : benefits) {
            wellnessBenefits.put(benefit.getId(), benefit);
        }
    }

    private transient Bitmap signatureItemsBitmap;
    private SignaturePath signaturePath;

    /**
     * The claim's items drawn as one picture by the signature details step; the signature step
     * draws the signature below it. Not kept when the session is written.
     */
    public Bitmap getSignatureItemsBitmap() {
        return signatureItemsBitmap;
    }

    public void setSignatureItemsBitmap(Bitmap signatureItemsBitmap) {
        this.signatureItemsBitmap = signatureItemsBitmap;
    }

    /**
     * The strokes drawn so far on the signature step, kept across a screen rebuild.
     */
    public SignaturePath getSignaturePath() {
        return signaturePath;
    }

    public void setSignaturePath(SignaturePath signaturePath) {
        this.signaturePath = signaturePath;
    }

    private com.elrifen.ezreceipts.bean.EmployeeAppSettings eeAppSettings;

    /**
     * The employee's app settings, where the login stored them; null: none (no PDF receipts).
     */
    public com.elrifen.ezreceipts.bean.EmployeeAppSettings getEeAppSettings() {
        return eeAppSettings;
    }

    public void setEeAppSettings(com.elrifen.ezreceipts.bean.EmployeeAppSettings eeAppSettings) {
        this.eeAppSettings = eeAppSettings;
    }

    // wizard
    /**
     * Starts a claim submission: the current claim becomes a new claim of the sub type (a pay-my-
     * provider claim for the sub type's benefit type) made by the signed-in user, with the flow's id
     * as its submission token; the wizard moves forwards.
     */
    public void initClaimSubmissionFlow(com.elrifen.ezreceipts.bean.ClaimSubType claimSubType, String flowId) {
        com.elrifen.ezreceipts.bean.ClaimType type = claimSubType.getClaimType();
        Claim claim;
        if (type == com.elrifen.ezreceipts.bean.ClaimType.HEALTH_CARE_CARD_RECEIPT) {
            claim = new com.elrifen.ezreceipts.bean.HealthCareCardReceipt();
        } else if (type == com.elrifen.ezreceipts.bean.ClaimType.PAY_ME) {
            claim = new com.elrifen.ezreceipts.bean.PayMeClaim();
        } else if (claimSubType instanceof com.elrifen.ezreceipts.bean.PmpClaimSubType) {
            com.elrifen.ezreceipts.bean.PMPClaim pmp = new com.elrifen.ezreceipts.bean.PMPClaim();
            pmp.setBenefitTypeId(((com.elrifen.ezreceipts.bean.PmpClaimSubType) claimSubType).getBenefitTypeId());
            claim = pmp;
        } else {
            claim = new com.elrifen.ezreceipts.bean.PmbClaim(type);
        }
        claim.setUserName(userProfile != null ? userProfile.getUsername() : null);
        claim.setSubmissionToken(flowId);
        currentClaim = claim;
        navigationDirection = Direction.RIGHT;
    }

    // wizard2
    /** The provider being entered on the wizard's add-provider step, kept until it is saved. */
    private Provider tempProvider;

    public Provider getTempProvider() {
        return tempProvider;
    }

    public void setTempProvider(Provider tempProvider) {
        this.tempProvider = tempProvider;
    }

    // wizard
    /**
     * The user's pay-my-provider health care enrollments (HSA, HRA, others), from the current
     * health care enrollments of the profile.
     */
    public com.elrifen.ezreceipts.bean.PmpHcInfo getPmpHcInfo() {
        com.elrifen.ezreceipts.bean.xml.userall.SpendingAccount account = getUserProfile().getSpendingAccount();
        return new com.elrifen.ezreceipts.bean.PmpHcInfo(account == null || account.getHealthCare() == null
                ? new java.util.ArrayList<>() : account.getHealthCare().getCurrentEnrollments(false));
    }

    // login
    /** The time of the user's last interaction (SessionTimeoutRallaDexImpl). */
    private long lastUserInteractionTime;
    /** This login saves its username (the login screen's "Save username"; SaveUsernameRallaDexImpl). */
    private boolean saveUsernameDialogNeeded;
    /** The offer to enable fingerprint login is still to be shown (FingerprintPersistentStorageImpl). */
    private boolean enableFpDialogNeeded;

    public long getLastUserInteractionTime() {
        return lastUserInteractionTime;
    }

    public void setLastUserInteractionTime(long lastUserInteractionTime) {
        this.lastUserInteractionTime = lastUserInteractionTime;
    }

    public boolean isSaveUsernameDialogNeeded() {
        return saveUsernameDialogNeeded;
    }

    public void setSaveUsernameDialogNeeded(boolean saveUsernameDialogNeeded) {
        this.saveUsernameDialogNeeded = saveUsernameDialogNeeded;
    }

    public boolean isEnableFpDialogNeeded() {
        return enableFpDialogNeeded;
    }

    public void setEnableFpDialogNeeded(boolean enableFpDialogNeeded) {
        this.enableFpDialogNeeded = enableFpDialogNeeded;
    }
}
