package twofa.usecase;

import twofactor.VerificationFlow;

import com.elrifen.c_business.login.LoginUseCase;
import com.elrifen.d_entity.bean.EmployeeIdentity;
import com.elrifen.d_entity.bean.TwoFaDeliveryOptionsEntity;
import io.reactivex.Single;

import java.util.List;

/**
 * Extends LoginUseCase, so implementations also provide its operations. Asynchronous work returns
 * Single, while the state queries answer directly.
 */
public interface AccountView extends LoginUseCase {
  Single updateDetails(EmployeeIdentity identity);

  Single loadDetails();

  boolean hasPendingChanges();

  void clearPending();

  /**
   * The force flag is passed through with the items. Submission goes through the returned
   * Single.
   */
  Single submitList(List items, boolean force);

  Single fetchByCode(String code);

  void setLanguage(String language);

  Single sendRequest(TwoFaDeliveryOptionsEntity options);

  void setBusy(boolean busy);

  VerificationFlow getSettings();

  List<TwoFaDeliveryOptionsEntity> getHistory();

  Single confirmDetails(EmployeeIdentity identity);

  void refresh();

  String getTitle();

  TwoFaDeliveryOptionsEntity getRequest();

  boolean isEnabled();

  Single cancelRequest(TwoFaDeliveryOptionsEntity options);

  Single loadAll();

  boolean isVisible();

  Single submitAll();

  Single saveAll();

  Single retryRequest(TwoFaDeliveryOptionsEntity options);

  Single resetView();

  List<TwoFaDeliveryOptionsEntity> getNotices();

  void setSettings(VerificationFlow flow);

  /**
   * Validation of the input is reported through the returned Single, not by a return value.
   */
  Single validate(String input, boolean force);

  boolean isReady();
}
