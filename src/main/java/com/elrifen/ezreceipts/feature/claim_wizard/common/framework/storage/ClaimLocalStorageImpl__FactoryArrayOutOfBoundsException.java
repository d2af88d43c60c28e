/*
 * Unchecked exception that declares only an empty no-argument constructor.
 */
package com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage;

public class ClaimLocalStorageImpl__FactoryArrayOutOfBoundsException  extends RuntimeException {
  public ClaimLocalStorageImpl__FactoryArrayOutOfBoundsException() {
  }
}
