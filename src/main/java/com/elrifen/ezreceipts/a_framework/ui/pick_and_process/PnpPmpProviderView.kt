/*
 * Fills a provider card from a ProviderInfo. setup inflates the layout into this view, so the lazy
 * street2 and phoneNumber lookups resolve only after that first inflate. Optional rows for the
 * second street line and the phone are made visible only when their data is present. An empty note
 * or code falls back to a placeholder string.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.claim.model.ProviderInfo
import app.phone.PhoneFormatter
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds

class PnpPmpProviderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
  private val street2 by lazy { findViewById<TextView>(ResourceIds.street2) }
  private val phoneNumber by lazy { findViewById<TextView>(ResourceIds.phoneNumber) }

  fun setup(pnpProviderInfo: ProviderInfo) {
    inflate(context, LayoutIds.pnpPmpProviderView, this)

    val address = pnpProviderInfo.address
    findViewById<TextView>(ResourceIds.providerName).text = pnpProviderInfo.name
    findViewById<TextView>(ResourceIds.street1).text = address?.street1
    // setup never hides these optional rows, so when data is absent they keep the visibility the
    // layout gives them.
    if (!TextUtils.isEmpty(address?.street2)) {
      street2.visibility = View.VISIBLE
      street2.text = address?.street2
    }
    // A null address yields an empty line; otherwise a city of Austin, state TX and zip 78701
    // renders as "Austin, TX 78701".
    findViewById<TextView>(ResourceIds.cityStateZip).text = if (address == null) "" else String.format(
      "%s, %s %s", address?.city,
      address?.stateCode, address?.zipCode
    )

    val phoneInfo = pnpProviderInfo.phoneInfo
    if (phoneInfo != null) {
      phoneNumber.visibility = View.VISIBLE
      phoneNumber.text = PhoneFormatter.formatPhone(phoneInfo)
    }

    // TextUtils.isEmpty treats null and "" alike, so both show the placeholder.
    findViewById<TextView>(ResourceIds.providerNote).text =
      if (TextUtils.isEmpty(pnpProviderInfo.providerNote)) context.getString(StringIds.emptyFieldPlaceholder) else pnpProviderInfo.providerNote
    findViewById<TextView>(ResourceIds.providerCode).text =
      if (TextUtils.isEmpty(pnpProviderInfo.providerCode)) context.getString(StringIds.emptyFieldPlaceholder) else pnpProviderInfo.providerCode
  }
}
