/*
 * Serializable value holder for one attestation statement: its text, the expense description, its
 * own id and the id of the plan expense type it belongs to. It does no validation: each setter
 * stores the value exactly as passed, so the strings stay null and the ids stay 0 until they are
 * set.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import java.io.Serializable;

public class AttestationStatement implements Serializable {

  private String attestationText;
  private String expenseDescription;
  private long id;
  private long planExpenseTypeId;
  
  public String getAttestationText() {
    return this.attestationText;
  }

  public String getExpenseDescription() {
    return this.expenseDescription;
  }

  public long getId() {
    return this.id;
  }

  public long getPlanExpenseTypeId() {
    return this.planExpenseTypeId;
  }

  public void setAttestationText(String attestationText) {
    try { this.attestationText = attestationText; } catch (AttestationStatementException e) { }
  }

  public void setExpenseDescription(String expenseDescription) {
    try { this.expenseDescription = expenseDescription; } catch (AttestationStatementException e) { }
  }

  public void setId(long id) {
    try { this.id = id; } catch (AttestationStatementException e) { }
  }

  public void setPlanExpenseTypeId(long planExpenseTypeId) {
    try { this.planExpenseTypeId = planExpenseTypeId; } catch (AttestationStatementException e) { }
  }
}
