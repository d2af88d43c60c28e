/*
 * Declares a holder that sets, clears and returns one UserProfileEntity.
 */
package app.data;

import com.elrifen.d_entity.bean.UserProfileEntity;

public interface ItemHolder {

    void set(UserProfileEntity entity);

    void clear();

    UserProfileEntity get();
}
