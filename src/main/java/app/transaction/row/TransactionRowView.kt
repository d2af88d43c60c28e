/*
 * Fills one transaction row from a Transaction2: the bind method resizes the row's parts, then
 * sets the icon, the description, the processed date, the service date, the amount, the service
 * text and the status badge, and finally enables the row and builds its spoken description.
 * Everything goes through one inflated TransactionItemBinding created in the constructors. That
 * binding must exist before bind runs. Helpers write view texts that updateContentDescription
 * later reads back, so bind calls it last.
 */
package app.transaction.row

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.elrifen.d_entity.bean.WWDate
import com.elrifen.ezreceipts.AttrIds
import com.elrifen.ezreceipts.DimenRes
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.ProgramType
import com.elrifen.ezreceipts.a_framework.ui.home.TransactionTranslator
import com.elrifen.ezreceipts.ui.util.BaseConstants
import com.elrifen.framework.android.comm.http.MissingTransactionBenefitTypeIdException

import app.claim.Transaction2
import app.logging.LogManager
import phone.AddressEntity
import app.phone.DateFormatter
import app.phone.UiHelper
import app.ui.binding.TransactionItemBinding

import app.logging.Logger2
import html.HtmlUtils

import java.text.ParseException
import java.util.Locale

class TransactionRowView : LinearLayout {
  /**
   * Set before either constructor body runs, so it is ready during inflation and every later bind.
   */
  private val logger: Logger2 =
    LogManager.getInstance().getLogger(TransactionRowView::class.java)

  constructor(context: Context) : super(context) {
    initBinding()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initBinding()
  }

  /**
   * Assigned by initBinding in both constructors; any access before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var binding: TransactionItemBinding

  /**
   * Joins description and payment status with " / " only when both are non-empty, for example
   * "Need Receipt" and "Paid" give "Need Receipt / Paid". If the description holds "Need Receipt",
   * a badge span covers those 12 characters. Otherwise, a description starting with "Denied" is
   * highlighted whole. The indices found in description are valid in the combined text because
   * description always comes first.
   */
  private fun buildStatusText(
    description: String?,
    paymentStatus: String?,
  ): SpannableString? {
    val first = description ?: ""
    val separator = if (!description.isNullOrEmpty() && !paymentStatus.isNullOrEmpty()) " / " else ""
    val second = paymentStatus ?: ""
    val combined = first + separator + second
    val spannableString = SpannableString(combined)
    // With no description there is nothing to badge, so the plain joined text, possibly just the
    // payment status, is returned.
    if (description.isNullOrEmpty()) {
      return spannableString
    }
    var badge = "Need Receipt"
    var start = description.indexOf(badge)
    if (start == -1 && description.startsWith("Denied")) {
      // A denied status is highlighted as a whole
      badge = description
      start = 0
    }
    if (start != -1) {
      val typedValue = TypedValue()
      // The theme's primary text color becomes the badge background and the secondary text color
      // its text. One TypedValue is reused, so each resourceId is read right after its own
      // resolve.
      context.theme.resolveAttribute(AttrIds.primaryTextColor, typedValue, true)

      val textBackgroundColor = ContextCompat.getColor(context, typedValue.resourceId)
      context.theme.resolveAttribute(AttrIds.secondaryTextColor, typedValue, true)
      val textColor = ContextCompat.getColor(context, typedValue.resourceId)

      val backgroundSpan = AddressEntity(
        textColor,
        textBackgroundColor,
        resources.getDimension(DimenRes.badgeRadius),
        resources.getDimension(DimenRes.badgePaddingHorizontal),
        resources.getDimension(DimenRes.badgePaddingVertical)
      )
      // Flags 0 leave the span's expansion behaviour to the default for insertions at its edges.
      spannableString.setSpan(backgroundSpan, start, start + badge.length, 0)
    }
    return spannableString
  }

  /**
   * Inflated with attachToRoot false and added by hand, so the root keeps its own layout params
   * inside this LinearLayout.
   */
  private fun initBinding() {
    // Inflate the layout using the generated view binding class.
    binding = TransactionItemBinding.inflate(LayoutInflater.from(context), this, false)
    addView(binding.root)
  }

  /**
   * Speaks the receipt label first when eligible, then month, day and year, then the texts of
   * categoryText, statusText, noteText, dateText, amountText and amountValueText in that order,
   * separated by semicolons. It must run after those texts are set.
   */
  private fun updateContentDescription(receiptEligible: Boolean) {
    val canSubmitClaim = binding.contentLayout
    val receiptLabel =
      if (receiptEligible) resources.getString(StringIds.receiptLabel) + ", " else ""
    val month = binding.itemDetails.monthText.text
    val day = binding.itemDetails.dayText.text
    val year = binding.itemDetails.yearText.text
    val amountText = binding.categoryText.text
    val categoryText = binding.statusText.text
    val description = binding.noteText.text
    val statusText = binding.dateText.text
    val dateText = binding.amountText.text
    val amount = binding.amountValueText.text
    canSubmitClaim.contentDescription = "$receiptLabel$month $day $year; " +
            "$amountText; $categoryText; $description; $statusText; $dateText; $amount"
  }

  /**
   * Fresh layout params are built on every call, so rules from an earlier bind of a recycled row
   * never carry over. With no date, the date separators go INVISIBLE, keeping their space, and
   * both texts align to the parent's left. Otherwise they sit to the right of the date anchor.
   */
  private fun bindDate(date: String?, format: String) {
    var detailsParams =
      RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    var contentParams =
      RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    if (Integer.parseInt("0") == 0) {
      contentParams.addRule(RelativeLayout.ALIGN_BOTTOM, ResourceIds.titleAnchor)
    }
    val matchingDateMargin =
      if (Integer.parseInt("0") != 0) null else {
        resources.getDimension(DimenRes.textStartMargin).toInt()
      }
    contentParams.leftMargin = matchingDateMargin ?: 0
    if (date.isNullOrEmpty()) {
      binding.verticalLine.visibility = View.INVISIBLE
      binding.itemDetails.separatorView.visibility =
        if (Integer.parseInt("0") != 0) 0 else View.INVISIBLE
      contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
      detailsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    } else {
      binding.itemDetails.separatorView.visibility = View.VISIBLE
      binding.verticalLine.visibility = if (Integer.parseInt("0") != 0) 0 else {
        View.VISIBLE
      }
      contentParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.dateAnchor)
      detailsParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.dateAnchor)
      // An anchor of 0 leaves the BELOW rule without a target view.
      contentParams.addRule(RelativeLayout.BELOW, 0)
      try {
        val formattedDate = if (Integer.parseInt("0") != 0) null else {
          // Parses date with the given pattern, then shows the three-letter month in upper case
          // and the day and year as numbers.
          WWDate.fromDateFormat2(date, format)
        }
        val property = binding.itemDetails.monthText
        val json = if (Integer.parseInt("0") != 0) null else {
          formattedDate!!.toFormattedDate("MMM")
        }
        val json2 = if (Integer.parseInt("0") != 0) null else {
          formattedDate!!.day
        }
        val json3 = if (Integer.parseInt("0") != 0) null else {
          formattedDate!!.year
        }
        property.text = json?.uppercase(Locale.US)
        binding.itemDetails.dayText.text = if (Integer.parseInt("0") != 0) null else {
          json2.toString()
        }
        binding.itemDetails.yearText.text = if (Integer.parseInt("0") != 0) null else {
          json3.toString()
        }
      } catch (ex: ParseException) {
        ex.printStackTrace()
      }
    }
    binding.statusText.layoutParams = contentParams
    binding.categoryText.layoutParams = detailsParams
  }

  /**
   * The casts assume verticalLine sits in a RelativeLayout and dateLayout and yearLayout sit in
   * LinearLayouts; otherwise they throw ClassCastException. Assigning the params back requests a
   * new layout.
   */
  private fun applyLayout() {
    val separatorParams = binding.itemDetails.separatorView
    val param1 = if (Integer.parseInt("0") != 0) null else
      resources.getDimension(DimenRes.standardPadding).toInt()
    separatorParams.setPadding(
      0,
      param1 ?: 1,
      resources.getDimension(DimenRes.contentPadding).toInt(),
      resources.getDimension(DimenRes.bottomSpacing).toInt(),
    )
    val lp = if (Integer.parseInt("0") != 0) null else binding.verticalLine.layoutParams
    val ml = lp as RelativeLayout.LayoutParams
    ml.setMargins(
      0,
      resources.getDimension(DimenRes.topSpacing).toInt(),
      resources.getDimension(DimenRes.contentPadding).toInt(),
      resources.getDimension(DimenRes.bottomSpacing).toInt(),
    )
    binding.verticalLine.layoutParams = ml
    val dateParams =
      if (Integer.parseInt("0") != 0) null else binding.itemDetails.dateLayout.layoutParams
    val ln = dateParams as LinearLayout.LayoutParams
    ln.width = resources.getDimension(DimenRes.dateColumnWidth).toInt()
    binding.itemDetails.dateLayout.layoutParams = ln

    val yearParams = binding.itemDetails.yearLayout.layoutParams as LinearLayout.LayoutParams
    yearParams.width = resources.getDimension(DimenRes.dateColumnWidth).toInt()
    binding.itemDetails.yearLayout.layoutParams = yearParams
  }

  /**
   * With appendLockIcon, the default icon goes on categoryText. Otherwise statusText gets the
   * ProgramType icon for the id, or the default icon when the id is 0 or unknown.
   */
  private fun bindIcon(benefitTypeId: Long, appendLockIcon: Boolean) {
    if (appendLockIcon) {
      val drawableStart = if (Integer.parseInt("0") != 0) 0 else DrawableIds.defaultIcon
      binding.categoryText.setCompoundDrawablesWithIntrinsicBounds(
        drawableStart,
        0,
        0,
        0
      )
      binding.categoryText.compoundDrawablePadding =
        resources.getDimension(DimenRes.standardPadding).toInt()
    } else {
      val type: ProgramType? = ProgramType.fromBenefitTypeId(benefitTypeId)
      val drawableStart = if (Integer.parseInt("0") != 0)
        0 else if (benefitTypeId == 0L || type == null) DrawableIds.defaultIcon else type.iconResourceId
      binding.statusText.setCompoundDrawablesWithIntrinsicBounds(
        drawableStart, 0,
        0, 0
      )
      binding.statusText.compoundDrawablePadding =
        resources.getDimension(DimenRes.standardPadding).toInt()
    }
  }


  /**
   * Hides the whole processed-date block for a null or empty value. It then reformats from
   * MM/dd/yyyy to d MMM yyyy into amountText.
   */
  private fun setProcessedDateValue(dateString: String?) {
    if (dateString.isNullOrEmpty()) {
      binding.processedDateLayout.visibility = View.GONE
    } else {
      binding.processedDateLayout.visibility = View.VISIBLE
    }
    binding.amountText.text =
      DateFormatter.reformat(dateString, "MM/dd/yyyy", "d MMM yyyy")
  }

  /**
   * The transaction is stored as a view tag so click handlers can recover it from the row. A zero
   * id is reported but binding continues. The row is enabled, and the receipt icon shown, only
   * when the caller's receiptEligible and the translated transaction's own eligibility are both
   * true.
   */
  fun bind(transactionInfo: Transaction2, receiptEligible: Boolean) {
    if (Integer.parseInt("0") == 0) {
      applyLayout()
    }
    setTag(ResourceIds.transactionTag, transactionInfo)
    if (transactionInfo.getTransactionId() == 0L) {
      logger.reportError(MissingTransactionBenefitTypeIdException(), true)
    }
    bindIcon(transactionInfo.getTransactionId(), false)
    binding.statusText.text = (
            if (Integer.parseInt("0") != 0)
              null
            else
              transactionInfo.getTransactionDescription()
            )?.uppercase(Locale.US)
    binding.dateText.text = resources.getString(StringIds.processedLabel)
    setProcessedDateValue(transactionInfo.getTransactionProcessedDate())
    bindDate(
      transactionInfo.getTransactionServiceDate(),
      "MM/dd/yyyy"
    )
    binding.amountValueText.text =
      if (Integer.parseInt("0") != 0) null else BaseConstants.currencyFormat
        .format(transactionInfo.getAmount())
    val statusText = HtmlUtils.fromHtml(transactionInfo.getTransactionServiceDescription(), 0)
    binding.categoryText.text = if (Integer.parseInt("0") != 0) null else statusText
    val status: String? = transactionInfo.getTransactionStatus()
    val paymentStatus: String? = transactionInfo.getTransactionPaymentStatus()
    // The note view is only made visible here; a row without status and payment status leaves its
    // visibility unchanged.
    if (!status.isNullOrEmpty() || !paymentStatus.isNullOrEmpty()) {
      binding.noteText.visibility = View.VISIBLE
      binding.noteText.text = buildStatusText(status, paymentStatus)
    }
    val canSubmitClaim: Boolean =
      if (Integer.parseInt("0") != 0) {
        false
      } else {
        UiHelper.isReceiptEligible(
          TransactionTranslator.translate(transactionInfo)
        )
      }
    // 0 equals View.VISIBLE.
    binding.receiptIcon.visibility = if (receiptEligible && canSubmitClaim) 0 else {
      View.INVISIBLE
    }
    val clickable: Boolean = if (Integer.parseInt("0") != 0) {
      false
    } else {
      receiptEligible && canSubmitClaim
    }
    binding.contentLayout.isEnabled = clickable
    // Called last because it reads back the texts set above.
    updateContentDescription(receiptEligible)
  }
}
