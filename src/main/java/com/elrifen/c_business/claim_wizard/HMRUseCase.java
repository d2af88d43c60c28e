package com.elrifen.c_business.claim_wizard;

import com.elrifen.d_entity.bean.ClaimMenuItem;
import com.elrifen.d_entity.bean.WizardResponse;
import io.reactivex.Single;

import java.util.List;

/**
 * The hold-my-receipt use case (HMRUseCaseImpl): the claim's receipts and description, its import
 * and the steps the user has acknowledged.
 */
public interface HMRUseCase {
    boolean isImportValid();

    boolean isImportComplete();

    void setImportCount(int count);

    void acknowledgeStepOne();

    void acknowledgeStepTwo();

    void acknowledgeStepThree();

    int getImportCount();

    void setImportedFlag(boolean imported);

    void setOptionalFlag(boolean optional);

    void submitClaim();

    Single<WizardResponse> saveClaim();

    boolean isReviewRequired();

    String getAppMessage();

    boolean hasMaxEntries();

    List<String> getEntries();

    void removeEntry(String entry);

    void addEntry(String entry);

    boolean containsEntry(String existingEntry);

    boolean isIncomplete();

    boolean isPending();

    boolean isFeatureEnabled();

    String getDescription();

    void setDescription(String description);

    List<ClaimMenuItem> getMenuItems();

    /** A description with nothing but blanks is refused (HmrEnterDescriptionPresenterImpl). */
    default boolean isDescriptionInvalid(String description) {
        return description.trim().isEmpty();
    }
}
