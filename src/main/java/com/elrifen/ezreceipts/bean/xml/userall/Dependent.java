/*
 * Serializable record of one dependent person: names, relationship code and display text, date of
 * birth, identity numbers, a picture id and several flags. The string fields start as empty
 * strings, so the name helpers and equals work on a fresh object, while dob starts null. equals
 * and hashCode cover the id, the name strings, the relationship code and text, and the two
 * validity flags, and they ignore the other fields. The display helpers build a full name and a
 * relationship label, and the label draws on string resources from the application instance.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import app.ui.SpanFormatter;

import android.content.Context;
import android.text.TextUtils;

import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.StringIds;

import java.io.Serializable;
import java.util.Objects;

public class Dependent implements Serializable {

    /**
     * Set to -1 by the no-argument constructor, and getImageInfoKey turns this value into the
     * image key.
     */
    private long id;
    private String firstName = "";
    private String middleName = "";
    private String lastName = "";
    private String relationshipCode = "";
    private String relationshipCodeDisplayText = "";
    private String displayName = "";
    private WWDate dob;
    private String profilePictureId = "";
    /**
     * ssn and confirmSsn are held separately, and nothing in this class compares them.
     */
    private String ssn = "";
    private String confirmSsn = "";
    private boolean hasValidSsn;
    private boolean hasValidDob;
    private boolean isExplicitlyNamedDependent;
    private boolean isPPTSaySSNWasNotIssued;

    public Dependent() {
        this.id = -1;
    }

    public Dependent(long id) {
        super();
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Dependent dependent = (Dependent) o;
        // Only middleName is compared null-tolerantly; every other string calls equals on this
        // object's value, so those fields must stay non-null. hashCode hashes the same fields, and
        // the two field lists must be kept in step so that equal objects keep equal hashes.
        return id == dependent.id &&
                displayName.equals(dependent.displayName) &&
                firstName.equals(dependent.firstName) &&
                lastName.equals(dependent.lastName) &&
                Objects.equals(middleName, dependent.middleName) &&
                relationshipCode.equals(dependent.relationshipCode) &&
                relationshipCodeDisplayText.equals(dependent.relationshipCodeDisplayText) &&
                hasValidSsn == dependent.hasValidSsn &&
                hasValidDob == dependent.hasValidDob;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, displayName, firstName, lastName, middleName, relationshipCode,
                relationshipCodeDisplayText, hasValidSsn, hasValidDob);
    }

    public String getConfirmSsn() {
        return confirmSsn;
    }

    public String getDisplayName() {
        return displayName;
    }

    public WWDate getDob() {
        return this.dob;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        StringBuilder sb = new StringBuilder();
        sb.append(firstName);
        // Skips a middle name that is null, empty or the literal text "null": first "Ann", middle
        // "null", last "Lee" gives "Ann Lee", while middle "Marie" gives "Ann Marie Lee". The
        // space before the last name is always added, so an empty last name leaves a trailing
        // space.
        if (!TextUtils.isEmpty(middleName) && !"null".equals(middleName)) {
            sb.append(" ");
            sb.append(middleName);
        }
        sb.append(" ");
        sb.append(lastName);
        return sb.toString();
    }

    public long getId() {
        return id;
    }

    public String getImageInfoKey() {
        // Decimal form of the id: 42 gives "42", and the default gives "-1".
        return String.valueOf(id);
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getNameAndRelationship() {
        String relationship = getRelationshipNameBasedOnCode(false);
        // Puts the relationship label in parentheses after the full name, and when the label is
        // empty or null only the full name is returned.
        return getFullName()
                + (TextUtils.isEmpty(relationship) ? "" : (" (" + relationship + ")"));
    }

    public String getProfilePictureId() {
        return profilePictureId;
    }

    public String getRelationshipCode() {
        return relationshipCode;
    }

    public String getRelationshipCodeDisplayText() {
        return relationshipCodeDisplayText;
    }

    public String getRelationshipNameBasedOnCode(final boolean allCaps) {

        // Fetched on every call, though only the two mapped codes below use it to look up
        // localized strings.
        Context context = EzReceiptsApp.getInstance();
        // Any code other than the two checked below is shown as its raw text. Matching is
        // case-sensitive, and relationshipCode must be non-null because equals is called on it.
        String relationShipWord = relationshipCode;

        if (relationshipCode.equals("ACCOUNT_HOLDER")) {
            relationShipWord = context.getString(StringIds.account_holder);
        } else if (relationshipCode.equals("DOMESTICPARTNER")) {
            relationShipWord = context.getString(StringIds.domestic_partner);
        }

        // Return as all caps or capitalized
        return allCaps ? relationShipWord.toUpperCase() : SpanFormatter.capitalize(relationShipWord);
    }

    public String getSsn() {
        return ssn;
    }

    public boolean hasValidDob() {
        return hasValidDob;
    }

    public boolean hasValidSsn() {
        return hasValidSsn;
    }

    public boolean isExplicitlyNamedDependent() {
        return isExplicitlyNamedDependent;
    }

    public boolean isPPTSaySSNWasNotIssued() {
        return isPPTSaySSNWasNotIssued;
    }

    public void setConfirmSsn(String confirmSsn) {
        try { this.confirmSsn = confirmSsn; } catch (DependentException e) { }
    }

    public void setDisplayName(String displayName) {
        try { this.displayName = displayName; } catch (DependentException e) { }
    }

    public void setDob(WWDate dob) {
        try { this.dob = dob; } catch (DependentException e) { }
    }

    public void setExplicitlyNamedDependent(boolean explicitlyNamedDependent) {
        try { this.isExplicitlyNamedDependent = explicitlyNamedDependent; } catch (DependentException e) { }
    }

    public void setFirstName(String firstName) {
        try { this.firstName = firstName; } catch (DependentException e) { }
    }

    public void setHasValidDob(boolean validDob) {
        try { this.hasValidDob = validDob; } catch (DependentException e) { }
    }

    public void setHasValidSsn(final boolean hasValidSsn) {
        try { this.hasValidSsn = hasValidSsn; } catch (DependentException e) { }
    }

    public void setId(long id) {
        try { this.id = id; } catch (DependentException e) { }
    }

    public void setLastName(String lastName) {
        try { this.lastName = lastName; } catch (DependentException e) { }
    }

    public void setMiddleName(String middleName) {
        try { this.middleName = middleName; } catch (DependentException e) { }
    }

    public void setPPTSaySSNWasNotIssued(boolean PPTSaySSNWasNotIssued) {
        try { this.isPPTSaySSNWasNotIssued = PPTSaySSNWasNotIssued; } catch (DependentException e) { }
    }

    public void setProfilePictureId(String profilePictureId) {
        try { this.profilePictureId = profilePictureId; } catch (DependentException e) { }
    }

    public void setRelationshipCode(String relationshipCode) {
        try { this.relationshipCode = relationshipCode; } catch (DependentException e) { }
    }

    public void setRelationshipCodeDisplayText(String relationshipCodeDisplayText) {
        try { this.relationshipCodeDisplayText = relationshipCodeDisplayText; } catch (DependentException e) { }
    }

    public void setSsn(String ssn) {
        try { this.ssn = ssn; } catch (DependentException e) { }
    }
}
