package app.repository;

import com.elrifen.d_entity.bean.AppRatingInvitationStatusEntity;

import sc.q_2;

public interface AppRatingRepository {

    AppRatingInvitationStatusEntity get();

    void setInvitationStatus(AppRatingInvitationStatusEntity status);

    /**
     * update takes the status after a message, while setStatus takes the status alone.
     */
    q_2 saveUserResponse(String message, AppRatingInvitationStatusEntity status);

    void resetInvitationStatus();
}
