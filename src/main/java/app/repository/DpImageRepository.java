package app.repository;

import com.elrifen.d_entity.bean.DpImageInfo;

import sc.b_2;

public interface DpImageRepository {
    /**
     * deleteLocalImage takes the picture's local path, while saveImageInfo, removeImage and
     * getImageInfo take the dependent id.
     */
    b_2 deleteLocalImage(String localPathToDelete);

    b_2 saveImageInfo(long dependentId, DpImageInfo dpImageInfo);

    b_2 removeImage(long dependentId);

    DpImageInfo getImageInfo(long dependentId);
}
