package app.repository;

import com.elrifen.d_entity.bean.TextOptionsEntity;
import io.reactivex.Single;

public interface TextOptionsRepository {

    Single get(String url);

    TextOptionsEntity get();

    void storeTextOptions(TextOptionsEntity textOptions);

    /**
     * saveTextOptions takes the url first, then the options.
     */
    Single saveTextOptions(String url, TextOptionsEntity textOptions);
}
