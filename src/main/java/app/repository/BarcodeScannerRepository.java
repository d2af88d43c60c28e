/*
 * Declares barcode scan data keyed by employee id, with a load that returns a Single of Result, a
 * getter and a setter. It also declares one validation entity that is read without any key.
 */
package app.repository;

import com.elrifen.d_entity.bean.BarcodeScansDataEntity;
import com.elrifen.d_entity.bean.BarcodeValidationEntity;

import io.reactivex.Single;
import result.Result;

public interface BarcodeScannerRepository {

    Single<Result> load(String employeeId);

    BarcodeScansDataEntity getScans(String employeeId);

    BarcodeValidationEntity getValidation();

    void setScans(BarcodeScansDataEntity scansData, String employeeId);
}
