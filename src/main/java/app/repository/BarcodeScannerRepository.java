package app.repository;

import com.elrifen.d_entity.bean.BarcodeScansDataEntity;
import com.elrifen.d_entity.bean.BarcodeValidationEntity;

import sc.q_2;

public interface BarcodeScannerRepository {

    q_2 load(String employeeId);

    BarcodeScansDataEntity getScans(String employeeId);

    BarcodeValidationEntity getValidation();

    /**
     * employeeId follows the data here, while getScans takes it alone.
     */
    void setScans(BarcodeScansDataEntity scansData, String employeeId);
}
