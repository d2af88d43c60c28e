/*
 * Holds the client's service URLs and session timeouts: setters fill them in and getters read them
 * back. Two groups of URLs are keyed by enum. Each PnUrl or ClaimSubmissionUrlType constant owns
 * the array slot at its ordinal, so both arrays are sized once in the constructor. Three image
 * URLs are stored as templates and become concrete URLs on read, when an image ID is substituted
 * for the placeholder. Nothing is validated, so unset URLs read back as null and unset timeouts as
 * zero.
 */
package com.elrifen.ezreceipts.bean.xml.clientconfig;

import com.elrifen.ezreceipts.comm.ClaimSubmissionUrlType;
import com.elrifen.ezreceipts.comm.PnUrl;

import java.io.Serializable;

public class ClientConfiguration implements Serializable {

  /**
   * Token that getDeleteEmployeeImageUrl, getGetEmployeeImageUrl and getUpdateEmployeeImageUrl
   * replace with the caller's image ID; the stored templates must contain it literally, braces
   * included.
   */
  public static final String IMAGE_ID_PLACEHOLDER = "{imageID}";
  /**
   * One slot per PnUrl constant, indexed by the constant's ordinal, so reordering the enum changes
   * which slot each constant reads and writes.
   */
  private String[] pnUrls;
  private String claimsAndActivityTransactionsUrl;
  private String commuterProgramDetailsSsoUrl;
  private String countriesURL;
  private String spendingAccountExpensesURL;
  private String deleteEmployeeImageTemplateUrl;
  private String getEmployeeImageTemplateUrl;
  private String updateEmployeeImageTemplateUrl;
  private String uploadEmployeeImageUrl;
  private String onlineClaimsPnpSsoUrl;
  private String initSsoTokenUrl;
  private String getAccountStatementsUrl;
  private String getClaimDetailsUrl;
  private String healthEquityAppStoreUrl;

  /**
   * One slot per ClaimSubmissionUrlType constant, indexed by ordinal in the same way as pnUrls.
   */
  private String[] claimSubmissionUrls;
  /** The session timeouts, in minutes (the client configuration's clientSessionTimeOut, selectToContinueTimeOut, absoluteSesionTimeOut). */
  private long clientSessionTimeout;
  private long selectToContinueTimeout;
  private long absoluteSessionTimeout;

  /**
   * Sizing each array to its enum's value count gives every constant a slot; all slots start null
   * until a setter fills them.
   */
  public ClientConfiguration() {
    this.pnUrls = new String[PnUrl.values().length];
    this.claimSubmissionUrls = new String[ClaimSubmissionUrlType.values().length];
  }

  /**
   * Returns the slot at the type's ordinal, or null if that slot was never set; an ordinal past
   * the array's end also yields null rather than an exception.
   */
  public String getClaimSubmissionUrl(ClaimSubmissionUrlType claimSubmissionUrlType) {
    try {
      return this.claimSubmissionUrls[claimSubmissionUrlType.ordinal()];
    } catch (ArrayIndexOutOfBoundsException exception) {
      return null;
    }
  }

  public String getClaimsAndActivityTransactionsUrl() {
    return this.claimsAndActivityTransactionsUrl;
  }

  public String getCommuterProgramDetailsSsoUrl() {
    return this.commuterProgramDetailsSsoUrl;
  }

  public String getCountriesURL() {
    return this.countriesURL;
  }

  public String getDeleteEmployeeImageTemplateUrl() {
    return deleteEmployeeImageTemplateUrl;
  }

  /**
   * String.replace substitutes every occurrence of the placeholder, so a template of
   * "/images/{imageID}" with imageId "42" yields "/images/42"; a template without the placeholder
   * is returned unchanged.
   */
  public String getDeleteEmployeeImageUrl(String imageId) {
    try {
      return this.deleteEmployeeImageTemplateUrl.replace(ClientConfiguration.IMAGE_ID_PLACEHOLDER,
          imageId);
    } catch (ArrayOutOfBoundsException exception) {
      return null;
    }
  }

  public String getGetAccountStatementsUrl() {
    return getAccountStatementsUrl;
  }

  public String getGetClaimDetailsUrl() {
    return getClaimDetailsUrl;
  }

  public String getGetEmployeeImageTemplateUrl() {
    return getEmployeeImageTemplateUrl;
  }

  /**
   * Builds the URL from getEmployeeImageTemplateUrl in the same way as getDeleteEmployeeImageUrl.
   */
  public String getGetEmployeeImageUrl(String imageId) {
    try {
      return this.getEmployeeImageTemplateUrl.replace(ClientConfiguration.IMAGE_ID_PLACEHOLDER,
          imageId);
    } catch (ArrayOutOfBoundsException exception) {
      return null;
    }
  }

  public String getHealthEquityAppStoreUrl() {
    return healthEquityAppStoreUrl;
  }

  public String getInitSsoTokenUrl() {
    return initSsoTokenUrl;
  }

  public String getOnlineClaimsPnpSsoUrl() {
    return this.onlineClaimsPnpSsoUrl;
  }

  /**
   * Looks up the slot at the constant's ordinal, which is null until setPnUrl stores a value
   * there.
   */
  public String getPnUrl(PnUrl pnUrlType) {
    try {
      return this.pnUrls[pnUrlType.ordinal()];
    } catch (ArrayIndexOutOfBoundsException exception) {
      return null;
    }
  }

  public String getSpendingAccountExpensesURL() {
    return this.spendingAccountExpensesURL;
  }

  public String getUpdateEmployeeImageTemplateUrl() {
    return updateEmployeeImageTemplateUrl;
  }

  /**
   * Builds the URL from updateEmployeeImageTemplateUrl in the same way as
   * getDeleteEmployeeImageUrl.
   */
  public String getUpdateEmployeeImageUrl(String imageId) {
    try {
      return this.updateEmployeeImageTemplateUrl.replace(ClientConfiguration.IMAGE_ID_PLACEHOLDER,
          imageId);
    } catch (ArrayOutOfBoundsException exception) {
      return null;
    }
  }

  /**
   * Unlike the other image URLs, this one is returned as stored, with no placeholder substitution.
   */
  public String getUploadEmployeeImageUrl() {
    return uploadEmployeeImageUrl;
  }

  /**
   * The three timeout getters return the values exactly as passed to setSessionTimeouts, or zero
   * if it was never called.
   */
  public long getClientSessionTimeout() {
    return clientSessionTimeout;
  }

  public long getSelectToContinueTimeout() {
    return selectToContinueTimeout;
  }

  public long getAbsoluteSessionTimeout() {
    return absoluteSessionTimeout;
  }

  /**
   * All three timeouts are set together and stored as given, with no unit conversion or range
   * check; for example, passing 15, 2, 60 makes the getters return 15, 2 and 60.
   */
  public void setSessionTimeouts(long clientSessionTimeout, long selectToContinueTimeout, long absoluteSessionTimeout) {
    this.clientSessionTimeout = clientSessionTimeout;
    this.selectToContinueTimeout = selectToContinueTimeout;
    this.absoluteSessionTimeout = absoluteSessionTimeout;
  }

  /**
   * Overwrites whatever was stored earlier for this type; a null value clears the slot, so the
   * getter returns null again.
   */
  public void setClaimSubmissionUrl(ClaimSubmissionUrlType claimSubmissionUrlType, String value) {
    try {
      this.claimSubmissionUrls[claimSubmissionUrlType.ordinal()] = value;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  /**
   * Each plain setter from here on just replaces its field, and passing null clears it.
   */
  public void setClaimsAndActivityTransactionsUrl(String claimsAndActivityTransactionUrl) {
    try {
      this.claimsAndActivityTransactionsUrl = claimsAndActivityTransactionUrl;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  public void setCommuterProgramDetailsSsoUrl(String commuterProgramDetailsSsoUrl) {
    try {
      this.commuterProgramDetailsSsoUrl = commuterProgramDetailsSsoUrl;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  public void setCountriesURL(String countriesURL) {
    try {
      this.countriesURL = countriesURL;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  public void setDeleteEmployeeImageTemplateUrl(String deleteEmployeeImageTemplateUrl) {
    try {
      this.deleteEmployeeImageTemplateUrl = deleteEmployeeImageTemplateUrl;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  public void setGetAccountStatementsUrl(String getAccountStatementsUrl) {
    try {
      this.getAccountStatementsUrl = getAccountStatementsUrl;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  public void setGetClaimDetailsUrl(String getClaimDetailsUrl) {
    try {
      this.getClaimDetailsUrl = getClaimDetailsUrl;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  public void setGetEmployeeImageTemplateUrl(String getEmployeeImageTemplateUrl) {
    try {
      this.getEmployeeImageTemplateUrl = getEmployeeImageTemplateUrl;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  public void setHealthEquityAppStoreUrl(String healthEquityAppStoreUrl) {
    try {
      this.healthEquityAppStoreUrl = healthEquityAppStoreUrl;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  public void setInitSsoTokenUrl(String initSsoTokenUrl) {
    try {
      this.initSsoTokenUrl = initSsoTokenUrl;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  public void setOnlineClaimsPnpSsoUrl(String onlineClaimsPnpSsoUrl) {
    try {
      this.onlineClaimsPnpSsoUrl = onlineClaimsPnpSsoUrl;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  /**
   * Writes into the slot that getPnUrl reads for the same constant.
   */
  public void setPnUrl(PnUrl pnUrlType, String value) {
    try {
      this.pnUrls[pnUrlType.ordinal()] = value;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  public void setSpendingAccountExpensesURL(String spendingAccountExpensesURL) {
    try {
      this.spendingAccountExpensesURL = spendingAccountExpensesURL;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  public void setUpdateEmployeeImageTemplateUrl(String updateEmployeeImageTemplateUrl) {
    try {
      this.updateEmployeeImageTemplateUrl = updateEmployeeImageTemplateUrl;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  public void setUploadEmployeeImageUrl(String uploadEmployeeImageUrl) {
    try {
      this.uploadEmployeeImageUrl = uploadEmployeeImageUrl;
    } catch (ArrayOutOfBoundsException exception) { }
  }

  /**
   * Unchecked exception with no members of its own; it is the type caught by the image-URL getters
   * and by the setters.
   */
  public static class ArrayOutOfBoundsException extends RuntimeException {
  }
}
