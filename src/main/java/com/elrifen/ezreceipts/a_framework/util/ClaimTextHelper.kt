package com.elrifen.ezreceipts.a_framework.util

import android.widget.TextView
import app.phone.UiHelper
import com.elrifen.ezreceipts.EzReceiptsApp

/** Texts and input set-up of the login form. */
object ClaimTextHelper {

    /**
     * The version line of a non-production build: the app version with the server in use. Empty on
     * production (the screen then shows the plain version).
     */
    @JvmStatic
    fun versionLabel(): String {
        val app = EzReceiptsApp.getInstance()
        val server = app.serverClientAlt ?: return ""
        return if (server.isProduction) "" else app.versionName + " " + server.hostName
    }

    /** Credential fields take no copy or paste. */
    @JvmStatic
    fun configureInput(input: TextView) {
        UiHelper.UiHelperImpl().disableCopyPaste(input)
    }

    @JvmStatic
    fun setImeAction(input: TextView, imeAction: Int) {
        input.imeOptions = imeAction
    }

    /** A length drawn on screen in pixels, in density-independent pixels (the signature view's threshold unit). */
    @JvmStatic
    fun scaleLength(pixels: Float): Float = pixels / EzReceiptsApp.getInstance().resources.displayMetrics.density

    /**
     * The card receipt wizard's receipt choice: leaving the cost step backwards (true) goes back
     * to the choice of receipt; choosing an actual receipt (false) goes on to the card use amount.
     */
    @JvmStatic
    fun setReceiptFlow(step: android.app.Activity, backToReceiptOptions: Boolean) {
        if (!backToReceiptOptions) {
            step.startActivity(android.content.Intent(step,
                com.elrifen.ezreceipts.ui.activity.hccr.ReceiptWizardEnterCostsActivity::class.java))
        }
    }

    /**
     * Input type of the wizard's free-text entries (names, address lines): text with words
     * capitalised and no suggestions.
     */
    @JvmStatic
    fun getTextInputType(): Int = android.text.InputType.TYPE_CLASS_TEXT or
        android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS or android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

    /**
     * Adds the filter to the entry's input filters (the ones it has stay).
     */
    @JvmStatic
    fun applyFilter(input: android.widget.EditText, filter: android.text.InputFilter) {
        input.filters = input.filters + filter
    }

    /**
     * Input type of a search entry: text without suggestions.
     */
    @JvmStatic
    fun getSearchInputType(): Int = android.text.InputType.TYPE_CLASS_TEXT or
        android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

    /**
     * Goes on with a commuter claim: its amount step, sliding in from the right when moving
     * forward.
     */
    @JvmStatic
    fun startCommuterClaim(step: android.app.Activity, forward: Boolean) {
        locator.ServiceLocator.get(com.elrifen.ezreceipts.comm.Session::class.java).navigationDirection =
            if (forward) com.elrifen.ezreceipts.bean.Direction.RIGHT else com.elrifen.ezreceipts.bean.Direction.LEFT
        step.startActivity(android.content.Intent(step,
            com.elrifen.ezreceipts.ui.activity.commuter.CommuterWizardEnterAmountActivity::class.java))
    }

    /**
     * The name of the person a claim item is for: its expense type's dependent label (such as
     * "patient" or "child"), "patient" when it has none.
     */
    @JvmStatic
    fun itemName(item: com.elrifen.ezreceipts.bean.ClaimItem): String =
        item.expenseTypeDefinition?.dependentLabel?.takeIf { it.isNotEmpty() }
            ?: EzReceiptsApp.getInstance().getString(com.elrifen.ezreceipts.R.string.patient)

    /** Gives the text (if shown) the text size of the rows' text in the layout. */
    @JvmStatic
    fun setTextStyle(text: TextView?, layoutResId: Int) {
        if (text == null) return
        val row = android.view.LayoutInflater.from(text.context).inflate(layoutResId, null)
        val rowText = row.findViewById<TextView>(com.elrifen.ezreceipts.R.id.text) ?: return
        text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, rowText.textSize)
    }

    /** Shows the string resource in the view (a wizard step's text above its entries). */
    @JvmStatic
    fun applyClaimText(view: TextView, textRes: Int) {
        view.setText(textRes)
    }
}
