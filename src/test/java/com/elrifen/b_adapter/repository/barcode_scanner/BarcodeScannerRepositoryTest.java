package com.elrifen.b_adapter.repository.barcode_scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrifen.d_entity.bean.BarcodeScansDataEntity;
import com.elrifen.d_entity.bean.BarcodeValidationEntity;
import com.elrifen.d_entity.bean.BarcodeValidationStatus;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LoginFromStart;

import app.di.AppInjector;
import app.repository.BarcodeScannerRepository;
import result.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The barcode validation below its screens (nothing in the tree opens them; alice logs in on the login screen):
 * the barcode repository and its remote and persistent storages (as bound
 * in app.di.Bindings) validate codes typed in by the signed-in user on the backend stand-in, keep the
 * last eligible answer, and keep the user's monthly scan record across reads.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerRepositoryTest {

    private BarcodeScannerRepository repository;

    @Before
    public void signIn() throws Exception {
        LoginFromStart.onFreshInstall("alice", "Receipts#2026");
        repository = AppInjector.tryGetInstance().getInstance(BarcodeScannerRepository.class);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private BarcodeValidationEntity validate(String code) {
        Result result = repository.load(code).blockingGet();
        assertTrue(result.isSuccessful());
        return (BarcodeValidationEntity) result.getData();
    }

    @Test
    public void typedCodesAreValidatedAndScansKeptPerUser() {
        BarcodeValidationEntity eligible = validate("036000291452");
        assertEquals(BarcodeValidationStatus.BARCODE_VALID, eligible.getBarcodeValidationStatus());
        assertEquals("Eligible expense", eligible.getResultTitle());
        assertEquals(BarcodeValidationStatus.BARCODE_MAY_BE_VALID, validate("012345678905").getBarcodeValidationStatus());
        assertEquals(BarcodeValidationStatus.BARCODE_INVALID, validate("036000291453").getBarcodeValidationStatus());
        assertEquals(BarcodeValidationStatus.BARCODE_NOT_FOUND, validate("4006381333931").getBarcodeValidationStatus());
        assertEquals("4006381333931", repository.getValidation().getBarcode());

        // The use case's count: one scan used of the month's allowance, stored under the user.
        BarcodeScansDataEntity scans = repository.getScans("alice");
        scans.setScansNo(99);
        repository.setScans(scans, "alice");
        assertEquals(99, repository.getScans("alice").getScansNo());
        assertEquals(0, repository.getScans("bob").getScansNo());
    }
}
