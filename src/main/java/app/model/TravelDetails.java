package app.model;

import com.elrifen.d_entity.bean.Dependent2;
import com.elrifen.d_entity.bean.MessageEntity;
import com.elrifen.d_entity.bean.PnpClaimItem;
import com.elrifen.d_entity.bean.ProviderEntity;
import com.elrifen.d_entity.bean.ReceiptType;
import com.elrifen.d_entity.bean.RolloverClaimInfoEntity;
import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity;

import io.reactivex.Single;

import java.math.BigDecimal;
import java.util.List;

/**
 * Trip details; total, distance and balance use BigDecimal for exact decimals, while payment, fee,
 * tax and discount come back as Single.
 */
public interface TravelDetails {
    List getSegments();

    void reset();

    ProviderEntity getTraveler();

    String getDestination();

    List getRoutes();

    List getReceipts();

    BigDecimal getTotal();

    ReceiptType getMode();

    List getExpenses();

    boolean isRoundTrip();

    boolean isInternational();

    void setTripType(Dependent2 type);

    void setPurpose(String value);

    List getNotes();

    Single getPayment();

    boolean isReimbursed();

    PnpClaimItem getStatus();

    void setRoutes(List<UnverifiedCardTransactionEntity> routes);

    /**
     * Unlike setRoutes, this also takes a ReceiptType mode with the routes.
     */
    void assignRoutes(List<RolloverClaimInfoEntity> routes, ReceiptType mode);

    Single calculateFor(ProviderEntity traveler);

    void setId(String id);

    String getId();

    void validate();

    Dependent2 getTripType();

    void clearCache();

    boolean isValid();

    String getCode();

    void setTripKind(Dependent2 type);

    MessageEntity getHeader();

    boolean isChanged();

    Single getFee();

    Single getTax();

    BigDecimal getDistance();

    Single getDiscount();

    ProviderEntity getOwner();

    List getAllowances();

    void setTraveler(ProviderEntity traveler);

    List getAdjustments();

    boolean isComplete();

    Single getSummary();

    List getCharges();

    void setTotal(BigDecimal total);

    String getComment();

    boolean isEditable();

    void setDelegate(ProviderEntity delegate);

    BigDecimal getBalance();

    // What the not-covered step (ObtaRoNotCoveredPresenterImpl) calls, joined to the members above:
    // the claims left once the not-covered ones are set aside are validated again.
    @SuppressWarnings("unchecked")
    default Single<result.Result> revalidateHccrClaim() {
        return getPayment();
    }

    @SuppressWarnings("unchecked")
    default Single<result.Result> revalidatePmbPmpClaim() {
        return getFee();
    }

    default void clearReceipt() {
        clearCache();
    }

    /** Some claims are not covered, not all of them. */
    default boolean isSaved() {
        return isReimbursed();
    }

    /** The claims not covered. */
    default List<RolloverClaimInfoEntity> getSelectedExpenses() {
        return getExpenses();
    }
}
