/*
 * Declares a held wellness entity with get and set, and a load request that takes an API key and a
 * message.
 */
package app.repository;

import com.elrifen.d_entity.bean.WellnessEntity;
import io.reactivex.Single;

public interface WellnessRepository {

    WellnessEntity get();

    void setWellness(WellnessEntity wellness);

    Single load(String apiKey, String message);
}
