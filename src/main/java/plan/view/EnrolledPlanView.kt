/*
 * Renders one enrolled benefit plan as a card: bind fills a title, an amount and up to three label
 * and value rows from an EnrolledPlan2, choosing between an HSA layout and a general layout, then
 * builds a spoken summary and the store section. Views are looked up once in bindViews from the
 * init block, so every lateinit field is set before bind can run. When the plan is active and fsa
 * is true, the general layout totals several plans fetched through DateFormatter.getEnrolledPlans
 * and marks terminated plans with bold, tinted text. bindStoreContainer and addSubPlanRows empty
 * their parent before adding views, so a repeated bind replaces content instead of stacking it.
 */
package plan.view

import app.claim.EnrolledPlan2
import app.claim.EnrollmentInfo
import com.elrifen.d_entity.bean.PlanStatus as EnrollmentStatus

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.google.android.material.textview.MaterialTextView
import com.elrifen.ezreceipts.ui.util.BaseConstants
import com.elrifen.d_entity.bean.PlanTypeCode
import com.elrifen.d_entity.bean.WWDate
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan
import com.elrifen.ezreceipts.comm.ProgramType

import app.phone.AccessibilityText
import app.phone.DateFormatter

import java.util.regex.Pattern

class EnrolledPlanView constructor(context: Context?) :
    RelativeLayout(context) {
    private lateinit var titleTv: MaterialTextView
    private lateinit var amountTv: MaterialTextView
    private lateinit var hsaOnCallStatusTv: MaterialTextView

    /*info container*/
    private lateinit var upperLabelTv: MaterialTextView
    private lateinit var upperTv: MaterialTextView
    private lateinit var middleLabelTv: MaterialTextView
    private lateinit var middleTv: MaterialTextView
    private lateinit var lowerLabelTv: MaterialTextView
    private lateinit var lowerTv: MaterialTextView
    private lateinit var lowerTvLayout: View
    private lateinit var upperContainer: TableRow
    private lateinit var lowerContainer: TableRow
    private lateinit var middleContainer: TableRow
    private lateinit var mainView: View
    private lateinit var fsaStoreContainer: View
    /**
     * Called when the store link in the store section is tapped; if left null, the tap does
     * nothing.
     */
    var fsaStoreListener: ( () -> Unit)? = null
    /**
     * Called from the cardless pay button, which is made visible only for DIRECT_PAY plans; if
     * left null, the tap does nothing.
     */
    var fsaCardlessPayListener: ( () -> Unit)? = null

    /**
     * Inflation and lookups happen here, so the lateinit fields are ready before any caller
     * reaches bind.
     */
    init {
        bindViews()
    }

    private fun bindViews() {
        View.inflate(context, R.layout.h2, this)
        titleTv = findViewById(R.id.dl)
        amountTv = findViewById(R.id.o3)
        hsaOnCallStatusTv = findViewById(R.id.xb)

        upperLabelTv = findViewById(R.id.Pm)
        upperTv = findViewById(R.id.Qm)

        middleLabelTv = findViewById(R.id.Ed)
        middleTv = findViewById(R.id.Fd)

        lowerLabelTv = findViewById(R.id.hd)
        lowerTv = findViewById(R.id.id)
        lowerTvLayout = findViewById(R.id.jd)

        upperContainer = findViewById(R.id.Om)
        middleContainer = findViewById(R.id.Dd)
        lowerContainer = findViewById(R.id.gd)

        mainView = findViewById(R.id.od)
        fsaStoreContainer = findViewById(R.id.na)
    }

    /**
     * Rebuilds the store section for the current plan: the host is hidden for status NONE,
     * emptied, and given one freshly inflated section whose click handlers call the public
     * listeners.
     */
    private fun bindStoreContainer(enrolledPlanInfo: EnrolledPlan2) {
        // Looks up the same id that bindViews stored in fsaStoreContainer, and removeAllViews
        // keeps a second bind from adding a second section.
        val viewGroup = findViewById<RelativeLayout>(R.id.na).apply {
            visibility = if (enrolledPlanInfo.planStatus == EnrollmentStatus.NONE) View.GONE else View.VISIBLE
            removeAllViews()
        }

        // With a null root, the layout params declared on the inflated root are not applied, and
        // addView below gives it the parent's defaults.
        val fsaView = LayoutInflater.from(context).inflate(R.layout.D1,null).apply {
            findViewById<View>(R.id.pa).visibility = View.VISIBLE

            val toggleIcon: ImageView = findViewById(R.id.l7)
            val container: LinearLayout = findViewById(R.id.I9)

            val contentDescriptionBuilder = AccessibilityText.helper

            if (enrolledPlanInfo.planStatus == EnrollmentStatus.DIRECT_PAY) {
                findViewById<View>(R.id.ma).apply {
                    contentDescription = contentDescriptionBuilder.toSpokenText(context.getString(R.string.l5))
                    visibility = View.VISIBLE
                }.setOnClickListener { fsaCardlessPayListener?.invoke() }
            }
            // Inside this apply block, contentDescription and findViewById refer to the inflated
            // section, not the card, and the HRA branch below overwrites this description.
            contentDescription = contentDescriptionBuilder.toSpokenText(context.getString(R.string.Jg))

            // HRA plans get a different icon, a heading built from planName and different link
            // text, and the spoken description is switched to match that link text.
            if (enrolledPlanInfo.planDescription == PlanTypeCode.HRA.code) {
                (findViewById<View>(R.id.qa) as ImageView).setImageResource(R.drawable.E)
                (findViewById<View>(R.id.sa) as TextView).text = String.format(context.getString(R.string.Wd), enrolledPlanInfo.planName)
                findViewById<TextView>(R.id.oa).text = context.getString(R.string.Kg)
                contentDescription = contentDescriptionBuilder.toSpokenText(context.getString(R.string.Kg))
            }

            findViewById<View>(R.id.oa).setOnClickListener { fsaStoreListener?.invoke() }
            // Expands or collapses the section and swaps the toggle icon
            fsaStoreContainer.setOnClickListener {
                // Only GONE and VISIBLE are toggled, so a container that is INVISIBLE is left as
                // is.
                if (container.visibility == View.GONE) {
                    container.visibility = View.VISIBLE
                    toggleIcon.setImageResource(R.drawable.F)
                } else if (container.visibility == View.VISIBLE) {
                    container.visibility = View.GONE
                    toggleIcon.setImageResource(R.drawable.G)
                }
            }
        }

        viewGroup.addView(fsaView)
    }

    /**
     * fsa selects the aggregated path and the leading spoken label, isListQuery allows the HSA
     * on-call status line, and resourceAccessId only feeds the row-hiding check near the end.
     */
    fun bind(enrolledPlanInfo: EnrolledPlan2, fsa: Boolean, isListQuery: Boolean, resourceAccessId: Long) {
        titleTv.text = enrolledPlanInfo.planName
        var enrollmentInfo: EnrollmentInfo? = null

        // The EnrollmentInfo lookup runs only for health care coverage, and when several entries
        // match coverageEnd the last one wins.
        if (enrolledPlanInfo.coverageStart == ProgramType.HEALTH_CARE.benefitTypeId) {
            for (info in listOf<EnrollmentInfo>()) {
                if (info.id == enrolledPlanInfo.coverageEnd)
                    enrollmentInfo = info
            }

            // Non-coverage rows are added only when info was found, it lists at least one period,
            // and fsa is false.
            if (!(enrollmentInfo == null || enrollmentInfo?.nonCoveragePeriods?.isEmpty() == true || fsa))
                addSubPlanRows(enrollmentInfo!!)
        }

        // The HSA layout needs the matched info, a non-empty planCode, the description HSA and
        // enrolled set, and every other case takes the general layout.
        if (enrollmentInfo != null && !TextUtils.isEmpty(enrolledPlanInfo.planCode) && enrolledPlanInfo.planDescription == "HSA" && enrolledPlanInfo.enrolled) {
            upperLabelTv.text = context.getString(R.string.s2)
            middleContainer.visibility = View.VISIBLE
            lowerContainer.visibility = View.VISIBLE
            middleLabelTv.setText(R.string.S0)
            lowerLabelTv.text = context.getString(R.string.j7)
            upperTv.text = enrolledPlanInfo.planType
            // For availableNow 250.0 and planCode X1, this reads as the formatted 250.0 followed
            // by (X1).
            middleTv.text = "${BaseConstants.currencyFormat.format(enrollmentInfo.availableNow)} (${enrolledPlanInfo.planCode})"
            lowerTv.text = BaseConstants.currencyFormat.format(enrollmentInfo.investedFunds)
            if (isListQuery) {
                // A null formatted status leaves the status line untouched, so it is only made
                // visible when the formatter returns text.
                val status = HsaStatusFormatter.format(enrollmentInfo.hsaOnCallStatus)
                if (status != null) {
                    hsaOnCallStatusTv.visibility = View.VISIBLE
                    hsaOnCallStatusTv.text = String.format(
                        context.getString(R.string.p6),
                        status
                    )
                }
            }
            amountTv.text = BaseConstants.currencyFormat.format(enrollmentInfo.accountBalance)
        } else {
            // isTerminated is a val set once in each branch below, and it later decides whether
            // the lower row is highlighted.
            val plans: List<EnrolledPlan>
            var upperLabelText: CharSequence = ""
            var claimByDate: WWDate? = null
            val isTerminated: Boolean
            if (!TextUtils.isEmpty(enrolledPlanInfo.planCode)) {
                middleContainer.visibility = View.VISIBLE
                middleLabelTv.text = enrolledPlanInfo.planCode
            } else {
                middleContainer.visibility = View.GONE
            }

            // Aggregates every plan under planId into the earliest start, the latest end and a
            // summed balance.
            if (enrolledPlanInfo.active && fsa) {
                plans = DateFormatter.getEnrolledPlans(enrolledPlanInfo.planId)
                // plans[0] seeds the running dates, so getEnrolledPlans must return at least one
                // plan here.
                var coverageStartDate = plans[0].coverageStartDate
                var coverageEndDate = plans[0].coverageEndDate
                var availableBalanceTotal = 0.0
                var expiredButCanSubmit = false
                for (plan in plans) {
                    // claimByDate moves only when a strictly earlier start replaces the running
                    // one, so it stays null if plans[0] already starts earliest, and the lower row
                    // then falls back to the digits in planNumber.
                    if (coverageStartDate.compareTo(plan.coverageStartDate) > 0) {
                        coverageStartDate = plan.coverageStartDate
                        claimByDate = plan.claimByDate
                    }
                    if (coverageEndDate.compareTo(plan.coverageEndDate) < 0) {
                        coverageEndDate = plan.coverageEndDate
                    }
                    // Balances of 120.0 and 30.5 give an availableBalanceTotal of 150.5, which is
                    // shown in amountTv.
                    availableBalanceTotal += plan.availableBalance
                    // A single plan that is past coverage but still accepts claims is enough to
                    // style the card as terminated.
                    if (plan.isCoverageExpiredButCanSubmit) {
                        expiredButCanSubmit = true
                    }
                }
                // For enrolled plans the range is open-ended, with three dots in place of the end
                // date.
                val dates = coverageStartDate.toFormattedDate("MM/dd/yyyy") + " - " + if (enrolledPlanInfo.enrolled) "..." else coverageEndDate.toFormattedDate("MM/dd/yyyy")
                upperLabelText = dates
                amountTv.text = BaseConstants.currencyFormat.format(availableBalanceTotal)
                isTerminated = expiredButCanSubmit
            } else {
                // Without aggregation, the plan's own terminated flag, type, category and premium
                // fill the card.
                isTerminated = enrolledPlanInfo.terminated
                upperLabelText = enrolledPlanInfo.planType + " - " + if (enrolledPlanInfo.enrolled) "..." else enrolledPlanInfo.planCategory
                amountTv.text = BaseConstants.currencyFormat.format(enrolledPlanInfo.premium)
            }

            var upperText: CharSequence = upperLabelText
            // Matched info that lists non-coverage periods adds a superscript asterisk through
            // HTML, which turns upperText into a Spanned.
            if (enrollmentInfo != null && !enrollmentInfo?.nonCoveragePeriods?.isEmpty()!!) {
                upperText = HtmlCompat.fromHtml("$upperLabelText<sup>*</sup>", 0)
            }
            upperTv.text = upperText

            // The lower row appears only when planNumber contains a digit.
            val hproxMatcher = Pattern.compile("\\d+").matcher(enrolledPlanInfo.planNumber)
            if (hproxMatcher.find()) {
                lowerContainer.visibility = View.VISIBLE
                // For a planNumber of AB12, the first digit run is 12, found at index 2, so the
                // fallback value is 12.
                val numStartIndex = enrolledPlanInfo.planNumber.indexOf(hproxMatcher.group())
                val claimByDateVal = claimByDate?.toFormattedDate("M/d/yy") ?: enrolledPlanInfo.planNumber.substring(numStartIndex)
                // HRA plans whose claim deadline follows the service date show planNumber
                // unchanged; otherwise enrolled plans get the M/d pattern inside a string
                // template, and the rest get MM/dd/yyyy.
                if (enrolledPlanInfo.planDescription == "HRA" && enrollmentInfo != null && enrollmentInfo!!.plan.claimDeadlineBasedOnServiceDate) {
                    lowerTv.text = enrolledPlanInfo.planNumber
                } else if (enrolledPlanInfo.enrolled) {
                    lowerTv.text = String.format(context.getString(R.string.D9), DateFormatter.formatDate(claimByDateVal, "M/d/yy", "M/d"))
                } else {
                    lowerTv.text = DateFormatter.formatDate(claimByDateVal, "M/d/yy", "MM/dd/yyyy")
                }
                // Terminated plans get a highlight background, a theme-driven text color, bold
                // text and left padding on the row.
                if (isTerminated) {
                    lowerTv.background = ContextCompat.getDrawable(context, R.drawable.X)
                    val typedValue = TypedValue()
                    // The color is resolved from a theme attribute, so the resulting resourceId
                    // can differ from one theme to another.
                    context.theme.resolveAttribute(R.attr.i, typedValue, true)
                    lowerTv.setTextColor(ContextCompat.getColor(context, typedValue.resourceId))
                    lowerTv.setTypeface(lowerTv.typeface, Typeface.BOLD)
                    lowerTvLayout.setPadding(resources.getDimension(R.dimen.f).toInt(), 0, 0, 0)
                }
            } else {
                lowerContainer.visibility = View.GONE
            }

            // One specific gym plan hides the upper row
            if (resourceAccessId == 2701L && enrolledPlanInfo.planId == 977L && enrolledPlanInfo.planDescription == "GYM") {
                upperContainer.visibility = View.GONE
            } else {
                // Set explicitly so that a row hidden by an earlier bind on this view does not
                // stay hidden.
                upperContainer.visibility = View.VISIBLE
            }
        }
        // Builds the spoken summary in screen order, with a comma and space after each part; with
        // fsa false and only the title Dental and an amount visible, it reads Dental, then the
        // amount, then a trailing comma.
        var contentDescription = ""
        if (fsa) {
            contentDescription += resources.getString(R.string.y0) + ", "
        }

        contentDescription += titleTv.text.toString() + ", "
        if (amountTv.visibility == View.VISIBLE) {
            contentDescription += amountTv.text.toString() + ", "
        }
        // These checks read each label's own visibility, not the visibility of its row.
        if (upperLabelTv.visibility == View.VISIBLE) {
            contentDescription += upperLabelTv.text.toString() + ", " + upperTv.text.toString() + ", "
        }
        if (middleLabelTv.visibility == View.VISIBLE) {
            contentDescription += middleLabelTv.text.toString() + ", " + middleTv.text.toString() + ", "
        }
        if (lowerLabelTv.visibility == View.VISIBLE) {
            contentDescription += lowerLabelTv.text.toString() + ", " + lowerTv.text.toString() + ", "
        }
        if (hsaOnCallStatusTv.visibility == View.VISIBLE) {
            contentDescription += hsaOnCallStatusTv.text.toString() + ", "
        }

        // The summary goes on mainView, while the store section gets its own description in
        // bindStoreContainer.
        mainView.contentDescription = contentDescription
        bindStoreContainer(enrolledPlanInfo)
    }

    /**
     * Shows the non-coverage area and replaces its rows with one inflated row per period, each
     * carrying the same HTML heading.
     */
    private fun addSubPlanRows(enrollmentInfo: EnrollmentInfo) {
        val parent = findViewById<LinearLayout>(R.id.ge)
        parent.visibility = View.VISIBLE
        findViewById<View>(R.id.l8).visibility = View.VISIBLE
        parent.removeAllViews()

        for (period in enrollmentInfo.nonCoveragePeriods) {
            val nonCoveragePeriodView = LayoutInflater.from(context).inflate(R.layout.S1, null)
            (nonCoveragePeriodView.findViewById<View>(R.id.Zd) as MaterialTextView).text =
                HtmlCompat.fromHtml(
                    resources.getString(R.string.H8),
                    0
                )
            val dateView = nonCoveragePeriodView.findViewById<MaterialTextView>(R.id.Yd)
            val reasonView = nonCoveragePeriodView.findViewById<MaterialTextView>(R.id.ae)
            // A period missing either date keeps the row's inflated date and reason text, and the
            // row is still added.
            if (period.startDate != null && period.endDate != null) {
                dateView.text = (period.startDate.toString() + " - "
                        + period.endDate.toString())
                reasonView.text = period.reason
            }
            parent.addView(nonCoveragePeriodView)
        }
    }

    companion object
}
