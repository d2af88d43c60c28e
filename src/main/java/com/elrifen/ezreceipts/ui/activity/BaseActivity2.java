package com.elrifen.ezreceipts.ui.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.view.adapter.ActionListAdapter;
import com.elrifen.ezreceipts.bean.ClaimItem;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.Eligible;
import com.elrifen.ezreceipts.bean.HcOrDcExpenseTypeValidation;
import com.elrifen.ezreceipts.bean.Items;
import com.elrifen.ezreceipts.bean.json.userall.ExpenseTypeDefinition;
import com.elrifen.ezreceipts.bean.store.ImageInfoStore;
import com.elrifen.ezreceipts.bean.xml.userall.Care;
import com.elrifen.ezreceipts.bean.xml.userall.Dependent;
import com.elrifen.ezreceipts.bean.xml.userall.Enrollment;
import com.elrifen.ezreceipts.bean.xml.userall.ExpenseType;
import com.elrifen.ezreceipts.bean.xml.userall.SpendingAccount;
import com.elrifen.framework.comm.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.ui.ImageLoader;
import locator.ServiceLocator;

/**
 * A wizard step choosing the claim item's patient from a list (WizardSelectDependentActivity):
 * the list (listView) is headed by the step's prompt, filled by refreshSelectionList each time the
 * step comes to the front, and a tap on a person's photo offers the photo's actions
 * (BaseClickListener, addPhotoOptions). The header's next button goes on (onProceed) once the item
 * has a patient, else showMissingDependentDialog tells the user to choose one. Dialog 4 tells
 * that the chosen patient cannot be claimed for.
 */
public abstract class BaseActivity2 extends BaseWizardActivity implements ImageLoader.ImageCallback {

    protected ListView listView;
    protected final ImageInfoStore imageInfoStore = ServiceLocator.get(ImageInfoStore.class);
    protected final EventBus eventBus = ServiceLocator.get(EventBus.class);

    /** A tap on a person's photo: the photo's actions are offered in a list. */
    public class BaseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            List<ActionListAdapter.ActionItem> actionItems = new ArrayList<>();
            addPhotoOptions(actionItems);
            String[] labels = new String[actionItems.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = actionItems.get(i).getLabel();
            }
            new AlertDialog.Builder(BaseActivity2.this)
                    .setItems(labels, (dialog, which) -> onPhotoOptionSelected(labels[which]))
                    .setOnCancelListener(dialog -> onDialogCancelled())
                    .setOnDismissListener(dialog -> onDialogDismissed())
                    .show();
        }
    }

    /**
     * The photo action chosen: deleting the photo removes it. The photo editor that takes, chooses
     * and edits photos (its result comes back as request 1) is not in this version.
     */
    private void onPhotoOptionSelected(String label) {
        if (label.equals(getString(R.string.delete_photo))) {
            deletePhoto();
        }
    }

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.wizard_select_dependent);
    }

    /** Finds the list and heads it with the step's prompt. */
    protected void setupBaseViews() {
        listView = findViewById(R.id.list);
        TextView prompt = (TextView) getLayoutInflater().inflate(R.layout.wizard_select_dependent_prompt, listView, false);
        prompt.setText(getPromptText());
        listView.addHeaderView(prompt, null, false);
    }

    @Override
    protected void updateTitle() {
        setHeaderText(getPromptText(), "", -1);
    }

    /** The step's question, shown in its header and above the list. */
    protected abstract String getPromptText();

    /** The layout of the list's rows. */
    protected int getItemLayoutRes() {
        return R.layout.dependent_list_item;
    }

    @Override
    protected void onResumeContent() {
        super.onResumeContent();
        refreshSelectionList();
    }

    /** Fills the list with the choices. */
    protected abstract void refreshSelectionList();

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        onRestoreState(savedInstanceState);
    }

    /** Reads the step's state back (null on a first start). */
    protected void onRestoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void onStartListening() {
        super.onStartListening();
        onScreenStart();
    }

    @Override
    protected void onStopListening() {
        onScreenStop();
        super.onStopListening();
    }

    /** The step is started: it subscribes to the events it shows. */
    protected void onScreenStart() {
    }

    /** Undoes onScreenStart. */
    protected void onScreenStop() {
    }

    @Override
    protected void onNextPressed() {
        if (getCurrentClaimItem().getDependent() == null) {
            showMissingDependentDialog();
        } else {
            onProceed();
        }
    }

    /** The user goes on from the step with a patient chosen. */
    protected void onProceed() {
    }

    /** The user tried to go on without choosing a patient. */
    protected abstract void showMissingDependentDialog();

    /** A message with an OK button. */
    protected void showAlert(String title, String message, int requestCode) {
        showInfoDialog(title, message, requestCode);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 4) {
            return new AlertDialog.Builder(this)
                    .setTitle(R.string.not_eligible_dialog_title)
                    .setMessage(R.string.not_eligible_dialog_body)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
        return super.onCreateDialog(id);
    }

    /** The dependents listed in the user's profile. */
    protected List<Dependent> getDependents() {
        SpendingAccount account = getSession().getUserProfile().getSpendingAccount();
        return account == null ? new ArrayList<>() : account.getDependents();
    }

    /**
     * The user's current health care (or, on a dependent care claim, dependent care) enrollments
     * whose plan lists the expense type.
     */
    protected Eligible getEligibleFor(ExpenseTypeDefinition expenseType) {
        HcOrDcExpenseTypeValidation validation = new HcOrDcExpenseTypeValidation();
        SpendingAccount account = getSession().getUserProfile().getSpendingAccount();
        Care care = account == null ? null : isDependentCareClaim() ? account.getDependentCare() : account.getHealthCare();
        if (care == null || expenseType == null) {
            return validation;
        }
        for (Enrollment enrollment : care.getCurrentEnrollments(false)) {
            for (ExpenseType type : enrollment.getPlan().getExpenseTypes()) {
                if (type.getId() == expenseType.getId()) {
                    validation.addEnrollment(enrollment);
                    break;
                }
            }
        }
        return validation;
    }

    private boolean isDependentCareClaim() {
        return getSession().getCurrentClaim().getType() == ClaimType.DEPENDENT_CARE_CLAIM;
    }

    /** A dependent care claim's patient is the person cared for, chosen on this step. */
    protected boolean hasDependentStep() {
        return isDependentCareClaim();
    }

    /** Some current dependent care enrollment accepts the chosen person. */
    protected boolean isDependentPlanEligible() {
        Dependent dependent = getCurrentClaimItem().getDependent();
        return dependent != null && getEligibleEnrollments(getCurrentClaimItem(), dependent.getRelationshipCode()).isEligible();
    }

    /** The step is left once the item has its patient. */
    protected boolean canSkipDependents() {
        return getCurrentClaimItem().getDependent() != null;
    }

    /** Leaves the step forwards (goToNextStep). */
    protected void finishStep() {
        goToNextStep();
    }

    /**
     * The patient needs the more-information step when a current enrollment accepting them is
     * under an individual coverage HRA plan.
     */
    protected boolean isMoreInfoStep() {
        Dependent dependent = getCurrentClaimItem().getDependent();
        if (dependent == null) {
            return false;
        }
        for (Enrollment enrollment : getEligibleEnrollments(getCurrentClaimItem(), dependent.getRelationshipCode()).getEnrollments()) {
            if (enrollment.getPlan().isIHra()) {
                return true;
            }
        }
        return false;
    }

    /** No earlier item of the claim for the same patient holds the more-information answers. */
    protected boolean hasMissingMoreInfo() {
        return getMirData() == null;
    }

    /**
     * The earlier item of the claim for the same patient whose more-information answer (the
     * certification) is given; null when there is none.
     */
    protected ClaimItem getMirData() {
        Items items = getSession().getCurrentClaim().getItems();
        ClaimItem current = getCurrentClaimItem();
        for (int i = 0; i < items.count() - 1; i++) {
            ClaimItem item = items.get(i);
            if (item.isIHraCertifiedClaim() != null && item.getDependent() != null && current.getDependent() != null
                    && item.getDependent().getId() == current.getDependent().getId()) {
                return item;
            }
        }
        return null;
    }

    /** The item can be claimed once its patient's claim is certified. */
    protected Eligible getMirEligibility() {
        return () -> Boolean.TRUE.equals(getCurrentClaimItem().isIHraCertifiedClaim());
    }

    /** The step after this one when the user adds a new patient. */
    protected Class<?> getNextStepClass() {
        return getEnterDependentActivity();
    }

    // the photo of the person a photo action is for

    /** The photo's file; null when there is none. */
    protected String getPhotoFilePath() {
        return null;
    }

    /** The part of the photo shown; null for the whole photo. */
    protected Rect getPhotoBitmapSubset() {
        return null;
    }

    protected void deletePhoto() {
    }

    /** The person's photo is removed (deletePhoto). */
    public void removePhoto(String path) {
        deletePhoto();
    }

    /** The photo's actions offered to the user. */
    protected void addPhotoOptions(List<ActionListAdapter.ActionItem> actionItems) {
    }

    public void onLoadStarted() {
    }

    /** A photo of the list was loaded. */
    public void onImageLoaded(int imageId, Bitmap bitmap) {
    }

    public void onAllLoaded() {
    }

    /** The photo's actions were closed without a choice. */
    public void onDialogCancelled() {
    }

    /** The photo's actions were closed. */
    public void onDialogDismissed() {
    }
}
