/*
 * Shows a provider's name, mailing address, phone, account note and invoice code in an inflated
 * layout. Both constructors inflate the same layout and then call bindViews. bindViews must run
 * before setup, because setup writes into the lateinit text views that bindViews assigns. setup
 * reads a single ProviderInfo: missing address parts leave blank text, and a missing note or code
 * shows the no-value string.
 */
package com.elrifen.ezreceipts.a_framework.ui.view.summary

import app.claim.model.AddressInfo
import app.claim.model.PhoneInfo
import app.claim.model.ProviderInfo
import app.phone.PhoneFormatter
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds

/**
 * 服务单位和发票 view
 */
class ProviderAndInvoiceView : RelativeLayout {
    private lateinit var providerTv: TextView
    private lateinit var street1Tv: TextView
    private lateinit var street2Tv: TextView
    private lateinit var cityStateZipTv: TextView
    private lateinit var phoneNoTv: TextView
    private lateinit var accountNoTv: TextView
    private lateinit var invoiceNoTv: TextView

    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), LayoutIds.view_provider_and_invoice, this)
        bindViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), LayoutIds.view_provider_and_invoice, this)
        bindViews()
    }

    fun bindViews() {
        providerTv = findViewById(ResourceIds.provider_tv)
        street1Tv = findViewById(ResourceIds.street1_tv)
        street2Tv = findViewById(ResourceIds.street2_tv)
        cityStateZipTv = findViewById(ResourceIds.city_state_zip_tv)
        phoneNoTv = findViewById(ResourceIds.phone_no_tv)
        accountNoTv = findViewById(ResourceIds.account_no_tv)
        invoiceNoTv = findViewById(ResourceIds.invoice_no_tv)

    }

    fun setup(provider: ProviderInfo) {

        val address: AddressInfo? = provider.address
        //设置提供商信息
        providerTv.text = provider.name;
        street1Tv.text = address?.street1
        // Street 2 and the phone line are only ever made visible here and never hidden, so until
        // they get a value, whether they show is up to the layout.
        if (!TextUtils.isEmpty(address?.street2)) {
            street2Tv.setVisibility(View.VISIBLE)
            street2Tv.text = address?.street2
        }
        // A null address blanks this line; otherwise the parts are joined as city, comma, state,
        // space, zip, so Austin, TX and 78701 give "Austin, TX 78701".
        cityStateZipTv.text = if (address == null) "" else address.city + ", " + address.stateCode + " " + address.zipCode;
        //设置电话号码
        val phoneInfo: PhoneInfo? = provider.phoneInfo
        if (phoneInfo != null) {
            phoneNoTv.visibility = View.VISIBLE;
            phoneNoTv.text = PhoneFormatter.formatPhone(phoneInfo);
        }
        //设置账户 ID
        accountNoTv.text = if (TextUtils.isEmpty(provider.providerNote))
            context.getString(StringIds.no_value_text) else provider.providerNote
        //设置发票号码
        invoiceNoTv.text = if (TextUtils.isEmpty(provider.providerCode))
            context.getString(StringIds.no_value_text) else provider.providerCode

    }

    class NullPointerException : RuntimeException()
}
