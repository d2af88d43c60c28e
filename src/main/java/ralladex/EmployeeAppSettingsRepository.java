/*
 * A stateless static mapper: toDependent builds a profile Dependent from the source's dependent
 * id, then copies the names, relationship code and its display text, and the picture id field by
 * field.
 */
package ralladex;

import com.elrifen.d_entity.bean.Dependent2;
import com.elrifen.ezreceipts.bean.xml.userall.Dependent;

/**
 * Turns the dependents that the employee app settings hold into the profile's Dependent beans.
 */
public final class EmployeeAppSettingsRepository {

    private EmployeeAppSettingsRepository() {
    }

    /**
     * A null source throws NullPointerException at its first getter.
     */
    public static Dependent toDependent(Dependent2 source) {
        Dependent dependent = new Dependent(source.getDependentId());
        dependent.setFirstName(source.getFirstName());
        dependent.setMiddleName(source.getMiddleName());
        dependent.setLastName(source.getLastName());
        dependent.setRelationshipCode(source.getRelationshipCode());
        dependent.setRelationshipCodeDisplayText(source.getRelationshipCodeDisplayText());
        dependent.setProfilePictureId(source.getProfilePictureId());
        return dependent;
    }
}
