/*
 * Carries one claim as a serializable record. The full constructor fills the identity, people,
 * date, money and status fields, plus closed and pending. The chooser fields from claimNumber to
 * amounts, and the selected tick, are public and filled in afterwards. Java serialization writes
 * every non-transient field, so any non-null summary, amounts or amount value must itself be
 * serializable or writing fails.
 */
package app.obtaro;

import java.io.Serializable;

public final class Claim2 implements Serializable {
    private boolean pending;
    public long id;
    public String status;
    public PmbAmountSummary summary;
    public boolean closed;
    public String providerName;
    public String patientName;
    public String billedAmount;
    public String reference;
    public String serviceDate;
    private String note;
    private Amount amount;
    /** Pick-and-process claim chooser row (ClaimChooserMapper, SelectedClaimsView). */
    public String claimNumber;
    public String claimDate;
    public String claimType;
    public String claimSubtype;
    public PmbAmountSummary amounts;
    /** Whether the user ticked the claim in the list (the row's checkbox). */
    public boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads the same selected field as isSelected, so ticking through setChecked shows in
     * isSelected and the reverse.
     */
    public boolean getChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    public Claim2() {
    }

    public Claim2(long id, String patientName, String providerName, String serviceDate, String billedAmount, String status, String reference, String note, PmbAmountSummary summary, Amount amount, boolean closed, boolean pending) {
        this.id = id;
        this.patientName = patientName;
        this.providerName = providerName;
        this.serviceDate = serviceDate;
        this.billedAmount = billedAmount;
        this.status = status;
        this.reference = reference;
        this.note = note;
        this.summary = summary;
        this.amount = amount;
        this.closed = closed;
        this.pending = pending;
    }
}
