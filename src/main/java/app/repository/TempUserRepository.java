package app.repository;

import com.elrifen.d_entity.bean.TempUserEntity;

public interface TempUserRepository {

    void saveTempUser(TempUserEntity user);

    /** The user of the login in progress (an empty one when no login is in progress). */
    TempUserEntity getTempUser();
}
