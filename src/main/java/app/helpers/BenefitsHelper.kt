/*
 * Selects benefits and enrolled plans that fall in a recent window and orders Labeled benefit
 * entries. A rate item counts when its rate is positive and its month-and-year label lies fewer
 * than 9 calendar months before a given instant. getEligibleBenefitIds collects the dateMillis of
 * each benefit that has such an item. Date strings of the yyyy-MM-dd'T'HH:mm:ss form go through
 * parseDate, which is used directly and also by BenefitComparator to rank entries by their dates.
 */
package app.helpers

import com.elrifen.c_business.utils.`BenefitsHelper$NullPointerException` as NullPointerException
import com.elrifen.d_entity.bean.BenefitsSettings.BenefitsDetails
import com.elrifen.d_entity.bean.BenefitsSettings.BenefitsDetails.BenefitRateItem
import com.elrifen.d_entity.bean.BenefitsWrapper
import com.elrifen.d_entity.bean.EnrolledPlan2
import com.elrifen.d_entity.bean.Labeled
import com.elrifen.d_entity.bean.CommuterBenefitCardEntity as ServiceEntity
import com.elrifen.d_entity.bean.WWDate
import java.text.ParseException
import java.util.Calendar
import java.util.Collections

object BenefitsHelper {

    /**
     * Like parseDate, but gives null instead of throwing the exception type imported as
     * NullPointerException.
     */
    fun parseDateOrNull(code: String?): WWDate? {
        return try {
            parseDate(code)
        } catch (e: NullPointerException) {
            null
        }
    }

    fun findPlanById(id: Long, currentEnrolledPlans: List<com.elrifen.d_entity.bean.WellnessBenefitDetails>?): com.elrifen.d_entity.bean.WellnessBenefitDetails? {
        return try {
            currentEnrolledPlans?.find { it.id == id }
        } catch (e: NullPointerException) {
            null
        }

    }

    /**
     * A null response gives an empty list, not null. A benefit contributes its dateMillis only
     * when filterActiveMonths finds at least one of its items, and values come in response order
     * with duplicates kept.
     */
    fun getEligibleBenefitIds(response: BenefitsWrapper?, millis: Long): List<Long>? {
        return try {
            val eligibleIds = mutableListOf<Long>()
            val allBenefits = response?.benefits?.items ?: emptyList()
            for (benefit in allBenefits.map { it as BenefitsDetails }) {
                val activeMonths = BenefitsHelper.filterActiveMonths(benefit.firstList.map { it as BenefitRateItem }, millis)
                if (activeMonths.isNotEmpty()) {
                    eligibleIds.add(benefit.dateMillis)
                }
            }
            eligibleIds
        } catch (e: NullPointerException) {
            null
        }
    }

    /**
     * Keeps the items that pass isDueSoon in their original order; an empty input gives an empty
     * list.
     */
    fun filterActiveMonths(benefitMonths: List<BenefitsDetails.BenefitRateItem>, millis: Long): List<BenefitsDetails.BenefitRateItem> {
        val result = mutableListOf<BenefitsDetails.BenefitRateItem>()
        for (item in benefitMonths) {
            if (BenefitsHelper.isDueSoon(item, millis)) {
                result.add(item)
            }
        }
        return result
    }

    /**
     * The enrolled plans of the list whose end date is missing or falls in a month fewer than 9
     * months before millis (the window filterActiveMonths gives benefit months), in list order.
     */
    @JvmName("filterActivePlanMonths")
    fun filterActiveMonths(plans: List<*>?, millis: Long): List<EnrolledPlan2> = plans.orEmpty()
        .filterIsInstance<EnrolledPlan2>()
        .filter { it.endDate == null || monthsBetween(it.endDate!!.toMillisAssumingPTZ(), millis) < 9 }

    /**
     * Null or empty input returns null before any parsing, and a ParseException from
     * WWDate.fromDateFormat also becomes null.
     */
    private fun parseDate(code: String?): WWDate? {
        if (code == null || code.isEmpty()) return null
        return try {
            WWDate.fromDateFormat(code, "yyyy-MM-dd'T'HH:mm:ss")
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Sorts the list in place with BenefitComparator; an exception of the imported
     * NullPointerException type is swallowed.
     */
    fun sortBenefits(currentEnrolledPlans: MutableList<Labeled>) {
        try {
            Collections.sort(currentEnrolledPlans, BenefitComparator())
        } catch (e: NullPointerException) {
        }
    }

    /**
     * Counts calendar-month steps in the default time zone, ignoring day and time. For example,
     * month 11 of one year to month 0 of the next gives 12 + (0 - 11) = 1, and an end in an
     * earlier month than the start gives a negative count.
     */
    private fun monthsBetween(start: Long, end: Long): Int {
        val calStart = Calendar.getInstance()
        calStart.timeInMillis = start
        val calEnd = Calendar.getInstance()
        calEnd.timeInMillis = end
        return (calEnd.get(Calendar.YEAR) - calStart.get(Calendar.YEAR)) * 12 + (calEnd.get(Calendar.MONTH) - calStart.get(
            Calendar.MONTH))
    }

    private fun isDueSoon(entry: BenefitRateItem, millis: Long): Boolean {
        try {
            // Items with a zero or negative rate are never due. The label is parsed as a full
            // month name and year. A label 9 or more months before millis fails, while later
            // months give negative counts that still pass the < 9 test.
            if (entry.rate > 0.0) {
                val dateParsed = WWDate.fromDateFormat(entry.label, "MMMM yyyy")
                val entryDateInMillis: Long = dateParsed.toMillisAssumingPTZ()
                val monthsBetween = monthsBetween(entryDateInMillis, millis)
                return monthsBetween < 9
            }
        } catch (e: NullPointerException) {
        }
        return false
    }


    /**
     * Ranks entries that have a date before undated ones, and undated ones sort by label. Among
     * dated entries, one with a parseable code comes first. The rest compare by WWDate's
     * compareTo, and equal dates fall back to label order.
     */
    class BenefitComparator() : Comparator<Labeled> {

        override fun compare(r1: Labeled, r2: Labeled): Int {
            try {
                return this.compareItems(r1, r2)
            } catch (e: NullPointerException) {
                return 0
            }
        }

        fun compareItems(lhs: Labeled, rhs: Labeled): Int {
            if (!hasAnyDate(lhs) && !hasAnyDate(rhs)) {
                return lhs.label.compareTo(rhs.label)
            } else if (hasAnyDate(lhs) && !hasAnyDate(rhs)) {
                return -1
            } else if (!hasAnyDate(lhs) && hasAnyDate(rhs)) {
                return 1
            } else if (hasPrimaryDate(lhs) && !hasPrimaryDate(rhs)) {
                return -1
            } else if (!hasPrimaryDate(lhs) && hasPrimaryDate(rhs)) {
                return 1
            } else {
                // Picks the date with the same priority as the checks above: an EnrolledPlan2
                // start date first, then the parsed code, then the parsed description.
                val date1: WWDate = when {
                    lhs is EnrolledPlan2 && lhs.startDate != null -> lhs.startDate!!
                    hasPrimaryDate(lhs) -> (lhs as ServiceEntity).let { parseDateOrNull(it.code) }!!
                    else -> (lhs as ServiceEntity).let { parseDateOrNull(it.description) }!!
                }
                val date2: WWDate = when {
                    rhs is EnrolledPlan2 && rhs.startDate != null -> rhs.startDate!!
                    hasPrimaryDate(rhs) -> (rhs as ServiceEntity).let { parseDateOrNull(it.code) }!!
                    else -> (rhs as ServiceEntity).let { parseDateOrNull(it.description) }!!
                }
                val cmp = date1.compareTo(date2)
                return if (cmp == 0) lhs.label.compareTo(rhs.label) else cmp
            }
        }

        /**
         * A ServiceEntity counts as dated through its code or description, and an EnrolledPlan2
         * through a start date whose year is not 0; any other Labeled type never counts as dated.
         */
        private fun hasAnyDate(r: Labeled): Boolean {
            try {
                return hasPrimaryDate(r) || hasSecondaryDate(r) || hasNonZeroDate(r)
            } catch (e: NullPointerException) {
                return false
            }
        }

        private fun hasPrimaryDate(r: Labeled): Boolean {
            return r is ServiceEntity && parseDateOrNull(r.code) != null
        }

        private fun hasSecondaryDate(r: Labeled): Boolean {
            return r is ServiceEntity && parseDateOrNull(r.description) != null
        }

        private fun hasNonZeroDate(r: Labeled): Boolean {
            return r is EnrolledPlan2 && r.startDate != null && r.startDate!!.year != 0
        }
    }
}
