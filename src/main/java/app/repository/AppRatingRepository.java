package app.repository;

import com.elrifen.d_entity.bean.AppRatingInvitationStatusEntity;

import sc.q_2;

public interface AppRatingRepository {

    AppRatingInvitationStatusEntity get();

    void setStatus(AppRatingInvitationStatusEntity status);

    /**
     * update takes the status after a message, while setStatus takes the status alone.
     */
    q_2 update(String message, AppRatingInvitationStatusEntity status);

    void clear();
}
