/*
 * Contract to read and replace a single DataImportEntity.
 */
package app.beans;

import com.elrifen.d_entity.bean.DataImportEntity;

public interface ItemHolder {
    DataImportEntity get();
    void set(DataImportEntity item);
}
