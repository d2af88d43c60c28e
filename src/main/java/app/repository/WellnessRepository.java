package app.repository;

import com.elrifen.d_entity.bean.WellnessEntity;

import sc.q_2;

public interface WellnessRepository {

    WellnessEntity get();

    void setWellness(WellnessEntity wellness);

    /**
     * apiKey and message are both String, so swapping them still compiles.
     */
    q_2 load(String apiKey, String message);
}
