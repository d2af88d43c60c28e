package app.repository;

import com.elrifen.d_entity.bean.TextOptionsEntity;

import sc.q_2;

public interface TextOptionsRepository {

    q_2 get(String url);

    TextOptionsEntity get();

    void storeTextOptions(TextOptionsEntity textOptions);

    /**
     * saveTextOptions takes the url first, then the options.
     */
    q_2 saveTextOptions(String url, TextOptionsEntity textOptions);
}
