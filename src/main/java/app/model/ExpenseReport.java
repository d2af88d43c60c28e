/*
 * Contract for an expense report. It covers status queries such as draft, submitted, approved,
 * rejected, paid, locked, expired and overdue; editable header fields such as title, description,
 * currency, dates and priority; entry and attachment lists; and amounts. Only signatures are
 * declared, so how setters, recalculate and refresh affect the queries depends on the
 * implementation.
 */
package app.model;

import com.elrifen.d_entity.bean.BenefitsSettings.BenefitsDetails.BenefitRateItem;
import com.elrifen.d_entity.bean.ClaimEntity;
import com.elrifen.d_entity.bean.ClaimType2;
import com.elrifen.d_entity.bean.ExpenseValidation;
import com.elrifen.d_entity.bean.PayMeSummary;
import com.elrifen.d_entity.bean.PfaSettingsEntity;
import com.elrifen.d_entity.bean.WWDate;

import io.reactivex.Observable;

import java.util.List;

public interface ExpenseReport {
    void reset2();

    void lock();

    void setOwner(String id);

    PfaSettingsEntity getStatus();

    boolean isDraft();

    void addEntry(String code, WWDate date, String description, List files);

    boolean isTravelRequired();

    void setCurrency(String currency);

    boolean isPaid();

    boolean isSubmittable();

    void setPriority(int level);

    boolean isEditable();

    boolean isApproved();

    boolean isRejected();

    void approve();

    String getReceiptId();

    /**
     * Returns a raw Observable whose element type is not declared.
     */
    Observable getPolicy();

    BenefitRateItem getBenefitRate();

    boolean isLegacy();

    boolean hasFlag(int flag);

    void setDueDate(WWDate date);

    PayMeSummary getCostCenter();

    void setStatus(PfaSettingsEntity status);

    String getTitle();

    ClaimEntity getEmployee();

    boolean isCorporate();

    WWDate getStartDate();

    boolean isOverdue();

    void clearErrors();

    void setTitle(String title);

    boolean isValid();

    WWDate getEndDate();

    void setRequireReceipt(boolean enabled);

    void recalculate();

    /**
     * The total is a long in cents, while getAmount and setAmount use a double, so the two forms
     * differ in type and precision.
     */
    long getTotalCents();

    boolean hasChanges();

    void setStartDate(WWDate date);

    WWDate getSubmitDate();

    List getEntries();

    /**
     * Looks up an entry by a long id. What happens when no entry matches is left to the
     * implementation.
     */
    ExpenseValidation findEntry(long id);

    double getAmount();

    String getCurrency();

    boolean hasReceipts();

    WWDate getDate();

    boolean isExpired();

    boolean isEligible();

    void finish();

    String getDescription();

    WWDate getCreatedDate();

    ClaimType2 getOwnerInfo();

    void clearAttachments();

    void setDescription(String value);

    int getPriorityLevel();

    boolean isLocked();

    boolean isSubmitted();

    List getAttachments();

    void setLocked(boolean locked);

    void setSubmitted(boolean submitted);

    void refresh();

    boolean isRefundable();

    boolean isReimbursable();

    /**
     * immediate is a boxed Boolean, so callers can also pass null.
     */
    void setAmount(double amount, Boolean immediate);

    boolean matchesCode(String code);
}
