/*
 * Checks that BarcodeScannerRepositoryImpl keeps the entity from a successful load and leaves it
 * in place when a later load fails. The remote storage is a lambda that returns whatever Result
 * sits in a one-element array, so the test can swap the answer between loads.
 */
package com.elrifen.b_adapter.repository.barcode_scanner;

import static org.junit.Assert.assertSame;

import app.ralladex.BarcodeValidationStore;
import com.elrifen.d_entity.bean.BarcodeValidationEntity;
import com.elrifen.d_entity.bean.BarcodeValidationStatus;
import io.reactivex.Single;
import org.junit.Test;
import result.ApiError;
import result.Result;

/**
 * The last barcode validation shown to the user is the last successful one; a failed
 * validation leaves it in place.
 */
public class BarcodeScannerRepositoryImplTest {

    @Test
    public void onlySuccessfulValidationIsKept() {
        BarcodeValidationEntity valid =
                new BarcodeValidationEntity(BarcodeValidationStatus.BARCODE_VALID, "012345678905", "Eligible");
        // The array lets the lambda see the later replacement, since a captured local must be
        // effectively final.
        Result[] answer = {new Result(valid)};
        BarcodeScannerRepositoryImpl repository = new BarcodeScannerRepositoryImpl();
        repository.setBarcodeScannerRemoteStorage(barcode -> Single.just(answer[0]));
        repository.setBarcodeScannerRallaDex(new BarcodeValidationStore());

        repository.load("012345678905").blockingGet();
        assertSame(valid, repository.getValidation());

        // Error code -2 makes the next load fail; getValidation must still return the same valid
        // object.
        answer[0] = new Result(new ApiError(-2));
        repository.load("012345678912").blockingGet();
        assertSame(valid, repository.getValidation());
    }
}
