/*
 * Declares a getter and a setter for one data import entity.
 */
package app.repository;

import com.elrifen.d_entity.bean.DataImportEntity;

public interface DataImportRepository {

    DataImportEntity get();

    void setImportEntity(DataImportEntity importEntity);
}
