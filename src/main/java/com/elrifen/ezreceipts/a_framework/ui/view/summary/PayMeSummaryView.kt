/*
 * Fills a payment-method summary card from a PaymentDetails. The constructor inflates the layout
 * and finds four text views. setup then writes the method label, two detail lines and the amount
 * into them. It keeps no state of its own, so calling it again redraws the card with new details.
 */
package com.elrifen.ezreceipts.a_framework.ui.view.summary

import app.submit.model.PaymentDetails
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.elrifen.ezreceipts.ui.util.BaseConstants
import com.elrifen.d_entity.bean.PaymentType
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds

/**
 * 支付方式总结 view
 */
class PayMeSummaryView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val typeTv: TextView
    private val titleTv: TextView
    private val subtitleTv: TextView
    private val amountTv: TextView

    init {
        View.inflate(getContext(), LayoutIds.view_pay_me_summary, this)
        typeTv = this.findViewById(ResourceIds.pay_me_type_tv)
        titleTv = this.findViewById(ResourceIds.pay_me_title_tv)
        subtitleTv = this.findViewById(ResourceIds.pay_me_subtitle_tv)
        amountTv = this.findViewById(ResourceIds.pay_me_amount_tv)
    }

    fun setup(payMeSummaryInfoUI: PaymentDetails) {

        // A method code equal to PaymentType.CHECK.code shows the mailing address, and any other
        // code falls to the bank name and account line.
        if (PaymentType.CHECK.code == payMeSummaryInfoUI.methodCode) {
            titleTv.text = payMeSummaryInfoUI.streetAddress
            subtitleTv.text = payMeSummaryInfoUI.cityStateAndZipCode
        } else {
            titleTv.text = payMeSummaryInfoUI.bankName
            subtitleTv.text = payMeSummaryInfoUI.bankTypeAndAccountNumber
        }
        // Shows the method's text, as the reimbursement method screen names it.
        typeTv.text = context.getString(if (PaymentType.CHECK.code == payMeSummaryInfoUI.methodCode) StringIds.reimburseCheck else StringIds.reimburseDirectDeposit)
        // The amount text is the amountPrefix string followed directly by the amount formatted
        // through BaseConstants.amountFormat.
        amountTv.text = context.getString(StringIds.amountPrefix) + BaseConstants.amountFormat.format(payMeSummaryInfoUI.amount)
    }

    class Exception: RuntimeException()
}
