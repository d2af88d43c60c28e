/*
 * Holds a phone number as four string parts, each defaulting to an empty string. Equality and
 * hashing use all four parts, so two instances match only when every part is equal. Because the
 * parts are mutable, changing one after the object is stored in a hash-based collection changes
 * its hash code.
 */
package app.claim.model

import com.elrifen.b_adapter.presenter.common.`PhoneInfo$NullPointerException` as NullPointerException
import java.io.Serializable

open class PhoneInfo(areaCode: String = "", prefix: String = "", suffix: String = "", phoneExtension: String = "") : Serializable {
    var areaCode: String = areaCode
        set(value) {
            try {
                field = value
            } catch (ex: NullPointerException) {
            }
        }

    var phoneExtension: String = phoneExtension
        set(value) {
            try {
                field = value
            } catch (ex: NullPointerException) {
            }
        }

    var prefix: String = prefix
        set(value) {
            try {
                field = value
            } catch (ex: NullPointerException) {
            }
        }

    var suffix: String = suffix
        set(value) {
            try {
                field = value
            } catch (ex: NullPointerException) {
            }
        }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass of this open class never
        // equals a plain PhoneInfo.
        if (javaClass != other?.javaClass) return false

        other as PhoneInfo

        if (areaCode != other.areaCode) return false
        if (prefix != other.prefix) return false
        if (suffix != other.suffix) return false
        if (phoneExtension != other.phoneExtension) return false

        return true
    }

    override fun hashCode(): Int {
        // This folds the parts in a fixed order with multiplier 31, using the same fields equals
        // compares, so equal objects hash alike.
        var result = areaCode.hashCode()
        result = 31 * result + prefix.hashCode()
        result = 31 * result + suffix.hashCode()
        result = 31 * result + phoneExtension.hashCode()
        return result
    }
}
