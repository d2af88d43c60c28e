/*
 * Converts phone numbers between stored parts (area code, prefix, suffix) and display text.
 * formatPhone builds the display form and adds a separator only once a part reaches its configured
 * length. splitPhoneInput and splitPhoneNo reverse that for edited text: they first undo a
 * backspaced separator by comparing the text with formatPhone's output, then cut the digits at the
 * same lengths. isValidPhone and formatPhoneLabel check a Phone and choose its caption.
 * formatDigits and extractPhoneNumber handle free text without the length resources.
 */
package app.phone

import com.elrifen.b_adapter.presenter.profile_preferences.PhoneSettings.Phone
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.IntegerRes
import com.elrifen.ezreceipts.StringIds
import java.util.regex.Matcher
import java.util.regex.Pattern
import app.claim.model.PhoneInfo

object PhoneFormatter {
    @JvmStatic
    fun extractPhoneNumber(phoneNumber: CharSequence): String {
        // Accepts "(555) 123-4567", "555-123-4567" or a bare "123-4567". Only the first match is
        // returned, so "call 555-123-4567 now" gives "555-123-4567"; with no match the result is
        // empty.
        val pattern: Pattern = Pattern.compile("((\\(\\d{3}\\) ?)|(\\d{3}-))?\\d{3}-\\d{4}")
        val matcher: Matcher = pattern.matcher(phoneNumber)
        return if (matcher.find()) {
            matcher.group()
        } else {
            ""
        }
    }

    @JvmStatic
    fun formatPhone(phoneInfo: PhoneInfo): String {
        val context = EzReceiptsApp.getInstance()
        var result: StringBuilder? = StringBuilder()
        if (phoneInfo.areaCode.length > 0) {
            result?.append("(")
            result?.append(phoneInfo.areaCode)
            // A part that is not yet full gets no closing separator, so live input stays editable.
            // If the limits are 3 and 3, area "555" plus prefix "12" gives "(555) 12", while area
            // "55" alone gives "(55".
            if (phoneInfo.areaCode.length == context.resources.getInteger(IntegerRes.maxPhoneAreaCode)) {
                result?.append(") ")
            }
        }
        if (phoneInfo.prefix.length > 0) {
            result?.append(phoneInfo.prefix)
            if (phoneInfo.prefix.length == context.resources.getInteger(IntegerRes.maxPhonePrefix)) {
                result?.append("-")
            }
        }
        if (phoneInfo.suffix.length > 0) {
            result?.append(phoneInfo.suffix)
        }
        return result.toString()
    }

    fun formatDigits(input: String): String {
        var sb: StringBuilder? = StringBuilder()

        for (c in input) {
            if (Character.isDigit(c)) {
                sb?.append(c)
            }
        }
        val resultStr: String = sb.toString()

        // Digits are grouped 3-3-4, and anything past ten digits is dropped. A partial group still
        // gets its dash: "5551234" gives "555-123-4", six digits give "555-123-", and three give
        // "555-". Fewer than three digits come back unchanged.
        when {
            resultStr.length >= 10 -> {
                val norm1 = resultStr.substring(0, 3)
                val norm2 = resultStr.substring(3, 6)
                val norm3 = resultStr.substring(6, 10)

                return norm1 + "-" + norm2 + "-" + norm3
            }
            resultStr.length >= 6 -> {
                val norm1 = resultStr.substring(0, 3)
                val norm2 = resultStr.substring(3, 6)
                val norm3 = resultStr.substring(6)

                return norm1 + "-" + norm2 + "-" + norm3
            }
            resultStr.length >= 3 -> {
                val norm1 = resultStr.substring(0, 3)
                val norm2 = resultStr.substring(3)

                return norm1 + "-" + norm2
            }
            else -> {
                return resultStr
            }
        }

    }

    //region phoneInfo aware methods
    fun formatPhoneLabel(phone: Phone): String {
        // The order matters. An unsaved phone (id -1) that is incomplete gets no label, and a
        // verified phone never gets one even if unsaved. Only after those checks does an unsaved
        // phone get the new label. Saved phones get the main or other template filled with their
        // note.
        return when {
            phone.phoneId == -1L && !isValidPhone(phone) -> ""
            phone.isVerified -> ""
            phone.phoneId == -1L -> EzReceiptsApp.getInstance().getString(StringIds.newPhoneLabel)
            else -> run {
                val defaultLabel = EzReceiptsApp.getInstance().getString(
                        if (phone.isMain) StringIds.mainPhoneLabel else StringIds.otherPhoneLabel)
                String.format(defaultLabel, phone.note)
            }
        }
    }

    fun isValidPhone(phone: Phone): Boolean {
        val context = EzReceiptsApp.getInstance()
        // Each part must be exactly its configured length, which is non-zero, and a category must
        // be set (not -1).
        val areaCodeValid = phone.areaCode.length != 0 && phone.areaCode.length == context.resources.getInteger(IntegerRes.maxPhoneAreaCode)
        val prefixValid = phone.prefix.length != 0 && phone.prefix.length == context.resources.getInteger(IntegerRes.maxPhonePrefix)
        val suffixValid = phone.suffix.length != 0 && phone.suffix.length == context.resources.getInteger(IntegerRes.maxPhoneSuffix)
        val categoryIdValid = phone.categoryId != -1L

        return areaCodeValid && prefixValid && suffixValid && categoryIdValid
    }

    fun splitPhoneInput(phone: Phone, phoneInput: String) {
        val context = EzReceiptsApp.getInstance()
        var phoneLabel = PhoneFormatter.formatPhone(phone)
        var input = phoneInput
        // A deleted character right after an auto-inserted separator also removes the separator
        if ((phoneLabel.endsWith("-") || phoneLabel.endsWith(") ")) &&
                input.length == phoneLabel.length - 1) {
            // Example: area "555" formats as "(555) ". Backspacing the space leaves "(555)", one
            // character shorter, so two characters are dropped, leaving "(55". That removes the
            // last digit together with the separator.
            input = input.dropLast(if (phoneLabel.endsWith(") ")) 2 else 1)
        }

        val maxPhoneAreaCode = context.resources.getInteger(IntegerRes.maxPhoneAreaCode)
        val maxPhonePrefix = context.resources.getInteger(IntegerRes.maxPhonePrefix)
        val maxPhoneSuffix = context.resources.getInteger(IntegerRes.maxPhoneSuffix)

        val suffixIndex = maxPhoneAreaCode + maxPhonePrefix
        val maxLengthIndex = suffixIndex + maxPhoneSuffix

        var rawDigitsStr = input.replace("[^0-9]".toRegex(), "")
        val rawDigits = StringBuilder(rawDigitsStr)
        val rawPhoneLength = rawDigits.length
        // Only digits count. Extra digits beyond the total of the three limits are cut, and the
        // substring ends below are clamped to those limits, so the indices stay in range.
        if (rawPhoneLength > maxLengthIndex) {
            rawDigits.delete(maxLengthIndex, rawPhoneLength)
        }

        // With limits 3/3/4, the digits "5551234" become area "555", prefix "123" and suffix "4".
        // Parts that receive no digits are set to empty.
        phone.areaCode = rawDigits.substring(0, rawPhoneLength.coerceAtMost(maxPhoneAreaCode))
        if (rawPhoneLength > maxPhoneAreaCode) {
            phone.prefix = rawDigits.substring(
                    maxPhoneAreaCode,
                    rawPhoneLength.coerceAtMost(maxPhoneAreaCode + maxPhonePrefix))
        } else {
            phone.prefix = ""
        }
        if (rawPhoneLength > suffixIndex) {
            phone.suffix = rawDigits.substring(
                    suffixIndex,
                    rawPhoneLength.coerceAtMost(maxLengthIndex))
        } else {
            phone.suffix = ""
        }
    }

    /**
     * Follows the same steps and gives the same results as splitPhoneInput, using Math.min where
     * that method uses coerceAtMost.
     */
    fun splitPhoneNo(phone: Phone, phoneNo: String) {
        val context = EzReceiptsApp.getInstance()
        var phoneLabel = PhoneFormatter.formatPhone(phone)
        var phoneNumber = phoneNo
        // A deleted character right after an auto-inserted separator also removes the separator
        if ((phoneLabel.endsWith("-") || phoneLabel.endsWith(") ")) &&
                phoneNumber.length == phoneLabel.length - 1) {
            phoneNumber = phoneNumber.dropLast(if (phoneLabel.endsWith(") ")) 2 else 1)
        }

        val maxPhoneAreaCode = context.resources.getInteger(IntegerRes.maxPhoneAreaCode)
        val maxPhonePrefix = context.resources.getInteger(IntegerRes.maxPhonePrefix)
        val maxPhoneSuffix = context.resources.getInteger(IntegerRes.maxPhoneSuffix)

        val suffixIndex = maxPhoneAreaCode + maxPhonePrefix
        val maxLengthIndex = suffixIndex + maxPhoneSuffix

        var rawDigitsStr = phoneNumber.replace("[^0-9]".toRegex(), "")
        val rawDigits = StringBuilder(rawDigitsStr)
        val rawPhoneLength = rawDigits.length
        if (rawPhoneLength > maxLengthIndex) {
            rawDigits.delete(maxLengthIndex, rawPhoneLength)
        }

        phone.areaCode = rawDigits.substring(0, Math.min(rawPhoneLength, maxPhoneAreaCode))
        if (rawPhoneLength > maxPhoneAreaCode) {
            phone.prefix = rawDigits.substring(
                    maxPhoneAreaCode,
                    Math.min(rawPhoneLength, maxPhoneAreaCode + maxPhonePrefix))
        } else {
            phone.prefix = ""
        }
        if (rawPhoneLength > suffixIndex) {
            phone.suffix = rawDigits.substring(
                    suffixIndex,
                    Math.min(rawPhoneLength, maxLengthIndex))
        } else {
            phone.suffix = ""
        }
    }
    //endregion phoneInfo aware methods
}
