/*
 * Declares a held AI wrapper entity and a count, with reset, refresh and clear. It also declares
 * three sendFeedback overloads, which differ by argument count and types and return untyped
 * Singles.
 */
package app.repository;

import com.elrifen.d_entity.bean.SendFeedbackEntity;
import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity;
import io.reactivex.Single;

public interface FeedbackRepository {

    ClaimsAiWrapperEntity getAiWrapper();

    int getCount();

    void reset();

    Single sendFeedback(String rating, String address, String contactPageId);

    Single sendFeedback(SendFeedbackEntity feedback);

    void refresh();

    void clear();

    Single sendFeedback(int key, String query, String type, String payload);
}
