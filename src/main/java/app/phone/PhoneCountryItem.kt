/*
 * Holds one country entry for phone input: a drawable resource id, a code and a label. equals and
 * hashCode compare all three fields, so items work as values in sets and maps.
 */
package app.phone

class PhoneCountryItem(
        val imageRes: Int,
        val code: String,
        val label: String
) {
    //region Object access
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PhoneCountryItem) {
            return false
        }
        val that = other
        if (imageRes != that.imageRes) {
            return false
        }
        if (code != that.code) {
            return false
        }
        if (label != that.label) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = imageRes
        // Uses the usual 31-multiplier mix over the same fields that equals checks, so equal items
        // always get equal hashes.
        result = 31 * result + code.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        return "PhoneCountryItem(imageRes=$imageRes, code=$code, label=$label)"
    }
    //endregion Object access
}
