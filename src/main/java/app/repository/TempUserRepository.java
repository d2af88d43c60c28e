package app.repository;

import com.elrifen.d_entity.bean.TempUserEntity;

public interface TempUserRepository {

    /**
     * This interface declares no way to read the user back.
     */
    void saveTempUser(TempUserEntity user);
}
