/*
 * Declares a getter and a setter for an app messages entity, with the same get signature as
 * AppMessagesRepository.
 */
package entityholder;

import com.elrifen.d_entity.bean.AppMessagesEntity;

public interface EntityHolder {

    AppMessagesEntity get();

    void setEntity(AppMessagesEntity entity);
}
