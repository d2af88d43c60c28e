package twofa.usecase;

import verification.VerificationFlow;

import com.elrifen.c_business.login.LoginUseCase;
import com.elrifen.d_entity.bean.EmployeeIdentity;
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions;

import java.util.List;

import async.Response2;

/**
 * Extends LoginUseCase, so implementations also provide its operations. Asynchronous work returns
 * Response2, while the state queries answer directly.
 */
public interface AccountView extends LoginUseCase {
  Response2 updateDetails(EmployeeIdentity identity);

  Response2 loadDetails();

  boolean hasPendingChanges();

  void clearPending();

  /**
   * The force flag is passed through with the items. Submission goes through the returned
   * Response2.
   */
  Response2 submitList(List items, boolean force);

  Response2 fetchByCode(String code);

  void setLanguage(String language);

  Response2 sendRequest(TwoFaDeliveryOptions options);

  void setBusy(boolean busy);

  VerificationFlow getSettings();

  List getHistory();

  Response2 confirmDetails(EmployeeIdentity identity);

  void refresh();

  String getTitle();

  TwoFaDeliveryOptions getRequest();

  boolean isEnabled();

  Response2 cancelRequest(TwoFaDeliveryOptions options);

  Response2 loadAll();

  boolean isVisible();

  Response2 submitAll();

  Response2 saveAll();

  Response2 retryRequest(TwoFaDeliveryOptions options);

  Response2 resetView();

  List getNotices();

  void setSettings(VerificationFlow flow);

  /**
   * Validation of the input is reported through the returned Response2, not by a return value.
   */
  Response2 validate(String input, boolean force);

  boolean isReady();
}
