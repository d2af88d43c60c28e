/*
 * Base wizard step that compresses a captured Bitmap and sends it to the import repository as a
 * receipt image. The result is observed on the main thread by ImportObserver.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.graphics.Bitmap;

import com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage.BitmapFileStorage;
import com.elrifen.ezreceipts.feature.common.data_import.framework.DataImportRequest;
import com.elrifen.ezreceipts.feature.common.import_data.adapter.repository.ImportDataRepository;
import com.elrifen.ezreceipts.feature.common.import_data.entity.ImportType;
import com.elrifen.ezreceipts.rx.RxSchedulers;
import com.elrifen.ezreceipts.util.BitmapUtils;

import javax.inject.Inject;

public abstract class WizardImageClaimSubmitActivity
        extends WizardStepActivity
{

    /**
     * Set by WizardImageClaimSubmitActivity__MemberInjector and must be present before submitImage
     * is called.
     */
    @Inject
    ImportDataRepository importDataRepository;

    /**
     * Called from doFinally, so it runs after both success and failure; the bitmap is unusable
     * afterwards.
     */
    private void releaseBitmap(Bitmap m)
            throws Exception
    {
        m.recycle();
        hideProgress();
    }

    /**
     * The signature flag only reaches ImportObserver; the import type stays RECEIPT_IMAGE either
     * way.
     */
    protected void submitImage(Bitmap m, boolean signature)
    {
        // observeOn moves the observer's callbacks onto the main thread because they navigate and
        // show dialogs. The subscription is tracked through ImportObserver.onSubscribe.
        importDataRepository.importData(new DataImportRequest(
                new BitmapFileStorage(BitmapUtils.compress(m), null)), ImportType.RECEIPT_IMAGE)
                .observeOn(RxSchedulers.mainThread())
                .doFinally(() ->
                        releaseBitmap(m)
                )
                .subscribe(new ImportObserver(this,
                                signature)
                );
    }
}
