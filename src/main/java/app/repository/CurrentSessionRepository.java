/*
 * Declares a setter and a getter for the current session entity.
 */
package app.repository;

import com.elrifen.d_entity.bean.CurrentSessionEntity;

public interface CurrentSessionRepository {

    void setSession(CurrentSessionEntity sessionEntity);

    CurrentSessionEntity get();
}
