/*
 * Shows the last wizard screen for the session's current claim and submits it. onCreateContent
 * sets the step indicator and the shared submit listener. It then either fills a list (claim-type
 * headers, item adapter, a certification or instruction footer, submit buttons) or, for
 * hold-my-receipts, fills fixed views directly. A submit tap checks whether a custom payment
 * calendar applies; if a message exists, a dialog is shown and its OK button calls submitClaim,
 * otherwise submitClaim runs at once. The hold flag comes from which button was tapped. onContinue
 * picks the next wizard step from the claim type, or goes back in edit and review modes.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.util.AccessibilityUtils;
import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.ClaimItem;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.EnrollmentsEligible;
import com.elrifen.ezreceipts.bean.HMRClaim;
import com.elrifen.ezreceipts.bean.HealthCareCardReceipt;
import com.elrifen.ezreceipts.bean.PMPClaim;
import com.elrifen.ezreceipts.bean.PayMeClaim;
import com.elrifen.ezreceipts.bean.TransactionClaim;
import com.elrifen.ezreceipts.bean.xml.CommuterClaim;
import com.elrifen.ezreceipts.bean.xml.clientconfig.CustomPaymentCalendarMessages;
import com.elrifen.ezreceipts.bean.xml.userall.Enrollment;
import com.elrifen.ezreceipts.bean.xml.userall.UserProfile;
import com.elrifen.ezreceipts.ui.activity.hccr.ReceiptOptionsPageActivity;
import com.elrifen.ezreceipts.ui.activity.hccr.ReceiptWizardEnterCostsActivity;
import com.elrifen.ezreceipts.ui.adapter.ClaimItemAdapter;
import com.elrifen.ezreceipts.ui.util.MessageTextUtils;
import com.elrifen.ezreceipts.ui.view.ClaimHeaderView;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.ezreceipts.ui.view.PayMeHeaderView;
import com.elrifen.ezreceipts.ui.view.PmpHeaderView;
import com.elrifen.framework.comm.Message;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WizardSummaryActivity extends WizardClaimSubmissionActivity {

    /**
     * Found in onCreateContent; setupSummaryList adds headers, the adapter and footers to it.
     */
    private ListView claimItemsListView;
    /**
     * One listener shared by every submit button. It is created in onCreateContent before
     * setupSummaryList or the hold-my-receipts branch attaches it, so it must exist before either
     * runs.
     */
    protected View.OnClickListener submitClickListener;

    @Override
    protected void onContinue() {
        // The superclass step runs first, before any routing below.
        super.onContinue();
        Claim claim;
        if (Integer.parseInt("0") != 0) {
            claim = null;
        } else {
            claim = getSession().getCurrentClaim();
        }
        // Edit and review modes skip all forward routing and return to the previous screen.
        if (isEditMode() || isReviewMode()) {
            navigateBack();
            return;
        }
        // Wellness claims whose plan needs no receipt skip the receipt steps and go straight to
        // adding another item.
        if (claim.getType() == ClaimType.WELLNESS_CLAIM && !getCurrentPlan().isReceiptRequired()) {
            startWizardStep(WizardAddAnotherItemActivity.class);
        } else if (claim.getType() == ClaimType.COMMUTER_CLAIM) {
            // Commuter claims go to the receipt preview only when marked as having a receipt,
            // otherwise to the no-receipt step.
            startWizardStep(((CommuterClaim) claim).isWithReceipt() ? WizardEnterReceiptsPreviewActivity.class : WizardNoReceiptActivity.class);
        } else if (claim.getType() == ClaimType.PAY_ME) {
            startWizardStep(WizardSelectExpenseTypeActivity.class);
        } else if (claim.getType() == ClaimType.PMP && ((PMPClaim) claim).isHSAPmp()) {
            // Passes EntryMode.HSA_PMP as a serializable extra so the invoice and account number
            // step opens in its HSA mode.
            Bundle args = new Bundle();
            int seed = androidx.activity.d.a();
            args.putSerializable(androidx.activity.d.b(192,
                    seed * 2 % seed == 0 ? "wztn" : androidx.activity.a.b("\ud83c\ude00", 33)),
                    WizardPMPInvoiceAndAccountNoActivity.EntryMode.HSA_PMP);
            startWizardStepWithExtras(WizardPMPInvoiceAndAccountNoActivity.class, args);
        } else if (claim.getType() == ClaimType.HEALTH_CARE_CARD_RECEIPT) {
            HealthCareCardReceipt healthCareCardReceipt = (HealthCareCardReceipt) claim;
            // With held receipt ids set, the step depends on whether an actual receipt was chosen.
            // Without them, card receipts follow the same signature-or-preview rule as the default
            // branch.
            if (healthCareCardReceipt.areMyHeldReceiptIdsSet()) {
                if (healthCareCardReceipt.isActualReceiptSelected()) {
                    startWizardStep(ReceiptWizardEnterCostsActivity.class);
                } else {
                    startWizardStep(ReceiptOptionsPageActivity.class);
                }
            } else {
                startWizardStep(claim.getFiles().isSignature() ? WizardSignatureActivity.class
                        : WizardEnterReceiptsPreviewActivity.class);
            }
        } else {
            // Every other type goes to signature capture when the claim's files are flagged as a
            // signature, else to the receipt preview.
            startWizardStep(claim.getFiles().isSignature() ? WizardSignatureActivity.class
                    : WizardEnterReceiptsPreviewActivity.class);
        }
    }

    @Override
    protected void applyLayoutForClaimType() {
        Claim claim;
        if (Integer.parseInt("0") != 0) {
            claim = null;
        } else {
            claim = getSession().getCurrentClaim();
        }
        // Only the listed types get the summary layout; this method sets no content view for any
        // other type, such as HOLD_MY_RECEIPTS.
        switch (claim.getType()) {
            case DEPENDENT_CARE_CLAIM:
            case HEALTH_CARE_CLAIM:
            case PAY_ME:
            case COMMUTER_CLAIM:
            case WELLNESS_CLAIM:
            case PMP:
            case HEALTH_CARE_CARD_RECEIPT:
            case UNVERIFIED_TRANSACTION:
            case DENIED_TRANSACTION:
                setContentView(R.layout.wizard_summary);
                return;
        }
    }

    @Override
    protected String getScreenTitle() {
        try {
            // Gives null instead of the title only if a WizardSummaryActivity$IOException escapes
            // getString.
            return getString(R.string.summary);
        } catch (WizardSummaryActivity$IOException e) {
            return null;
        }
    }

    protected SpannableStringBuilder buildCertificationText() {
        Claim claim;
        if (Integer.parseInt("0") != 0) {
            claim = null;
        } else {
            claim = getSession().getCurrentClaim();
        }
        // Switches on the initial claim type, not the current one. A null result means no
        // certification; setupSummaryList turns it into empty text.
        switch (claim.getInitialClaimType()) {
            case DENIED_TRANSACTION:
                return null;
            case COMMUTER_CLAIM:
                Message message = getSession().getAppMessage().getCertificationMessage().getCommuterMessage();
                // A missing commuter message still yields the title section, with an empty body.
                return MessageTextUtils.formatSection(this, getString(R.string.certification_and_auth_title), message != null ? message.getParagraph() : "", false);
            case DEPENDENT_CARE_CLAIM:
                return buildDependentCareCertification();
            case HEALTH_CARE_CARD_RECEIPT:
                // Transaction claims and card receipts with an actual receipt selected get no
                // certification. Other card receipts use a local string resource rather than a
                // session message.
                if ((claim instanceof TransactionClaim) || ((HealthCareCardReceipt) claim).isActualReceiptSelected()) {
                    return null;
                }
                String text;
                if (Integer.parseInt("0") != 0) {
                    text = null;
                } else {
                    text = getResources().getString(R.string.summary_certification_and_auth);
                }
                return MessageTextUtils.formatSection(this, Integer.parseInt("0") != 0 ? null : getString(R.string.certification_and_auth_title), text, false);
            case HEALTH_CARE_CLAIM:
                return buildHealthCareCertification();
            case WELLNESS_CLAIM:
                Message wellnessMsg = getSession().getAppMessage().getCertificationMessage().getWellnessMessage();
                return MessageTextUtils.formatSection(this, getString(R.string.certification_and_auth_title), wellnessMsg != null ? wellnessMsg.getParagraph() : "", false);
            case HOLD_MY_RECEIPTS:
                return buildHoldMyReceiptText();
            case PAY_ME:
                // Four Pay Me sections are concatenated, and only the last one passes false as the
                // final formatSection flag.
                SpannableStringBuilder ret = MessageTextUtils.formatSection(this, getString(R.string.review_carefully_before_you_submit), getSession().getAppMessage().getInstructionMessages().getFormattedPayMeEntryInstructions(), true);
                ret.append(MessageTextUtils.formatSection(this, getString(R.string.payment_amount_title), getString(R.string.payment_amount_body), true));
                ret.append(MessageTextUtils.formatSection(this, getString(R.string.confirmation_email_title), getString(R.string.confirmation_email_body), true));
                ret.append(MessageTextUtils.formatSection(this, getString(R.string.payment_status_title), getString(R.string.payment_status_body), false));
                return ret;
            case PMP:
                // Benefit type id 5 selects the health-care texts, using the HSA variant only when
                // the current type is PMP and the claim is HSA; any other id gets the
                // dependent-care text.
                if (claim.getBenefitTypeId() == 5) {
                    if (claim.getType() == ClaimType.PMP && ((PMPClaim) claim).isHSAPmp()) {
                        return buildPmpHsaHealthCareCertification();
                    }
                    return buildPmpHealthCareCertification();
                }
                return buildPmpDependentCareCertification();
            default:
                return null;
        }
    }

    /**
     * Certification for dependent-care claims. A null message gives an empty body under the shared
     * certification title; an escaping WizardSummaryActivity$IOException gives null.
     */
    private SpannableStringBuilder buildDependentCareCertification() {
        try {
            Message myNetwork;
            if (Integer.parseInt("0") != 0) {
                myNetwork = null;
            } else {
                myNetwork = getSession().getAppMessage().getCertificationMessage().getDependentCareAppMessage();
            }
            return MessageTextUtils.formatSection(
                    this,
                    getString(R.string.certification_and_auth_title),
                    myNetwork != null ? myNetwork.getParagraph() : "",
                    false);
        } catch (WizardSummaryActivity$IOException e) {
            return null;
        }
    }

    /**
     * PMP dependent-care variant, chosen when the PMP benefit type id is not 5; null handling
     * matches buildDependentCareCertification.
     */
    private SpannableStringBuilder buildPmpDependentCareCertification() {
        try {
            Message myNetwork;
            if (Integer.parseInt("0") != 0) {
                myNetwork = null;
            } else {
                myNetwork = getSession().getAppMessage().getCertificationMessage().getPmpDependentCareAppMessage();
            }
            return MessageTextUtils.formatSection(
                    this,
                    getString(R.string.certification_and_auth_title),
                    myNetwork != null ? myNetwork.getParagraph() : "",
                    false);
        } catch (WizardSummaryActivity$IOException e) {
            return null;
        }
    }

    /**
     * Health-care certification. Unlike the dependent-care builders, it has no catch, so
     * exceptions propagate to the caller.
     */
    private SpannableStringBuilder buildHealthCareCertification() {
        Message myNetwork;
        if (Integer.parseInt("0") != 0) {
            myNetwork = null;
        } else {
            myNetwork = getSession().getAppMessage().getCertificationMessage().getHealthCareAppMessage();
        }
        return MessageTextUtils.formatSection(
                this,
                getString(R.string.certification_and_auth_title),
                myNetwork != null ? myNetwork.getParagraph() : "",
                false);
    }

    /**
     * Used only for PMP claims with benefit type 5 that are HSA.
     */
    private SpannableStringBuilder buildPmpHsaHealthCareCertification() {
        Message myNetwork;
        if (Integer.parseInt("0") != 0) {
            myNetwork = null;
        } else {
            myNetwork = getSession().getAppMessage().getCertificationMessage().getPmpHsaHealthCareAppMessage();
        }
        return MessageTextUtils.formatSection(
                this,
                getString(R.string.certification_and_auth_title),
                myNetwork != null ? myNetwork.getParagraph() : "",
                false);
    }

    /**
     * Used for PMP claims with benefit type 5 that are not HSA.
     */
    private SpannableStringBuilder buildPmpHealthCareCertification() {
        Message myNetwork;
        if (Integer.parseInt("0") != 0) {
            myNetwork = null;
        } else {
            myNetwork = getSession().getAppMessage().getCertificationMessage().getPmpHealthCareAppMessage();
        }
        return MessageTextUtils.formatSection(
                this,
                getString(R.string.certification_and_auth_title),
                myNetwork != null ? myNetwork.getParagraph() : "",
                false);
    }

    /**
     * Builds the title followed by the paragraph split into sentences. The first three sentences
     * get emphasis 1 and the rest 0, and every sentence but the last is flagged hasMore. Example:
     * five sentences give emphasis 1,1,1,0,0, with hasMore true for indexes 0 to 3.
     */
    private SpannableStringBuilder buildHoldMyReceiptText() {
        Message myNetwork;
        if (Integer.parseInt("0") != 0) {
            myNetwork = null;
        } else {
            myNetwork = getSession().getAppMessage().getCertificationMessage().getHoldMyReceiptMessage();
        }
        SpannableStringBuilder ret = new SpannableStringBuilder();
        // A missing message returns an empty builder, not null, so the caller sets empty text.
        if (myNetwork == null) {
            return ret;
        }
        ret.append(MessageTextUtils.formatTitle(this, myNetwork.getTitle()));
        List<String> sentences = splitSentences(Integer.parseInt("0") != 0 ? null : myNetwork.getParagraph());
        for (int i = 0; i < sentences.size(); i++) {
            boolean hasMore;
            String sentence = sentences.get(i);
            if (i < sentences.size() - 1) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            int emphasis;
            if (i < 3) {
                emphasis = 1;
            } else {
                emphasis = 0;
            }
            ret.append(MessageTextUtils.formatSentence(sentence, hasMore, emphasis));
        }
        return ret;
    }

    /**
     * Splits the text at the default-locale sentence boundaries. Each piece runs from one boundary
     * to the next, so trailing spaces stay with their sentence and joining the pieces rebuilds the
     * source; an empty source gives an empty list.
     */
    private List<String> splitSentences(String source) {
        List<String> ret = new ArrayList();
        BreakIterator wordIterator = null;
        if (Integer.parseInt("0") != 0) {
            wordIterator = null;
        } else {
            wordIterator = BreakIterator.getSentenceInstance();
        }
        wordIterator.setText(source);
        int start = wordIterator.first();
        // -1 is BreakIterator.DONE, returned after the last boundary.
        for (int end = wordIterator.next(); end != -1; end = wordIterator.next()) {
            ret.add(source.substring(start, end));
            start = Integer.parseInt("0") != 0 ? 1 : end;
        }
        return ret;
    }

    /**
     * Requires claimItemsListView and submitClickListener to be set first. Headers go in before
     * setAdapter, because ListView on older Android versions rejects headers added after an
     * adapter is set.
     */
    private void setupSummaryList() {
        View listHeader;
        Map<String, Message> accounts;
        SpannableStringBuilder footerText = new SpannableStringBuilder();
        View footerView = null;
        if (Integer.parseInt("0") != 0) {
            footerView = null;
        } else {
            footerView = View.inflate(this, R.layout.summary_list_footer, null);
        }
        Claim claim;
        if (Integer.parseInt("0") != 0) {
            claim = null;
        } else {
            claim = getSession().getCurrentClaim();
        }
        // Pay Me gets only its own header, bound to the claim and the session's user profile.
        if (claim.getType() == ClaimType.PAY_ME) {
            UserProfile userProfile;
            PayMeHeaderView payMeHeader = null;
            if (Integer.parseInt("0") != 0) {
                payMeHeader = null;
                userProfile = null;
            } else {
                userProfile = getSession().getUserProfile();
                payMeHeader = new PayMeHeaderView(this);
            }
            payMeHeader.bind((PayMeClaim) claim, userProfile);
            claimItemsListView.addHeaderView(payMeHeader);
        } else if (claim.getType() == ClaimType.PMP) {
            // PMP shows its own header followed by the claim header with the false flag.
            claimItemsListView.addHeaderView(Integer.parseInt("0") != 0 ? null : new PmpHeaderView(this, (PMPClaim) claim));
            claimItemsListView.addHeaderView(Integer.parseInt("0") != 0 ? null : new ClaimHeaderView(this, getSession().getCurrentClaim(), false));
            // Benefit type id 5 picks the health-care payment-and-notification messages, otherwise
            // dependent care. Each map entry becomes a section titled by its key, in the map's
            // iteration order.
            if (claim.getBenefitTypeId() == 5) {
                accounts = getSession().getAppMessage().getInstructionMessages().getPmpOtHcPaymentAndNotification();
            } else {
                accounts = getSession().getAppMessage().getInstructionMessages().getPmpOtDcPaymentAndNotification();
            }
            for (Map.Entry<String, Message> entry : accounts.entrySet()) {
                SpannableStringBuilder paragraph = MessageTextUtils.formatSection(this, entry.getKey(), entry.getValue().getParagraph(), true);
                footerText.append(paragraph);
            }
        } else {
            // All other types get the claim header with the true flag; commuter claims add a
            // benefit header below it.
            claimItemsListView.addHeaderView(Integer.parseInt("0") != 0 ? null : new ClaimHeaderView(this, getSession().getCurrentClaim(), true));
            if (claim.getType() == ClaimType.COMMUTER_CLAIM) {
                CommuterClaim comClaim = null;
                if (Integer.parseInt("0") != 0) {
                    listHeader = null;
                } else {
                    comClaim = (CommuterClaim) claim;
                    listHeader = View.inflate(this, R.layout.comm_benefit_and_type_layout, null);
                }
                // The header text is the formatted start date followed by the benefit label.
                // Benefit type ids 1 and 3 give the transit or vanpool title, and any other id
                // gives parking; each is followed by the pmb string.
                int seed = androidx.activity.d.a();
                ((TextView) listHeader.findViewById(R.id.comm_benefit_and_type_tv)).setText(comClaim.getStartDate().toFormattedDate(androidx.activity.d.b(165, seed * 4 % seed == 0 ? "RWX]+\u007fx%." : androidx.activity.d.b(26, "AHfi"))) + " " + (comClaim.getBenefitTypeId() == 1 || comClaim.getBenefitTypeId() == 3 ? getString(R.string.transit_or_vanpool_title) + " " + getString(R.string.pmb) : getString(R.string.parking) + " " + getString(R.string.pmb)));
                claimItemsListView.addHeaderView(listHeader);
            }
        }
        // Certification text is appended after any PMP sections. If both are empty the footer is
        // hidden, but it is still added to the list below.
        CharSequence certificationText = buildCertificationText();
        if (certificationText == null) {
            certificationText = "";
        }
        footerText.append(certificationText);
        if (TextUtils.isEmpty(footerText)) {
            footerView.setVisibility(View.GONE);
        } else {
            ((TextView) footerView.findViewById(R.id.certification_or_instructions)).setText(footerText);
        }
        ClaimItemAdapter adapter = new ClaimItemAdapter(getSession().getCurrentClaim());
        if (Integer.parseInt("0") != 0) {
            adapter = null;
        } else {
            claimItemsListView.setAdapter(adapter);
        }
        // Added after setAdapter, so this footer sits above the hold footer added later.
        claimItemsListView.addFooterView(footerView);
        View submitButton;
        // Submit-and-hold mode replaces the single submit button with hold and do-not-hold
        // buttons. Both share one listener that tells them apart by view id, and a second footer
        // explains holding.
        if (isSubmitAndHoldAvailable()) {
            if (Integer.parseInt("0") != 0) {
                submitButton = null;
            } else {
                submitButton = findViewById(R.id.submit_button);
            }
            // 8 is View.GONE.
            submitButton.setVisibility(8);
            Button button;
            if (Integer.parseInt("0") != 0) {
                button = null;
            } else {
                button = (Button) findViewById(R.id.submit_and_hold_btn);
            }
            // 0 is View.VISIBLE.
            button.setVisibility(0);
            button.setOnClickListener(submitClickListener);
            Button doNotHoldButton;
            if (Integer.parseInt("0") != 0) {
                doNotHoldButton = null;
            } else {
                doNotHoldButton = (Button) findViewById(R.id.submit_and_do_not_hold_btn);
            }
            doNotHoldButton.setVisibility(0);
            doNotHoldButton.setOnClickListener(submitClickListener);
            View holdView = View.inflate(this, R.layout.submit_and_hold_layout, null);
            // Upper-cased using the default locale.
            String holdTitle = getString(R.string.submit_and_hold_title).toUpperCase();
            SpannableStringBuilder holdDescription = null;
            if (Integer.parseInt("0") != 0) {
                footerView = null;
            } else {
                holdDescription = MessageTextUtils.formatSection(this, holdTitle, getString(R.string.submit_and_hold_description), false);
                // footerView is reused to point at the description TextView inside the hold
                // layout. The certification footer was already added, so reassigning the variable
                // does not change it.
                footerView = holdView.findViewById(R.id.submit_and_hold_desc);
            }
            if (Integer.parseInt("0") == 0) {
                ((TextView) footerView).setText(holdDescription);
            }
            claimItemsListView.addFooterView(holdView);
        } else {
            Button button2;
            if (Integer.parseInt("0") != 0) {
                button2 = null;
            } else {
                button2 = (Button) findViewById(R.id.submit_button);
            }
            button2.setVisibility(0);
            if (Integer.parseInt("0") == 0) {
                button2.setOnClickListener(submitClickListener);
            }
            // The card-receipt label checks the initial type, but the Pay Me label checks the
            // current type.
            if (claim.getInitialClaimType() == ClaimType.HEALTH_CARE_CARD_RECEIPT) {
                button2.setText(R.string.submit_receipt);
            } else if (claim.getType() == ClaimType.PAY_ME) {
                button2.setText(R.string.submit_request);
            } else {
                button2.setText(R.string.submit_claim);
            }
        }
    }

    /**
     * The dialog ignores touches outside it but stays cancelable otherwise; cancelling it submits
     * nothing. Only its OK button leads to submission, carrying the hold flag captured when the
     * dialog was opened.
     */
    private void showMessageDialog(String title, String message, final boolean isHold) {
        TextView okButton;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = null;
        View dialogView;
        if (Integer.parseInt("0") != 0) {
            dialogView = null;
        } else {
            dialogView = layoutInflater.inflate(R.layout.scrollable_content_dialog, null);
        }
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
        AlertDialog dialog = null;
        TextView messageView = null;
        if (Integer.parseInt("0") != 0) {
            dialogBuilder = null;
        } else {
            dialog = dialogBuilder.create();
            dialog.setTitle(title);
        }
        dialog.setView(dialogView);
        if (Integer.parseInt("0") == 0) {
            dialog.setCanceledOnTouchOutside(false);
            view = dialogView.findViewById(R.id.message);
        }
        if (Integer.parseInt("0") != 0) {
            okButton = null;
        } else {
            messageView = (TextView) view;
            okButton = (TextView) dialogView.findViewById(R.id.ok);
        }
        messageView.setText(message);
        // Gives the OK control a button-style accessibility description.
        okButton.setContentDescription(AccessibilityUtils.buttonDescription(getString(R.string.ok)));
        final AlertDialog finalDialog = dialog;
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialogAndSubmit(finalDialog, isHold, v);
            }
        });
        dialog.show();
    }

    private void dismissDialogAndSubmit(AlertDialog dialog, boolean isHold, View v) {
        try {
            // The dialog is dismissed before submitClaim runs with the hold flag; a
            // WizardSummaryActivity$IOException is swallowed.
            dialog.dismiss();
            submitClaim(isHold);
        } catch (WizardSummaryActivity$IOException e) {
        }
    }

    /**
     * Hold is chosen only when the tapped view is submit_and_hold_btn. Every other submit button,
     * including do-not-hold, submits without hold.
     */
    private void onSubmitClicked(View view) {
        Message calendarMessage = null;
        if (shouldShowPaymentCalendar()) {
            calendarMessage = getCustomPaymentCalendarMessage();
        }
        // A calendar that applies but has no message for this type submits directly, with no
        // dialog.
        if (calendarMessage == null) {
            submitClaim(view.getId() != R.id.submit_and_hold_btn ? false : true);
            return;
        }
        String title = calendarMessage.getTitle();
        String message = calendarMessage.getParagraph();
        showMessageDialog(title, message, view.getId() == R.id.submit_and_hold_btn);
    }

    /**
     * Wellness claims use the current plan's flag. Health-care and dependent-care claims return
     * true as soon as any enrollment eligible for any item, given the item dependent's
     * relationship code, has a custom calendar. Every other type returns false.
     */
    private boolean shouldShowPaymentCalendar() {
        Claim claim = getSession().getCurrentClaim();
        if (claim.getType() == ClaimType.WELLNESS_CLAIM) {
            return getCurrentPlan().hasCustomPaymentCalendar();
        }
        if (claim.getType() == ClaimType.HEALTH_CARE_CLAIM || claim.getType() == ClaimType.DEPENDENT_CARE_CLAIM) {
            for (Object entry : claim.getItems().getItems()) {
                ClaimItem item = (ClaimItem) entry;
                EnrollmentsEligible eligible = getEligibleEnrollments(item, item.getDependent().getRelationshipCode());
                for (Enrollment enrollment : eligible.getEnrollments()) {
                    if (enrollment.getPlan().hasCustomPaymentCalendar()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps dependent-care, health-care and wellness claims to their calendar messages. Any other
     * type, or a WizardSummaryActivity$IOException during lookup, gives null.
     */
    private Message getCustomPaymentCalendarMessage() {
        Message calendarMessage = null;
        try {
            Claim claim;
            if (Integer.parseInt("0") != 0) {
                claim = null;
            } else {
                claim = getSession().getCurrentClaim();
            }
            ClaimType claimType = claim.getType();
            CustomPaymentCalendarMessages calendarMsg = Integer.parseInt("0") != 0 ? null : getSession().getAppMessage().getCustomPaymentCalendarMessages();
            switch (claimType) {
                case DEPENDENT_CARE_CLAIM:
                    calendarMessage = calendarMsg.getDependentCare();
                    break;
                case HEALTH_CARE_CLAIM:
                    calendarMessage = calendarMsg.getHealthCare();
                    break;
                case WELLNESS_CLAIM:
                    calendarMessage = calendarMsg.getWellness();
                    break;
                default:
                    break;
            }
        } catch (WizardSummaryActivity$IOException e) {
        }
        return calendarMessage;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        HeaderLinearLayout.BtnMode mode = null;
        HeaderLinearLayout layout = Integer.parseInt("0") != 0 ? null : headerLayout;
        if (Integer.parseInt("0") == 0) {
            mode = HeaderLinearLayout.BtnMode.ICON;
        }
        // The left header button is shown as an icon.
        layout.setLeftButtonMode(mode);
        // Sets the step indicator from the claim type, passing the same count twice. Example:
        // health care gives 5, or 4 on the shortened flow.
        switch (getSession().getCurrentClaim().getType()) {
            case DEPENDENT_CARE_CLAIM:
                int buttonMode = 5;
                if (hasShortenedFlow()) {
                    buttonMode = 4;
                }
                headerLayout.setStepIndicator(buttonMode, buttonMode);
                break;
            case HEALTH_CARE_CLAIM:
                int buttonMode2 = 5;
                if (hasShortenedFlow()) {
                    buttonMode2 = 4;
                }
                headerLayout.setStepIndicator(buttonMode2, buttonMode2);
                break;
            case PAY_ME:
                headerLayout.setStepIndicator(2, 2);
                break;
            case WELLNESS_CLAIM:
                // Wellness uses setStepCount instead, with 5 steps when receipts are required and
                // 4 otherwise.
                setStepCount(getCurrentPlan().isReceiptRequired() ? 5 : 4);
                break;
            case COMMUTER_CLAIM:
                headerLayout.setStepIndicator(5, 5);
                break;
            case HOLD_MY_RECEIPTS:
                headerLayout.setStepIndicator(3, 3);
                break;
            case PMP:
                // PMP shows 6 steps, or 5 on the shortened PMP flow.
                int buttonMode4 = 6;
                if (hasShortenedPmpFlow()) {
                    buttonMode4 = 5;
                }
                headerLayout.setStepIndicator(buttonMode4, buttonMode4);
                break;
            case HEALTH_CARE_CARD_RECEIPT:
                int buttonMode5;
                // Card receipts show 4 steps with an actual receipt and 2 without, each one fewer
                // on the shortened receipt flow.
                if (((HealthCareCardReceipt) getSession().getCurrentClaim()).isActualReceiptSelected()) {
                    buttonMode5 = hasShortenedReceiptFlow() ? 3 : 4;
                } else {
                    buttonMode5 = hasShortenedReceiptFlow() ? 1 : 2;
                }
                headerLayout.setStepIndicator(buttonMode5, buttonMode5);
                break;
            default:
                headerLayout.setStepIndicator(2, 2);
                break;
        }
        claimItemsListView = (ListView) (Integer.parseInt("0") != 0 ? null : findViewById(R.id.list_view_claim_items));
        // Rows are neither clickable nor long-clickable, so the summary is read-only.
        if (claimItemsListView != null) {
            claimItemsListView.setClickable(false);
            claimItemsListView.setLongClickable(false);
        }
        submitClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                onSubmitClicked(view);
            }
        };
        Claim claim;
        if (Integer.parseInt("0") != 0) {
            claim = null;
        } else {
            claim = getSession().getCurrentClaim();
        }
        // Must match the types that applyLayoutForClaimType gives the summary layout, since
        // setupSummaryList looks up views from that layout.
        switch (claim.getType()) {
            case DEPENDENT_CARE_CLAIM:
            case HEALTH_CARE_CLAIM:
            case PAY_ME:
            case COMMUTER_CLAIM:
            case WELLNESS_CLAIM:
            case PMP:
            case HEALTH_CARE_CARD_RECEIPT:
            case UNVERIFIED_TRANSACTION:
            case DENIED_TRANSACTION:
                setupSummaryList();
                break;
            // Hold-my-receipts has no list. Its description, certification text and a single
            // relabelled submit button are filled directly, and the button still goes through
            // onSubmitClicked.
            case HOLD_MY_RECEIPTS:
                Button holdButton = null;
                TextView descriptionTextView = Integer.parseInt("0") != 0 ? null : (TextView) findViewById(R.id.description_profile_details);
                descriptionTextView.setText(Integer.parseInt("0") != 0 ? null : ((HMRClaim) claim).getDescription());
                TextView certificationTextView = Integer.parseInt("0") != 0 ? null : (TextView) findViewById(R.id.certification_and_authorization);
                if (Integer.parseInt("0") == 0) {
                    certificationTextView.setText(buildCertificationText());
                }
                if (Integer.parseInt("0") == 0) {
                    holdButton = (Button) findViewById(R.id.submit_button);
                }
                holdButton.setText(R.string.hold_this_receipt_btn);
                holdButton.setOnClickListener(submitClickListener);
        }
    }
}
