package app.repository;

import com.elrifen.d_entity.bean.DpImageInfo;

import sc.b_2;

public interface DpImageRepository {
    /**
     * fetch takes the user id as a String, while save, remove and get take it as a long.
     */
    b_2 fetch(String userId);

    b_2 save(long userId, DpImageInfo dataImage);

    b_2 remove(long userId);

    DpImageInfo get(long userId);
}
