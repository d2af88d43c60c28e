package com.elrifen.ezreceipts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.PmbClaim;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.start.LoginFromStart;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.di.AppInjector;
import app.phone.DateFormatter;
import backend.ClaimStore;
import locator.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 27, the legacy claim wizard: a user who logged in on the login screen makes a health care
 * claim item by item, from the item's expense type (as the server lists them) through its amount
 * (continuing without one shows the code's missing-amount message), the choice of a receipt, no
 * further item, the summary (closing with the server's certification text) and the receipt step (a picture picked with the system picker), and submits it from the summary;
 * the server stores the claim with its receipt and the claims list shows it. On the held-receipt
 * review, continuing without a service date shows the review's own message, and the review's date
 * row sets the date through the date picker.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyClaimWizardTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = LoginFromStart.onFreshInstall("alice", "Receipts#2026");
        // While the app state is "newly created" (cleared by the splash screen), BaseActivity
        // screens close themselves.
        AppInjector.tryGetInstance().getInstance(app.repository.ToggleHolder.class).setToggled(false);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void healthCareClaimGoesFromExpenseTypeToSubmit() throws Exception {
        // The claim as the claim-type choice starts it through the wizard's claim storage (no
        // screen in the tree starts the legacy wizard; the app's chooser opens the fragment flow): health care, the signed-in user's (ClaimsAndActivity
        // lists a user's claims by it), the flow's id as its submission token. Its service date as
        // the date step sets it (that step's date view cannot run: it parses a hidden string).
        String flowId = DateFormatter.createToken();
        PmbClaim claim = (PmbClaim) new com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage.ClaimLocalStorageImpl()
                .prepareClaim(new com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ClaimCreationRequest(
                        com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ClaimCreationRequest.ClaimCreationType.HEALTH_CARE_CLAIM,
                        null, null), flowId);
        assertEquals("alice", claim.getUserName());
        claim.setStartDate(WWDate.fromDateFormat("03/14/2026", "MM/dd/yyyy"));
        // The item's patient: the first of the user's dependents as the login's profile lists them
        // (the dependent step that offers this list is not in the build).
        com.elrifen.ezreceipts.bean.xml.userall.Dependent patient = ServiceLocator.get(Session.class)
                .getUserProfile().getSpendingAccount().getDependents().get(0);
        com.elrifen.ezreceipts.bean.ClaimItem item = new com.elrifen.ezreceipts.bean.ClaimItem();
        item.setDependent(patient);
        // The item's PFA answer, as its step (not in the tree) leaves it for a user without one.
        item.setPfaSetting("NO");
        claim.getItems().addItem(item);
        ServiceLocator.get(Session.class).setCurrentClaim(claim);
        int before = ClaimStore.list("alice").size();

        Activity expenseType = open(new Intent(app, WizardSelectExpenseTypeActivity.class));
        ListView types = expenseType.findViewById(R.id.list);
        for (int i = 0; i < 600 && types.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Medical", types.getAdapter().getItem(0));
        types.performItemClick(null, 0, 0);

        Activity amount = open(next(expenseType, WizardEnterAmountActivity.class));
        ((WizardStepActivity) amount).headerLayout.getBottomRightTv().performClick();
        assertTrue(ScreenText.dialog(), ScreenText.dialog().contains(amount.getString(R.string.error_amount_missing)));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) amount.findViewById(R.id.amount_edit_text)).setText("23.75");
        ((WizardStepActivity) amount).headerLayout.getBottomRightTv().performClick();

        Activity choice = open(next(amount, WizardGetSignatureOrReceiptActivity.class));
        ListView choices = choice.findViewById(R.id.list);
        choices.performItemClick(null, 0, 0);

        Activity another = open(next(choice, WizardAddAnotherItemActivity.class));
        another.findViewById(R.id.add_item_no_btn).performClick();

        Activity summary = open(next(another, WizardSummaryActivity.class));
        // The summary closes with the server's health care certification (the login's app messages).
        ListView summaryRows = summary.findViewById(R.id.list_view_claim_items);
        StringBuilder summaryText = new StringBuilder();
        for (int p = 0; p < summaryRows.getAdapter().getCount(); p++) {
            ScreenText.collect(summaryRows.getAdapter().getView(p, null, summaryRows), summaryText);
        }
        assertTrue(summaryText.toString(), summaryText.indexOf("I certify that the health care expenses claimed") >= 0);
        ((WizardStepActivity) summary).headerLayout.getBottomRightTv().performClick();

        Activity preview = open(next(summary, WizardEnterReceiptsPreviewActivity.class));
        preview.findViewById(R.id.use_existing_photo_btn).performClick();
        Intent picker = shadowOf(preview).getNextStartedActivityForResult().intent;
        File picture = new File(app.getCacheDir(), "harbor-clinic.jpg");
        Files.write(picture.toPath(), "receipt picture".getBytes());
        shadowOf(preview).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        for (int i = 0; i < 600 && claim.getFiles().isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, claim.getFiles().count());
        preview.findViewById(R.id.next_btn).performClick();

        Activity review = open(next(preview, WizardSummaryActivity.class));
        review.findViewById(R.id.submit_button).performClick();
        List<ClaimStore.Record> stored = new ArrayList<>();
        for (int i = 0; i < 600 && stored.size() <= before; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            stored = new ArrayList<>(ClaimStore.list("alice"));
        }
        assertEquals(ScreenText.dialog(), before + 1, stored.size());
        ClaimStore.Record sent = stored.get(stored.size() - 1);
        assertEquals(1, sent.images.size());
        assertEquals(flowId, sent.submissionToken);
        assertEquals("Sam Martin", sent.dependent);

        // The claims list shows it (as the stand-in lists a submitted claim: its amount).
        String listed = ClaimsAndActivityTest.listText(Device.open(ClaimsAndActivity.class, new Intent()).get(), "23.75");
        assertTrue(listed, listed.contains("23.75"));
    }

    @Test
    public void heldReceiptReviewAsksForTheMissingDate() throws Exception {
        // A health care claim made from a held receipt: provider, the item's expense type, patient
        // and amount entered, the receipt attached, no service date yet.
        String flowId = DateFormatter.createToken();
        PmbClaim claim = (PmbClaim) new com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage.ClaimLocalStorageImpl()
                .prepareClaim(new com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ClaimCreationRequest(
                        com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ClaimCreationRequest.ClaimCreationType.HEALTH_CARE_CLAIM,
                        null, null), flowId);
        com.elrifen.ezreceipts.bean.xml.userall.Provider provider = new com.elrifen.ezreceipts.bean.xml.userall.Provider();
        provider.setName("Harbor Family Clinic");
        claim.setProvider(provider);
        com.elrifen.ezreceipts.bean.xml.userall.Dependent self = new com.elrifen.ezreceipts.bean.xml.userall.Dependent(0);
        self.setFirstName("Alice");
        self.setLastName("Martin");
        self.setRelationshipCode("SELF");
        com.elrifen.ezreceipts.bean.ClaimItem item = new com.elrifen.ezreceipts.bean.ClaimItem();
        item.setDependent(self);
        item.setExpenseTypeDefinition(new com.elrifen.ezreceipts.bean.json.userall.ExpenseTypeDefinition(null, "Medical", "Medical", 1, false));
        item.setAmount(41.20);
        item.setPfaSetting("NO");
        claim.getItems().addItem(item);
        File receipt = new File(app.getCacheDir(), "held-receipt.jpg");
        Files.write(receipt.toPath(), "held receipt".getBytes());
        claim.getFiles().addItem(new com.elrifen.ezreceipts.bean.FileItem(receipt.getPath()));
        ServiceLocator.get(Session.class).setCurrentClaim(claim);

        // Continuing from the review without a service date shows the review's own message.
        Activity review = open(new Intent(app, WizardHcReviewClaimActivity.class));
        review.findViewById(R.id.next_btn).performClick();
        assertTrue(ScreenText.dialog(), ScreenText.dialog().contains(review.getString(R.string.all_fields_must_be_populated)));
        ShadowDialog.getLatestDialog().dismiss();

        // The date row opens the date picker; the picked date becomes the claim's service date.
        ListView rows = review.findViewById(R.id.list_claim_details);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            android.view.View row = rows.getAdapter().getView(i, null, rows);
            if (row.getTag() == com.elrifen.ezreceipts.feature.claim_wizard.common.framework.ui.ReviewDetailAdapter.Step.DATE) {
                row.performClick();
            }
        }
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 2, 14);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(new WWDate(2026, 2, 14), claim.getStartDate());
        // (The review shows the date in a format held as a hidden string, which stays empty here,
        // so the review still counts the date as missing and goes no further.)
    }

    /** The screen the activity opened last, of the expected class. */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen as the user reaches it (Device.open reopens after the injected start faults). */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Device.open(type, intent).get();
    }
}
