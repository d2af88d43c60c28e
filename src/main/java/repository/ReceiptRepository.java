/*
 * Declares five operations, each returning an untyped RxJava Single from an id, a token and
 * further values.
 */
package repository;

import com.elrifen.d_entity.bean.EmployeeIdentity;
import com.elrifen.d_entity.bean.TwoFaDeliveryOptionsEntity;

import io.reactivex.Single;

public interface ReceiptRepository {
    Single deleteEntry(String id, String token, EmployeeIdentity identity);

    Single submitEntry(TwoFaDeliveryOptionsEntity options, String id, String token);

    Single updateEntry(String id, String token, EmployeeIdentity identity);

    Single requestAuth(String id, boolean flag, String type, String value, String token);

    Single createEntry(String id, String token, TwoFaDeliveryOptionsEntity options);
}
