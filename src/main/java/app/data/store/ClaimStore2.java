package app.data.store;

import com.elrifen.d_entity.bean.Dependent2;
import com.elrifen.d_entity.bean.DependentValidationResult;
import com.elrifen.d_entity.bean.DpImageInfo;
import com.elrifen.d_entity.bean.MessageEntity;
import com.elrifen.d_entity.bean.PersonRelationship;
import com.elrifen.d_entity.bean.RolloverClaimInfoEntity;
import com.elrifen.d_entity.bean.SsnValidationResult;

import java.util.List;

import io.reactivex.Completable;

/**
 * Storage for a dependent draft, the claims, their dependents and the images. getClaims
 * and getAllImages return raw Lists, so callers cast the elements.
 * Image results come back as a Completable, keyed either by id or by name.
 */
public interface ClaimStore2 {
    void clear();

    Dependent2 getDraft();

    void setDraft(Dependent2 draft);

    Completable loadImage(long hciPId);

    MessageEntity getErrors();

    SsnValidationResult validateSsn(String ssn);
    DependentValidationResult validateDependentFor(Dependent2 dependent, RolloverClaimInfoEntity claim);
    DependentValidationResult validateDependent();

    void removeDependent(Dependent2 dependent);
    Dependent2 getDependent();

    boolean isReady(RolloverClaimInfoEntity claim);
    boolean matches(String dependentType, RolloverClaimInfoEntity claim);

    List getClaims();
    boolean isValidClaim(RolloverClaimInfoEntity claim);

    List<Dependent2> getDependentsFor(RolloverClaimInfoEntity claim);

    List<Dependent2> getDependents();

    /** Makes the dependent the patient of the claim's current item. */
    void saveDependent(Dependent2 dependent);

    /** The relationships a patient may have to the user, from the profile's plans. */
    List<PersonRelationship> getRelationships();

    boolean isDirty();

    Completable saveImage(long id, DpImageInfo imageInfo);
    List getAllImages();

    boolean hasPending();

    Completable loadImageByName(String name);

    boolean isSaved();

    MessageEntity getMessage();
}
