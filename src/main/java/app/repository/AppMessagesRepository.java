/*
 * Declares a getter and setter for the app messages entity, and a load request that takes an API
 * key and a message and returns an untyped Single.
 */
package app.repository;

import com.elrifen.d_entity.bean.AppMessagesEntity;
import io.reactivex.Single;

public interface AppMessagesRepository {

    AppMessagesEntity get();

    void setMessages(AppMessagesEntity messages);

    Single load(String apiKey, String message);
}
