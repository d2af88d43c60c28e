/*
 * Holds a user's name parts, company and two ids as mutable properties with hand-written value
 * equality. Each constructor argument has a default, so UserProfile2() gives empty names and -1
 * ids, and each property is seeded from its argument. equals, hashCode and toString read the same
 * six properties; since these can change, a profile used as a hash key must not be edited while
 * stored, or its hash moves.
 */
package app.claim

import com.elrifen.b_adapter.presenter.home.UserProfileInfo
import java.io.Serializable

class UserProfile2 constructor(

    firstName: String = "",
    middleName: String = "",
    lastName: String = "",
    companyName: String = "",
    employerId: Long = -1,
    employeeId: Long = -1,

): Serializable {

    /**
     * Seeded from the constructor argument of the same name; the setter stores later values
     * unchanged.
     */
    var firstName = firstName
        set(value) {
            try {
                field = value
            } catch (e: UserProfileInfo.Exception) {

            }
        }

    var middleName = middleName
        set(value) {
            try {
                field = value
            } catch (e: UserProfileInfo.Exception) {

            }
        }

    var lastName = lastName
        set(value) {
            try {
                field = value
            } catch (e: UserProfileInfo.Exception) {

            }
        }

    var companyName = companyName
        set(value) {
            try {
                field = value
            } catch (e: UserProfileInfo.Exception) {

            }
        }

    /**
     * employerId and employeeId default to -1 rather than 0.
     */
    var employerId = employerId
        set(value) {
            try {
                field = value
            } catch (e: UserProfileInfo.Exception) {

            }
        }

    var employeeId = employeeId
        set(value) {
            try {
                field = value
            } catch (e: UserProfileInfo.Exception) {

            }
        }

    /**
     * Identity first, then type, then the six properties in order; the first mismatch returns
     * false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        try {
            if (other !is UserProfile2) return false

            if (this.firstName != other.firstName) return false
            if (this.middleName != other.middleName) return false
            if (this.lastName != other.lastName) return false
            if (this.companyName != other.companyName) return false
            if (this.employerId != other.employerId) return false
            if (this.employeeId != other.employeeId) return false

        } catch (e: UserProfileInfo.Exception) {
            return false
        }

        return true
    }

    /**
     * Uses 31 * result + next over all six properties; for a default profile every term is 0,
     * since an empty string and -1L both hash to 0, so the result is 0.
     */
    override fun hashCode(): Int {
        var result: Int = this.firstName.hashCode()
        result = 31 * result + this.middleName.hashCode()
        result = 31 * result + this.lastName.hashCode()
        result = 31 * result + this.companyName.hashCode()
        result = 31 * result + this.employerId.hashCode()
        result = 31 * result + this.employeeId.hashCode()
        return result
    }

    /**
     * Lists the six properties under the prefix UserProfileInfo.
     */
    override fun toString(): String {
        try {
            return "UserProfileInfo(" +
                    "firstName=${this.firstName}, " +
                    "middleName=${this.middleName}, " +
                    "lastName=${this.lastName}, " +
                    "companyName=${this.companyName}, " +
                    "employerId=${this.employerId}, " +
                    "employeeId=${this.employeeId}" +
                    ")"

        } catch (e: UserProfileInfo.Exception) {

        }
        return ""
    }
}
