/*
 * Contract that exposes rows, a summary, a header and a label, and selects a row by its int index.
 */
package app.model;

import com.elrifen.d_entity.bean.FilesEntity;
import com.elrifen.d_entity.bean.MessageEntity;

import java.util.List;

public interface Tracker {
    void select(int index);

    List getRows();

    FilesEntity getSummary();

    MessageEntity getHeader();

    String getLabel();
}
