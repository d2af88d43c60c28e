/*
 * Contract for trip state: dates, header, flags, limit and summary lists, overall and per
 * ClaimBenefit.
 */
package app.model;

import com.elrifen.d_entity.bean.ClaimBenefit;
import com.elrifen.d_entity.bean.MessageEntity;
import com.elrifen.d_entity.bean.SsnValidationResult;
import com.elrifen.d_entity.bean.WWDate;

public interface TripState {
    /**
     * Returns an EntryList, so calling isReady on it tells whether the summary has any entries.
     */
    EntryList getSummary();

    boolean isRequired();

    void setFlag(String key, boolean enabled);

    WWDate getDate();

    void reset();

    void setDate(WWDate date);

    boolean isFinal();

    /**
     * Returns a boxed Boolean, so null is possible, unlike the primitive flag queries.
     */
    Boolean getOverride();

    WWDate getEndDate();

    MessageEntity getHeader();

    boolean isChecked();

    void setChecked(boolean checked);

    /**
     * Gives a summary scoped to one ClaimBenefit. isAllowed answers permission for the same
     * argument type.
     */
    EntryList getSummaryFor(ClaimBenefit claimBenefit);

    boolean isActive();

    boolean isHidden();

    SsnValidationResult getLimit();

    boolean isAllowed(ClaimBenefit claimBenefit);

    boolean isReadOnly();
}
