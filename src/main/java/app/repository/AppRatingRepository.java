/*
 * Declares access to the app-rating invitation status through a getter, a setter and a reset. It
 * also declares a request that saves the user's response together with a status.
 */
package app.repository;

import com.elrifen.d_entity.bean.AppRatingInvitationStatusEntity;
import io.reactivex.Single;

public interface AppRatingRepository {

    AppRatingInvitationStatusEntity get();

    void setInvitationStatus(AppRatingInvitationStatusEntity status);

    Single saveUserResponse(String message, AppRatingInvitationStatusEntity status);

    void resetInvitationStatus();
}
