package twofa.usecase;

import twofactor.VerificationFlow;

import com.elrifen.c_business.login.LoginUseCase;
import com.elrifen.d_entity.bean.EmployeeIdentity;
import com.elrifen.d_entity.bean.TwoFaDeliveryOptionsEntity;

import java.util.List;

import sc.q_2;

/**
 * Extends LoginUseCase, so implementations also provide its operations. Asynchronous work returns
 * Response2, while the state queries answer directly.
 */
public interface AccountView extends LoginUseCase {
  q_2 updateDetails(EmployeeIdentity identity);

  q_2 loadDetails();

  boolean hasPendingChanges();

  void clearPending();

  /**
   * The force flag is passed through with the items. Submission goes through the returned
   * Response2.
   */
  q_2 submitList(List items, boolean force);

  q_2 fetchByCode(String code);

  void setLanguage(String language);

  q_2 sendRequest(TwoFaDeliveryOptionsEntity options);

  void setBusy(boolean busy);

  VerificationFlow getSettings();

  List<TwoFaDeliveryOptionsEntity> getHistory();

  q_2 confirmDetails(EmployeeIdentity identity);

  void refresh();

  String getTitle();

  TwoFaDeliveryOptionsEntity getRequest();

  boolean isEnabled();

  q_2 cancelRequest(TwoFaDeliveryOptionsEntity options);

  q_2 loadAll();

  boolean isVisible();

  q_2 submitAll();

  q_2 saveAll();

  q_2 retryRequest(TwoFaDeliveryOptionsEntity options);

  q_2 resetView();

  List<TwoFaDeliveryOptionsEntity> getNotices();

  void setSettings(VerificationFlow flow);

  /**
   * Validation of the input is reported through the returned Response2, not by a return value.
   */
  q_2 validate(String input, boolean force);

  boolean isReady();
}
