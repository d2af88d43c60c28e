/*
 * Runs the wizard step where the user reviews the current claim's receipt files in a horizontal
 * photo pager. From here the user can add a camera photo, an existing image or a PDF through a
 * CameraController, or delete the photo in the centre of the pager. Capture results come back
 * through callbacks such as onPhotoAdded, onCaptureStarted and onCaptureFinished. These change the
 * session claim's Files list and then refresh every view through updateViews. The capturing flag
 * and pendingStep are read from the saved bundle or the launch intent, so onResume can reopen the
 * pending source while a capture is still marked as running.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.util.AccessibilityUtils;
import com.elrifen.ezreceipts.a_framework.util.AppUtils;
import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.EmployeeAppSettings;
import com.elrifen.ezreceipts.bean.FileItem;
import com.elrifen.ezreceipts.bean.Files;
import com.elrifen.ezreceipts.bean.HealthCareCardReceipt;
import com.elrifen.ezreceipts.bean.TransactionClaim;
import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ReceiptImageKind;
import com.elrifen.ezreceipts.ui.activity.hccr.ReceiptWizardGetSignatureOrReceiptActivity;
import com.elrifen.ezreceipts.ui.common.ImageSpecs;
import com.elrifen.ezreceipts.ui.controls.CameraController;
import com.elrifen.ezreceipts.ui.util.ScrollPositionTracker;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.ezreceipts.ui.view.PhotosHorizontalScrollView;
import com.elrifen.ezreceipts.ui.view.listeners.DialogButtonListener;
import com.elrifen.ezreceipts.util.BitmapUtils;
import com.elrifen.framework.comm.ExtendedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

/**
 * Claim preview screen.
 */
public class WizardEnterReceiptsPreviewActivity extends WizardStepActivity implements CameraController.CaptureCallback,
        ScrollPositionTracker.PhotoRemovalListener, PhotosHorizontalScrollView.PhotoCountListener,
        PhotosHorizontalScrollView.PhotoScrollCallback {

    /**
     * This activity is passed both as the controller's host and as its capture callback. The
     * controller's own state is saved and restored along with the activity's state.
     */
    private CameraController cameraController = new CameraController(this, this, ReceiptImageKind.IMAGE);

    /**
     * Set only when a capture flow returns no photo and the claim has no files. It is then passed
     * to goToNextStep so the following step knows it was reached from an empty state.
     */
    private boolean showEmptyStep;
    /**
     * Holds the source last requested in goToStep: 0 is the camera, 1 an existing image and 3 a
     * PDF, as dispatched by openStep. From the intent it defaults to -1, which openStep ignores.
     */
    private int pendingStep;

    /**
     * True from onCaptureStarted until onCaptureFinished. It drives reopening the source in
     * onResume, hiding the root view in the empty state, and the branch taken in checkEmptyState.
     */
    private boolean capturing;

    private PhotosHorizontalScrollView photosScrollView;

    /**
     * On recreation, capture state comes from the saved bundle. On a fresh start it comes from the
     * launch intent, where capturing defaults to false and pendingStep to -1.
     */
    @Override
    protected void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        dcfDirectory = true;

        // bundle and intent keys are decoded at runtime
        if (savedInstanceState != null) {
            // The controller is restored before the flags so its state matches the capturing value
            // read just after.
            cameraController.restoreState(savedInstanceState);
            int seed = androidx.activity.d.a();
            capturing = savedInstanceState.getBoolean(androidx.activity.d.b(-93,
                    seed * 5 % seed != 0 ? androidx.activity.a.b("", 25) : ""));
            int seed2 = androidx.activity.d.a();
            pendingStep = savedInstanceState.getInt(androidx.activity.d.b(54,
                    seed2 * 5 % seed2 != 0 ? androidx.activity.a.b("", 119) : ""));
        } else {
            Intent intent = getIntent();
            int seed = androidx.activity.d.a();
            capturing = intent.getBooleanExtra(androidx.activity.d.b(164,
                    seed * 4 % seed != 0 ? androidx.activity.a.b("", 56) : ""), false);
            int seed2 = androidx.activity.d.a();
            pendingStep = intent.getIntExtra(androidx.activity.d.b(288,
                    seed2 * 2 % seed2 == 0 ? "" : androidx.activity.a.b("", 105)), -1);
        }
    }

    /**
     * Stores the controller state, the capturing flag, the pending step and the pager's own state.
     * initState and setupViews read these back when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            cameraController.saveState(outState);
            int seed = androidx.activity.d.a();
            outState.putBoolean(androidx.activity.d.b(49,
                    seed * 2 % seed == 0 ? "" : androidx.activity.c.b("", 17)), capturing);
            int seed2 = androidx.activity.d.a();
            outState.putInt(androidx.activity.d.b(-70,
                    seed2 * 4 % seed2 == 0 ? "" : androidx.activity.d.b(111, "")), pendingStep);
            photosScrollView.saveState(outState);
        } catch (ActivityGuardException e) {
        }
    }

    /**
     * A capture still marked as running relaunches the pending source on resume. For example, a
     * recreated activity with capturing true and pendingStep 1 reopens the file picker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (capturing) {
            openStep(pendingStep);
        }
    }

    /**
     * Only the request code and the grant results reach the controller; the permission names are
     * not passed on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            cameraController.onRequestPermissionsResult(requestCode, grantResults);
        } catch (ActivityGuardException e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraController != null) {
            cameraController.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes only after the inherited viewsReady flag is set, because updateViews looks up
        // views and the pager, which setupViews prepares.
        if (viewsReady) {
            updateViews();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        menu.setHeaderTitle(R.string.edit_photo);
        inflater.inflate(R.menu.menu_preview_photos_list, menu);
    }

    /**
     * The controller handles the result before updateViews runs, so the screen reflects it. A
     * result the controller still holds as pending is then processed by handleCaptureResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        cameraController.onActivityResult(requestCode, resultCode, data);
        updateViews();
        if (cameraController.hasPendingResult()) {
            handleCaptureResult();
        }
    }

    /**
     * A null photo means nothing was produced, and an ExtendedMessage is shown as a long toast.
     * Any other value is cast to a String path and added as a new FileItem.
     */
    @Override
    public void onPhotoAdded(Object photo) {
        if (photo == null) {
            // A capture flow that produced nothing leaves nothing to review. Unless the inherited
            // suppressEmptyState flag is set, it records showEmptyStep and moves on.
            if (cameraController.isCaptureFlow() && getCurrentFiles().isEmpty()) {
                if (!suppressEmptyState) {
                    showEmptyStep = true;
                    navigateNext();
                }
            }
        } else if (photo instanceof ExtendedMessage) {
            ExtendedMessage message = (ExtendedMessage) photo;
            showMessage(message.getTitle(), message.getParagraph(), Toast.LENGTH_LONG);
        } else {
            getCurrentFiles().addItem(new FileItem((String) photo));
            // Centres the pager on the file just added. If the list holds 3 files after the add,
            // index 2 is centred.
            photosScrollView.setCenterPhotoIndex(getCurrentFiles().count() - 1);
        }
        // Both branches end here so the views and the base class's content hook see the updated
        // list.
        updateViews();
        onContentUpdated();
    }

    @Override
    public void onBitmapLoaded(int position, Bitmap bitmap) {
        try {
            photosScrollView.setBitmap(position, bitmap);
        } catch (ActivityGuardException e) {
        }
    }

    /**
     * Drops the entry from the claim's files before touching the disk. If the path cannot be
     * resolved, the error is reported through ErrorReporter and the views are still refreshed.
     */
    @Override
    public void removePhoto(String path) {
        getCurrentFiles().removeFileItem(path);
        try {
            File file = BitmapUtils.getFile(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (FileNotFoundException e) {
            ErrorReporter.report(e, true);
        }
        updateViews();
    }

    @Override
    public void onCaptureStarted() {
        try {
            capturing = true;
        } catch (ActivityGuardException e) {
        }
    }

    @Override
    public void onCaptureFinished() {
        try {
            capturing = false;
        } catch (ActivityGuardException e) {
        }
    }

    /**
     * With no capture running, capture is restarted. During a capture, an empty file list makes
     * the activity advance to the next step instead.
     */
    @Override
    public void checkEmptyState() {
        try {
            if (!capturing) {
                cameraController.restartCapture();
            } else {
                if (getCurrentFiles().isEmpty()) {
                    navigateNext();
                }
            }
        } catch (ActivityGuardException e) {
        }
    }

    /**
     * Sets up the header, the delete action, the step indicator, the pager and the source buttons.
     * The step indicator values depend on the claim type.
     */
    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        View container = findViewById(android.R.id.content);
        // Paints the content root with the colour that the theme's colorBackground attribute
        // points to.
        container.setBackgroundColor(ContextCompat.getColor(this, value.resourceId));
        header.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON);
        header.setBottomLeftBtnMode(HeaderLinearLayout.BtnMode.GONE);
        header.setBottomRightBtnMode(HeaderLinearLayout.BtnMode.ICON);
        final TextView deleteView = header.getBottomRightTv();
        deleteView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_delete, 0);
        deleteView.setOnClickListener(WizardEnterReceiptsPreviewActivity.this::onDeleteClick);

        Claim claim = getSession().getCurrentClaim();
        // Each claim type passes a fixed pair to setStepIndicator. A card receipt uses (4, 3) when
        // the actual receipt is selected and (2, 1) otherwise. Types not listed also get (2, 1).
        switch (claim.getType()) {
            case DEPENDENT_CARE_CLAIM:
            case HEALTH_CARE_CLAIM:
            case COMMUTER_CLAIM:
            case WELLNESS_CLAIM:
                header.setStepIndicator(5, 4);
                break;
            case HEALTH_CARE_CARD_RECEIPT:
                final boolean isActualReceiptModeEnabled = ((HealthCareCardReceipt) claim).isActualReceiptSelected();
                if (!isActualReceiptModeEnabled) {
                    header.setStepIndicator(2, 1);
                } else {
                    header.setStepIndicator(4, 3);
                }
                break;
            case HOLD_MY_RECEIPTS:
                header.setStepIndicator(3, 2);
                break;
            case PMP:
                header.setStepIndicator(6, 5);
                break;
            default:
                header.setStepIndicator(2, 1);
                break;
        }

        photosScrollView = findViewById(R.id.custom_horizontal_view);
        // This activity handles all three pager listener roles.
        photosScrollView.setListeners(this, this, this);
        // With a saved bundle, the pager's stored position is restored. On a first launch that
        // already has files, the first file is centred.
        if (savedInstanceState != null) {
            photosScrollView.restoreState(savedInstanceState);
        } else if (!getCurrentFiles().isEmpty()) {
            photosScrollView.setCenterPhotoIndex(0);
        }

        PackageManager packageManager = getPackageManager();
        int seed = androidx.activity.a.a();
        // The take-photo button stays hidden unless the device reports the queried system feature.
        if (packageManager.hasSystemFeature(androidx.activity.a.b(seed * 5 % seed != 0
                ? androidx.activity.c.b("", 50) : "", -5))) {
            View takePhotoBtn = findViewById(R.id.take_photo_btn);
            takePhotoBtn.setVisibility(View.VISIBLE);
            takePhotoBtn.setOnClickListener(WizardEnterReceiptsPreviewActivity.this::onTakePhotoClick);
        }

        // The use-existing-photo button is always wired, unlike the camera and PDF buttons.
        findViewById(R.id.use_existing_photo_btn).setOnClickListener(WizardEnterReceiptsPreviewActivity.this::onUseExistingPhotoClick);

        final EmployeeAppSettings eeAppSettings = getSession().getEeAppSettings();
        // The PDF button appears only when employee settings exist and have PDF upload enabled.
        if (eeAppSettings != null && eeAppSettings.isPdfUploadFeatureEnabled()) {
            View addPdfBtn = findViewById(R.id.add_pdf_btn);
            addPdfBtn.setVisibility(View.VISIBLE);
            addPdfBtn.setOnClickListener(WizardEnterReceiptsPreviewActivity.this::onAddPdfClick);
        }

        findViewById(R.id.previous_item_iv).setOnClickListener(this::onPreviousPhotoClick);
        findViewById(R.id.next_item_iv).setOnClickListener(this::onNextPhotoClick);
    }

    /**
     * Rebuilds visibility and pager content from the claim's files on every call. The empty state
     * means a capture flow with no files while suppressEmptyState is off.
     */
    @Override
    protected void updateViews() {
        boolean emptyState = !suppressEmptyState && cameraController.isCaptureFlow() && getCurrentFiles().isEmpty();
        View rootView = findViewById(R.id.root);
        // The root is made INVISIBLE, so it keeps its layout, while the screen is empty and a
        // capture or picker is open. That keeps the blank review screen from showing behind the
        // camera or picker.
        if (emptyState && (capturing || cameraController.isPickerActive())) {
            rootView.setVisibility(View.INVISIBLE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }

        Button button = findViewById(R.id.next_btn);
        button.setText(getString(R.string.next));
        // The next button and the delete icon appear only when at least one file exists.
        button.setVisibility(getCurrentFiles().isEmpty() ? View.GONE : View.VISIBLE);
        button.setOnClickListener(this::onNextButtonClick);
        // The pager is reloaded with specs built from every current path, so any add or remove is
        // reflected here.
        photosScrollView.setImageSpecs(ImageSpecs.fromPaths(getCurrentFiles().getPaths(), true));

        updateContentDescriptions();
        header.getBottomRightTv().setVisibility(getCurrentFiles().isEmpty() ? View.GONE : View.VISIBLE);
        // Re-enables delete on every refresh, which undoes any earlier disableNextButton call.
        header.getBottomRightTv().setEnabled(true);
    }

    private void onNextButtonClick(View view){
        try {
            // The navigation direction is set on the session before the summary screen is
            // launched.
            getSession().setNavigationDirection(Direction.RIGHT);
            navigateToSummary();
        } catch (ActivityGuardException e) {
        }
    }

    private void onNextPhotoClick(View view) {
        try {
            photosScrollView.scroll(Direction.RIGHT);
        } catch (ActivityGuardException e) {
        }
    }

    private void onPreviousPhotoClick(View view) {
        try {
            photosScrollView.scroll(Direction.LEFT);
        } catch (ActivityGuardException e) {
        }
    }

    /**
     * These step numbers match the cases in openStep: 3 opens the PDF picker, 1 the image picker
     * and 0 the camera.
     */
    private void onAddPdfClick(View view) {
        try {
            goToStep(3);
        } catch (ActivityGuardException e) {
        }
    }

    private void onUseExistingPhotoClick(View view) {
        try {
            goToStep(1);
        } catch (ActivityGuardException e) {
        }
    }

    private void onTakePhotoClick(View view) {
        try {
            goToStep(0);
        } catch (ActivityGuardException e) {
        }
    }

    /**
     * Deletion first asks for confirmation. The pager removes its centred photo only when a dialog
     * button is clicked.
     */
    private void onDeleteClick(View view) {
        showConfirmDialog(getString(R.string.delete_receipt), new DialogButtonListener(this) {
            @Override
            public void onButtonClick(DialogInterface dialog, int which) {
                try {
                    photosScrollView.deleteCenterPhoto();
                } catch (ActivityGuardException e) {
                }
            }
        });
    }

    /**
     * Despite the name, these two methods toggle the header's bottom-right delete view.
     */
    @Override
    public void enableNextButton() {
        try {
            header.getBottomRightTv().setEnabled(true);
        } catch (ActivityGuardException e) {
        }
    }

    @Override
    public void disableNextButton() {
        try {
            header.getBottomRightTv().setEnabled(false);
        } catch (ActivityGuardException e) {
        }
    }

    /**
     * Refreshes the header descriptions, then sets the delete button's spoken description. It
     * joins the delete label, the ordinal text of the centred index and the spoken receipt word.
     * This is skipped when the index is -1.
     */
    @Override
    public void refreshBottomRightDescription() {
        updateContentDescriptions();

        if (photosScrollView.getCenterPhotoIndex() > -1) {
            header.setBottomRightBtnContentDescription(new StringBuilder().append(getString(R.string.delete)).append(" ")
                    .append(AppUtils.toOrdinalText(photosScrollView.getCenterPhotoIndex())).append(" ")
                    .append(AccessibilityUtils.toSpokenText(getString(R.string.receipt))).toString());
        }

    }

    /**
     * After the base step runs, the claim type decides the route. Most types go to the next wizard
     * step with showEmptyStep. Card receipts open the signature-or-receipt screen. Transaction
     * claims choose between those two by comparing the transaction type name with a fixed string.
     * Any other type finishes the activity.
     */
    @Override
    protected void navigateNext() {
        super.navigateNext();
        Claim currentClaim = getSession().getCurrentClaim();
        switch (currentClaim.getType()) {
            case DEPENDENT_CARE_CLAIM:
            case HEALTH_CARE_CLAIM:
            case COMMUTER_CLAIM:
            case WELLNESS_CLAIM:
            case HOLD_MY_RECEIPTS:
            case PMP:
                goToNextStep(showEmptyStep);
                break;
            case HEALTH_CARE_CARD_RECEIPT:
                launchActivity(ReceiptWizardGetSignatureOrReceiptActivity.class);
                break;
            case UNVERIFIED_TRANSACTION:
            case DENIED_TRANSACTION: {
                String transactionTypeName = AppUtils.toTransactionTypeName(((TransactionClaim) currentClaim).getTransactionType());
                int seed = androidx.activity.c.a();
                if (transactionTypeName.equals(androidx.activity.c.b(seed * 3 % seed != 0
                        ? androidx.activity.c.b("", 29) : "", -12))) {
                    launchActivity(ReceiptWizardGetSignatureOrReceiptActivity.class);
                } else {
                    goToNextStep(showEmptyStep);
                }
                break;
            }
            default:
                finish();
                break;
        }
    }

    /**
     * The summary is launched only for the listed types; any other type does nothing.
     */
    private void navigateToSummary() {
        try {
            Claim claim = getSession().getCurrentClaim();
            switch (claim.getType()) {
                case DEPENDENT_CARE_CLAIM:
                case HEALTH_CARE_CLAIM:
                case COMMUTER_CLAIM:
                case WELLNESS_CLAIM:
                case HEALTH_CARE_CARD_RECEIPT:
                case HOLD_MY_RECEIPTS:
                case PMP:
                case UNVERIFIED_TRANSACTION:
                case DENIED_TRANSACTION:
                    launchActivity(WizardSummaryActivity.class);
                    break;
                default:
                    break;
            }
        } catch (ActivityGuardException e) {
        }
    }

    /**
     * The image kind is set before each action so the result is tagged as an image or a PDF. Steps
     * 1 and 3 pass their own number to pickFile. Any other value, such as -1, does nothing.
     */
    private void openStep(int step) {
        switch (step) {
            case 0:
                cameraController.setImageKind(ReceiptImageKind.IMAGE);
                cameraController.takePhoto();
                break;
            case 1:
                cameraController.setImageKind(ReceiptImageKind.IMAGE);
                cameraController.pickFile(1);
                break;
            case 3:
                cameraController.setImageKind(ReceiptImageKind.PDF);
                cameraController.pickFile(3);
                break;
        }
    }

    /**
     * When the action is blocked, a message is shown and pendingStep is left unchanged. Otherwise
     * the step is stored first, so onResume can reopen it while a capture is running.
     */
    private void goToStep(int step) {
        try {
            if (isActionBlocked()) {
                showActionBlockedMessage();
            } else {
                pendingStep = step;
                openStep(step);
            }
        } catch (ActivityGuardException e) {
        }
    }

    /**
     * Joins the header title with the multiple_photos_captured string, which is formatted with the
     * one-based centred position and the file count and lower-cased with the US locale.
     */
    private void updateContentDescriptions() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getHeaderTitle()).append(" ");
        builder.append(getResources().getString(R.string.multiple_photos_captured, photosScrollView.getCenterPhotoIndex() + 1,
                getCurrentFiles().count()).toLowerCase(Locale.US));

        // The header texts and descriptions are rewritten only when the composed text differs from
        // what is shown.
        if (!header.getBottomTitleTv().getText().toString().equals(builder.toString())) {
            header.setBottomTitle(builder.toString());
            header.getBottomTitleTv().setContentDescription(builder.toString());
            int seed = androidx.activity.c.a();
            header.getBottomArea().setContentDescription(new StringBuilder(builder.toString())
                    .append(androidx.activity.c.b(seed * 5 % seed == 0 ? "" : androidx.activity.c.b("", 86), 1435))
                    .append(getString(R.string.delete)).toString());
        }

        // The arrow row appears only with two or more files. The count label is refreshed on every
        // call, even when the header text is unchanged.
        findViewById(R.id.navigation_items_layout).setVisibility(getCurrentFiles().count() > 1 ? View.VISIBLE : View.GONE);
        updatePhotoCountLabel();
    }

    /**
     * Each arrow becomes INVISIBLE at its end of the list. With 3 files, index 0 shows only next,
     * index 1 shows both, and index 2 shows only previous.
     */
    private void updatePhotoCountLabel() {
        findViewById(R.id.previous_item_iv).setVisibility(photosScrollView.getCenterPhotoIndex() > 0 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.next_item_iv).setVisibility((photosScrollView.getCenterPhotoIndex()) < (getCurrentFiles().count() - 1) ? View.VISIBLE : View.INVISIBLE);
        final TextView view = findViewById(R.id.receipt_number_tv);
        final Resources res = getResources();
        // The same formatted string as the header, but upper-cased with the US locale for the
        // visible label.
        view.setText(res.getString(R.string.multiple_photos_captured, photosScrollView.getCenterPhotoIndex() + 1,
                getCurrentFiles().count()).toUpperCase(Locale.US));
    }

    @Override
    protected String getHeaderTitle() {
        try {
            return getString(R.string.review_receipts);
        } catch (ActivityGuardException e) {
            return null;
        }
    }

    /**
     * In a capture flow with no files, reaching step 1 skips straight past the preview.
     */
    @Override
    protected void onStepChanged(int stepId) {
        super.onStepChanged(stepId);
        if (cameraController.isCaptureFlow() && getCurrentFiles().isEmpty() && stepId == 1) {
            navigateNext();
        }
    }

    @Override
    protected void setPreviewLayout() {
        try {
            setContentView(R.layout.wizard_enter_photo_preview);
        } catch (ActivityGuardException e) {
        }
    }

    /**
     * Returns the current session claim's Files. Adds, removes and view refreshes all read and
     * change this same list.
     */
    protected Files getCurrentFiles() {
        try {
            return getSession().getCurrentClaim().getFiles();
        } catch (ActivityGuardException e) {
            return null;
        }
    }

}
