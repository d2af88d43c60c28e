/*
 * Declares one password change request that takes the new password entity.
 */
package app.repository;

import com.elrifen.d_entity.bean.NewPasswordEntity;
import io.reactivex.Single;

public interface PasswordChangeRepository {

    Single change(NewPasswordEntity passwordEntity);
}
