package app.repository;

import com.elrifen.d_entity.bean.DpImageInfo;

import io.reactivex.Completable;

public interface DpImageRepository {
    /**
     * deleteLocalImage takes the picture's local path, while saveImageInfo, removeImage and
     * getImageInfo take the dependent id.
     */
    Completable deleteLocalImage(String localPathToDelete);

    Completable saveImageInfo(long dependentId, DpImageInfo dpImageInfo);

    Completable removeImage(long dependentId);

    DpImageInfo getImageInfo(long dependentId);
}
