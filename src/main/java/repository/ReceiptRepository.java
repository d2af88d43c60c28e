package repository;

import com.elrifen.d_entity.bean.EmployeeIdentity;
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions;

import rx.Response2;

/**
 * Argument order differs: submitEntry takes options first, createEntry takes them last.
 */
public interface ReceiptRepository {
    Response2 bleShoot(String id, String token, EmployeeIdentity identity);

    Response2 submitEntry(TwoFaDeliveryOptions options, String id, String token);

    Response2 updateEntry(String id, String token, EmployeeIdentity identity);

    Response2 requestAuth(String id, boolean flag, String type, String value, String token);

    Response2 createEntry(String id, String token, TwoFaDeliveryOptions options);
}
