package app.repository;

import com.elrifen.d_entity.bean.AppMessagesEntity;

import sc.q_2;

public interface AppMessagesRepository {

    AppMessagesEntity get();

    void setMessages(AppMessagesEntity messages);

    /**
     * apiKey and message are both String, so swapping them still compiles.
     */
    q_2 load(String apiKey, String message);
}
