/*
 * Receives the single String result of an image import and either moves the claim wizard on to the
 * summary step or shows a translated error dialog. On subscribe it gives the Disposable to the
 * owning activity and shows progress; the doFinally in submitImage hides it again. On success the
 * current claim's files are replaced by one item built from the result, tagged with the signature
 * flag.
 */
package com.elrifen.ezreceipts.ui.activity;

import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.FileItem;
import com.elrifen.ezreceipts.bean.Files;
import errors.ErrorTranslator;
import result.ApiError;
import dialog.DialogData;
import com.elrifen.ezreceipts.feature.common.framework.presentation.ImportReceiptErrorTranslator;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class ImportObserver
        implements SingleObserver<String>
{

    /**
     * Activity that owns this subscription and supplies the session, navigation and dialogs.
     */
    final WizardImageClaimSubmitActivity submitActivity;
    /**
     * Copied onto the claim's files on success.
     */
    final boolean isSignature;

    ImportObserver(WizardImageClaimSubmitActivity activity, boolean signature)
    {
        super();
        submitActivity = activity;
        isSignature = signature;
    }

    @Override
    public void onSubscribe(Disposable d)
    {
        submitActivity.addDisposable(d);
        submitActivity.showProgress();
    }

    public void addImportedFile(String value)
    {
        Files files = submitActivity.getSession().getCurrentClaim().getFiles();
        // Clearing first leaves exactly one file on the claim, so a repeated import replaces the
        // earlier one instead of adding to it.
        files.clear();
        files.setSignature(isSignature);
        files.addItem(new FileItem(value));
        // Set before goToStep so the direction is already stored when the summary step opens.
        submitActivity.getSession().setNavigationDirection(Direction.RIGHT);
        submitActivity.goToStep(WizardSummaryActivity.class);
    }

    @Override
    public void onError(Throwable t)
    {
        // Wraps the raw failure so the import-specific translator can build the dialog's title and
        // message.
        ApiError e = new ApiError(t);
        ErrorTranslator errorTranslator = new ImportReceiptErrorTranslator();
        DialogData error = errorTranslator.translate(e);
        submitActivity.showErrorDialog(error.getTitle(), error.getMessage(), -0x1);
    }

    @Override
    public void onSuccess(String t)
    {
        addImportedFile(t);
    }

}
