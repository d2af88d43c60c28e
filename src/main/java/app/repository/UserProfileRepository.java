/*
 * Declares a held user profile with get, save and clear.
 */
package app.repository;

import com.elrifen.d_entity.bean.UserProfileEntity;

public interface UserProfileRepository {

    UserProfileEntity get();

    void clear();

    void saveUserProfile(UserProfileEntity userProfileEntity);
}
