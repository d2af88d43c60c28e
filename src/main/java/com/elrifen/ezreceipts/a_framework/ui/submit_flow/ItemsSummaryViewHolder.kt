/*
 * Binds one claim item into a summary row for the submit flow. bindItem fills the title, error
 * banner, amount, tax option, payer warning, provider note and details from a ClaimItem, and wires
 * row, edit, info and action clicks to an ItemActionListener. The adapter reaches it through the
 * generic bind override, and the nested Factory inflates the row layout and builds the holder.
 * Holders are reused across rows, so every block sets both the shown and hidden state of its views
 * rather than relying on layout defaults.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import app.claim.model.IncludeTaxOption
import app.claim.model.ClaimError
import app.claim.model.ClaimItem2 as ClaimItem
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import app.phone.AccessibilityText
import app.survey.BannerState
import android.text.Html
import com.google.android.material.textview.MaterialTextView
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.view.GenericBannerView
import com.elrifen.ezreceipts.ui.util.BaseConstants

/**
 * Child views are looked up once here, so each bind only updates text, color, visibility and
 * listeners on these cached references.
 */
class ItemsSummaryViewHolder(itemView: View) : SimpleViewHolder(itemView) {
    private var bannerContainer: View = itemView.findViewById(R.id.banner_container)
    private var titleView: TextView = itemView.findViewById(R.id.title)
    private var noteView: TextView = itemView.findViewById(R.id.note)
    private var detailView: TextView = itemView.findViewById(R.id.details)
    private var amountView: TextView = itemView.findViewById(R.id.amount)
    /**
     * This captures the amount color list from the layout before any bind changes it; the non-zero
     * amount branch restores it after a reused row had been tinted for a zero amount.
     */
    private val amountTextColors = amountView.textColors
    private var infoButton: ImageView = itemView.findViewById(R.id.info_button)
    private var editButton: ImageView = itemView.findViewById(R.id.edit_button)
    private var actionView: MaterialTextView = itemView.findViewById(R.id.action_button)
    private var warningView: TextView = itemView.findViewById(R.id.warning)

    /**
     * These are callbacks for the row's clickable parts; each receives the holder position read at
     * click time and the item bound when the handler was attached.
     */
    interface ItemActionListener {
        fun onActionClick(position: Int, claimItem: ClaimItem)
        fun onEditClick(position: Int, claimItem: ClaimItem)
        fun onInfoClick(position: Int, claimItem: ClaimItem)
    }

    /**
     * The click handlers below run inside lambdas, so holder.position is read when the user taps,
     * not when the row was bound.
     */
    private fun handleInfoClick(
        listener: ItemActionListener,
        holder: ItemsSummaryViewHolder,
        claimItem: ClaimItem,
        clicked: View
    ) {
        listener.onInfoClick(holder.position, claimItem)
    }

    private fun handleDeleteClick(
        listener: ItemActionListener,
        holder: ItemsSummaryViewHolder,
        claimItem: ClaimItem,
        clicked: View
    ) {
        listener.onEditClick(holder.position, claimItem)
    }

    private fun handleEditClick(
        listener: ItemActionListener,
        holder: ItemsSummaryViewHolder,
        claimItem: ClaimItem,
        clicked: View
    ) {
        listener.onEditClick(holder.position, claimItem)
    }

    private fun handleActionClick(
        listener: ItemActionListener,
        holder: ItemsSummaryViewHolder,
        claimItem: ClaimItem,
        clicked: View
    ) {
        listener.onActionClick(holder.position, claimItem)
    }

    /**
     * These are unchecked casts: entity must be a ClaimItem or a ClassCastException is thrown,
     * while listener may be null or an ItemActionListener.
     */
    override fun bind(entity: Any?, listener: Any?) {
        bindItem(entity as ClaimItem, listener as ItemsSummaryViewHolder.ItemActionListener?)
    }

    /**
     * This builds "prefix name suffix" and leaves out the middle part when it is empty or the
     * literal text "null"; for example ("Ann", "B", "Lee") gives "Ann B Lee" and ("Ann", "",
     * "Lee") gives "Ann Lee".
     */
    private fun joinParts(prefix: String, name: String?, suffix: String): String {
        val result = StringBuilder()
        result.append(prefix)
        if (!TextUtils.isEmpty(name) && "null" != name) {
            result.append(" ").append(name)
        }
        result.append(" ").append(suffix)
        return result.toString()
    }

    fun bindItem(claimItem: ClaimItem, listener: ItemActionListener?) {
        val onSurfaceVariantColor =
            ContextCompat.getColor(itemView.context, R.color.on_surface_variant)
        val titleTextAppearance = TypedValue()
        // With resolveRefs true, resourceId holds the color resource the theme attribute points
        // to, which getColor then turns into a color value.
        itemView.context.theme.resolveAttribute(R.attr.expense_title_color, titleTextAppearance, true)
        val expenseTitleTextColor =
            ContextCompat.getColor(itemView.context, titleTextAppearance.resourceId)

        // There are three title cases: an expense type name gives "name - number", an error code
        // alone gives a fixed error title in the muted color, and anything else gives just the
        // number.
        if (claimItem.expenseType?.name != null) {
            val determinedExpenseTitle = claimItem.expenseType?.name ?: ""
            val indexTitleFormat = itemView.context.getString(R.string.item_number_format)
            // The number is one-based, so the holder at position 0 is formatted with 1.
            val posSuffix = String.format(indexTitleFormat, position + 1)

            val combinedTitle = "$determinedExpenseTitle - $posSuffix"
            // Only this branch runs the title through Html.fromHtml; the other two branches
            // set plain text.
            titleView.text = Html.fromHtml(combinedTitle, 0)
            titleView.setTextColor(expenseTitleTextColor)
        } else if (claimItem.errorCode != null) {
            titleView.setTextColor(onSurfaceVariantColor)
            titleView.text = itemView.context.getString(R.string.item_with_error_title)
        } else {
            val indexTitleFormat = itemView.context.getString(R.string.item_number_format)
            val posSuffix = String.format(indexTitleFormat, position + 1)
            titleView.text = posSuffix
            titleView.setTextColor(expenseTitleTextColor)
        }

        val genericBanner = bannerContainer.findViewById<GenericBannerView>(R.id.generic_banner)
        val errorCode = claimItem.errorCode
        // The banner is made visible before the when, and each listed error code picks its own
        // message; only the missing certification case uses the warning icon and state, and all
        // others are errors.
        if (errorCode != null) {
            genericBanner.visibility = View.VISIBLE
            when (errorCode) {
                ClaimError.SERVICE_DATE_MISSING -> genericBanner.setBanner(
                    R.string.error_service_date_missing,
                    R.drawable.ic_error,
                    BannerState.ERROR
                )

                ClaimError.SERVICE_DESCRIPTION_MISSING -> genericBanner.setBanner(
                    R.string.error_service_description_missing,
                    R.drawable.ic_error,
                    BannerState.ERROR
                )

                ClaimError.PROVIDER_NAME_MISSING -> genericBanner.setBanner(
                    R.string.error_provider_name_missing,
                    R.drawable.ic_error,
                    BannerState.ERROR
                )

                ClaimError.PATIENT_NAME_MISSING -> genericBanner.setBanner(
                    R.string.error_patient_name_missing,
                    R.drawable.ic_error,
                    BannerState.ERROR
                )

                ClaimError.AMOUNT_MISSING -> genericBanner.setBanner(
                    R.string.error_amount_missing,
                    R.drawable.ic_error,
                    BannerState.ERROR
                )

                ClaimError.MULTIPLE_DATA_MISSING -> genericBanner.setBanner(
                    R.string.error_multiple_data_missing,
                    R.drawable.ic_error,
                    BannerState.ERROR
                )

                ClaimError.IHRA_MISSING_CERTIFICATION -> genericBanner.setBanner(
                    R.string.warning_ihra_missing_certification,
                    R.drawable.ic_warning,
                    BannerState.WARNING
                )
            }
        } else {
            genericBanner.visibility = View.GONE
        }

        // Only an exact 0.0 counts as not entered; 0.01, for example, shows the prefix followed by
        // the currency-formatted value in the original color.
        if (claimItem.amount == 0.0) {
            amountView.text = itemView.context.getString(R.string.amount_not_entered)
            amountView.setTextColor(onSurfaceVariantColor)
        } else {
            amountView.text = itemView.context.getString(R.string.amount_prefix) +
                BaseConstants.currencyFormat.format(claimItem.amount)
            amountView.setTextColor(amountTextColors)
        }

        if (claimItem.includeTaxOption != null) {
            actionView.visibility = View.VISIBLE
            // Because this when is used as an expression, it must cover every IncludeTaxOption
            // constant, so adding one to the enum will not compile until it is mapped to a string
            // here.
            val optionText = when (claimItem.includeTaxOption!!) {
                IncludeTaxOption.INCLUDES_TAX -> getLocalizedString(R.string.includes_tax)
                IncludeTaxOption.INCLUDE_DISCOUNTS -> getLocalizedString(R.string.include_discounts)
                IncludeTaxOption.INCLUDE_TAX_AND_DISCOUNTS -> getLocalizedString(R.string.include_tax_and_discounts)
                IncludeTaxOption.NOT_INCLUDING_TAX -> getLocalizedString(R.string.not_including_tax)
                IncludeTaxOption.NOT_INCLUDED_TAX_AND_DISCOUNTS -> getLocalizedString(R.string.not_included_tax_and_discounts)
            }
            actionView.text = optionText
        } else {
            actionView.visibility = View.GONE
        }

        // The payer warning appears only with a non-empty patient name, which fills the chosen
        // format; the serviceDate test decides which of the two formats is used.
        if (!claimItem.patientName.isNullOrEmpty()) {
            warningView.visibility = View.VISIBLE
            val serviceDate = claimItem.serviceDate
            if (serviceDate != null && isPayFromSelectedAccount(serviceDate)) {
                val warningTextFormat = itemView.context.getString(R.string.pay_from_selected_account_format)
                warningView.text = String.format(warningTextFormat, claimItem.patientName)
            } else {
                val warningTextFormat = itemView.context.getString(R.string.pay_from_account_format)
                warningView.text = String.format(warningTextFormat, claimItem.patientName)
            }
        } else {
            warningView.visibility = View.GONE
        }

        // A null provider name is treated as empty, which hides the note.
        val providerName: CharSequence = claimItem.providerName ?: ""
        if (providerName.length > 0) {
            noteView.visibility = View.VISIBLE
            noteView.text = providerName
        } else {
            noteView.visibility = View.GONE
        }

        // The description takes precedence over the dependent's name, and missing dependent name
        // parts become empty strings before joining.
        val detailsContent: String
        if (claimItem.description != null) {
            detailsContent = claimItem.description!!
        } else if (claimItem.dependent != null) {
            val first = claimItem.dependent?.firstName ?: ""
            val middle = claimItem.dependent?.middleName ?: ""
            val last = claimItem.dependent?.lastName ?: ""
            detailsContent = joinParts(first, middle, last)
        } else {
            detailsContent = ""
        }

        // When both the description and the dependent are null, the muted placeholder is shown in
        // place of the computed content.
        if (claimItem.description == null && claimItem.dependent == null) {
            detailView.setTextColor(onSurfaceVariantColor)
            detailView.text = itemView.context.getString(R.string.details_not_entered)
        } else {
            val defaultBodyTextColor = ContextCompat.getColor(itemView.context, R.color.default_body_text)
            detailView.setTextColor(defaultBodyTextColor)
            detailView.text = detailsContent
        }

        // Visibility follows the reviewed flag, while the info click handler below is attached
        // whenever a listener is given.
        infoButton.visibility = if (claimItem.reviewed) View.VISIBLE else View.GONE

        // Click handlers and the accessibility label are set only when a listener is passed.
        listener?.let { l ->
            infoButton.setOnClickListener { v -> handleInfoClick(l, this, claimItem, v) }

            // Only adjusted items make the whole row and the edit button clickable. Other items
            // clear the row click and hide the edit button.
            if (claimItem.adjusted) {
                itemView.setOnClickListener { v -> handleDeleteClick(l, this, claimItem, v) }
                editButton.setOnClickListener { v -> handleEditClick(l, this, claimItem, v) }
                editButton.visibility = View.VISIBLE
            } else {
                itemView.setOnClickListener(null)
                editButton.visibility = View.GONE
            }

            actionView.setOnClickListener { v -> handleActionClick(l, this, claimItem, v) }

            // This gives accessibility services a spoken label for the row's click action.
            AccessibilityText.setClickActionLabel(itemView, getLocalizedString(R.string.item_click_action))
        }
    }

    private fun isPayFromSelectedAccount(serviceDate: String): Boolean {
        return "PAY_FROM_SELECTED_ACCOUNT_OR_ANY_OK_TO_PAY_ACCOUNTS" == serviceDate
    }

    /**
     * Adapter factory: the generic createViewHolder returns Any, so it delegates to the typed
     * creator.
     */
    class Factory : SimpleAdapter.ViewHolderFactory {
        override fun createViewHolder(parent: ViewGroup, type: Int): Any {
            return createItemViewHolder(parent, type)
        }

        fun createItemViewHolder(parent: ViewGroup, type: Int): ItemsSummaryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The parent supplies layout parameters, and attachToRoot false leaves attaching the
            // row to the adapter's container.
            val itemView = inflater.inflate(R.layout.item_summary, parent, false)
            return ItemsSummaryViewHolder(itemView)
        }
    }
}
