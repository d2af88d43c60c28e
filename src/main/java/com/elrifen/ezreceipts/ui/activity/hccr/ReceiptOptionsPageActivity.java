/*
 * Implements the wizard step where a health care card receipt claim picks an actual or a
 * substitute receipt. Each button may first clear the claim's files, then stores the choice and
 * sets the navigation direction to right. A substitute goes to the summary when held receipt ids
 * are set, or to the signature-or-receipt step otherwise. An actual receipt passes control to
 * ClaimTextHelper.setReceiptFlow with false. On exit, the step opens the held HSA list for claims
 * with held receipt ids, and finishes otherwise.
 */
package com.elrifen.ezreceipts.ui.activity.hccr;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.util.AccessibilityUtils;
import com.elrifen.ezreceipts.a_framework.util.ClaimTextHelper;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.HealthCareCardReceipt;
import com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.framework.ui.MyHeldHsaListActivity;
import com.elrifen.ezreceipts.ui.activity.WizardSummaryActivity;
import com.elrifen.ezreceipts.ui.activity.WizardStepActivity;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

import java.util.List;

public class ReceiptOptionsPageActivity extends WizardStepActivity {

    @Override
    protected void loadLayout() {
        setContentView(R.layout.new_receipt_options);
    }

    @Override
    protected void collectContentViews(List<View> eventReceivers) {
        // Only the root content view is registered to receive events.
        eventReceivers.add(findViewById(R.id.content));
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        ((TextView) findViewById(R.id.substitute_receipt_body))
                .setText(Html.fromHtml(getString(R.string.substitute_receipt_message)));
        findViewById(R.id.actualReceiptBtn).setOnClickListener(this::onActualReceiptClick);
        findViewById(R.id.substituteReceiptBtn).setOnClickListener(this::onSubstituteReceiptClick);
        headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON);
        headerLayout.setRightButtonMode(HeaderLinearLayout.BtnMode.ICON);
        headerLayout.setTitle(getPageTitle());
        headerLayout.setMode(HeaderLinearLayout.Mode.TOP);
        headerLayout.setRightBtnContentDescription(AccessibilityUtils.contentDescriptionOf(getPageTitle()));
    }

    private void onActualReceiptClick(View view) {
        // Files are cleared only when actual was not already selected and no held receipt ids are
        // set. For example, moving from substitute to actual without held ids drops the attached
        // files, while claims with held ids keep their files either way.
        if (!((HealthCareCardReceipt) getClaimSession().getCurrentClaim()).isActualReceiptSelected() && !((HealthCareCardReceipt) getClaimSession().getCurrentClaim()).areMyHeldReceiptIdsSet() )
            getClaimSession().getCurrentClaim().setFiles(null);
        proceedWithReceipt(false);
    }

    private void onSubstituteReceiptClick(View view) {
        // Reset the file if user is changing from actual receipt to substitute receipt.
        if (((HealthCareCardReceipt) getClaimSession().getCurrentClaim()).isActualReceiptSelected() && !((HealthCareCardReceipt) getClaimSession().getCurrentClaim()).areMyHeldReceiptIdsSet()) {
            getClaimSession().getCurrentClaim().setFiles(null);
        }
        proceedWithReceipt(true);
    }

    private void proceedWithReceipt(boolean isSubstitute) {
        ((HealthCareCardReceipt) getClaimSession().getCurrentClaim()).setActualReceiptSelected(!isSubstitute);
        getClaimSession().setNavigationDirection(Direction.RIGHT);
        if (isSubstitute) {
            if (((HealthCareCardReceipt) getClaimSession().getCurrentClaim()).areMyHeldReceiptIdsSet()) {
                startActivity(WizardSummaryActivity.class);
            } else {
                // A substitute receipt without held ids still needs a signature or receipt to be
                // captured.
                startActivity(ReceiptWizardGetSignatureOrReceiptActivity.class);
            }
        }
        else {
            // The actual-receipt path starts no activity here; it calls setReceiptFlow with false,
            // whereas the costs step's exit passes true.
            ClaimTextHelper.setReceiptFlow(this, false);
        }
    }

    @Override
    protected boolean isForwardNavigation() {
        // Both buttons set the direction to RIGHT before leaving, so arriving from them counts as
        // forward.
        return getClaimSession().getNavigationDirection() == Direction.RIGHT;
    }

    @Override
    protected void updateHeaderText() {
        setHeaderText(getString(R.string.type_of_receipt),
                getString(R.string.wizard_title_type_of_receipt_body), -1);
    }

    @Override
    protected void onWizardExit() {
        super.onWizardExit();
        // The claim type is checked before the cast, so other claim types simply finish.
        if (getClaimSession().getCurrentClaim().getType() == ClaimType.HEALTH_CARE_CARD_RECEIPT
                    && ((HealthCareCardReceipt) getClaimSession().getCurrentClaim()).areMyHeldReceiptIdsSet()) {
            startActivity(MyHeldHsaListActivity.class);
        }
        else {
            finish();
        }
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.type_of_receipt);
    }

    @Override
    protected String getHeaderTitle() {
        // The header title and the page title come from the same string.
        return getPageTitle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Make sure we're initialized
        if (initialized) {
            // Update the step indicators
            updateStepIndicator();
        }
    }
}
