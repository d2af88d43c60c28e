package app.repository;

import com.elrifen.d_entity.bean.SendFeedbackEntity;
import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity;

import sc.q_2;

public interface FeedbackRepository {

    ClaimsAiWrapperEntity getAiWrapper();

    int getCount();

    void reset();

    q_2 sendFeedback(String rating, String address, String contactPageId);

    /**
     * The three sendFeedback overloads differ in parameter count and types, so calls resolve
     * without ambiguity.
     */
    q_2 sendFeedback(SendFeedbackEntity feedback);

    void refresh();

    void clear();

    /**
     * This version takes an int key followed by three Strings, and those Strings can be swapped
     * without a compile error.
     */
    q_2 sendFeedback(int key, String query, String type, String payload);
}
