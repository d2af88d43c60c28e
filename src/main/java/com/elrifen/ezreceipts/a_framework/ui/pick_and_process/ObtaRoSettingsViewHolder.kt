/*
 * Renders one AutoPayOption as a settings row with a subtitle, a default title, an optional
 * checkbox and an effective-date block, and builds an accessibility description alongside the
 * visible text. The adapter sets detailsShown and checkboxVisible before each bind. bindItem reads
 * checkboxVisible to choose between checkbox mode and the plain mode that marks the default option
 * with a title. Taps on the divider row, and check changes on non-default options, go to a
 * SettingsClickListener when one is given. Factory inflates the single row layout, and the
 * companion's find helpers supply the lazily looked-up child views.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import app.phone.AccessibilityText
import app.phone.DateFormatter
import app.obtaro.AutoPayOption

class ObtaRoSettingsViewHolder(itemView: View) : SimpleViewHolder(itemView)
{
    private var detailsShown: Boolean = false
    private var checkboxVisible: Boolean = false
    /**
     * Each child view is looked up on first access and forced non-null, so a layout missing any of
     * these ids throws when that view is first used.
     */
    private val titleView: TextView by lazy { findTitle(itemView)!! }
    private val subtitleView: TextView by lazy { findSubtitle(itemView)!! }
    private val divider: View by lazy { findDivider(itemView)!! }
    private val checkBox: CheckBox by lazy { findCheckBox(itemView)!! }
    private val detailsLayout: LinearLayout by lazy { findDetailsLayout(itemView)!! }
    private val dateView: TextView by lazy { findDate(itemView)!! }

    fun setDetailsShown(detailsShown: Boolean)
    {
        try
        {
            this.detailsShown = detailsShown
        }
        catch (e: ObtaRoSettingsViewHolderException)
        {
        }
    }

    fun setCheckboxVisible(visible: Boolean)
    {
        try
        {
            checkboxVisible = visible
        }
        catch (e: ObtaRoSettingsViewHolderException)
        {
        }
    }

    public override fun bind(item: Any?, clickHandler: Any?)
    {
        try
        {
            bindItem(item as AutoPayOption, clickHandler as SettingsClickListener?)
        }
        catch (e: ObtaRoSettingsViewHolderException)
        {
        }
    }

    fun bindItem(item: AutoPayOption, clickHandler: SettingsClickListener?)
    {
        // Trace for the default option in plain mode with default title T, title Card and label
        // 1234. This starts as " T", the base becomes " T Card 1234", and the date label and date
        // are then appended.
        var contentDescription = ""
        // With a label, the subtitle is the title and label joined by one space, e.g. Card and
        // 1234 give "Card 1234"; without a label it is just the title.
        if (item.label != null)
        {
            subtitleView.setText(
                String.format(
                    "%s %s",
                    item.title,
                    item.label
                )
            )
        }
        else
        {
            subtitleView.setText(item.title)
        }
        // The old listener is cleared before setChecked, so setting the state of a recycled row
        // does not fire the previous item's callback.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.setChecked(item.isDefault)
        divider.setOnClickListener { v -> dispatchClick(clickHandler, item, v) }
        if (checkboxVisible)
        {
            checkBox.setVisibility(View.VISIBLE)
            // The default option's checkbox is shown checked but disabled and gets no listener, so
            // only non-default options can report a check change.
            if (!item.isDefault)
            {
                checkBox.setEnabled(true)
                checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    dispatchCheckChanged(clickHandler, item, buttonView, isChecked)
                }
            }
            else
            {
                checkBox.setEnabled(false)
            }
        }
        else
        {
            // In plain mode only the default option shows the title view, and its text leads the
            // description.
            if (item.isDefault)
            {
                titleView.setVisibility(View.VISIBLE)
                titleView.setText(StringIds.defaultOptionTitle)
                contentDescription = " " + titleView.getText()
            }
            checkBox.setVisibility(View.GONE)
        }
        val baseDescription = contentDescription + " " + subtitleView.getText()
        // Only the default option shows the date block. effectiveDate is reformatted from the
        // yyyy-MM-dd'T'HH:mm:ss pattern to d MMM yyyy.
        if (item.isDefault)
        {
            detailsLayout.setVisibility(View.VISIBLE)
            val localDate = DateFormatter.formatDate(
                item.effectiveDate,
                "yyyy-MM-dd'T'HH:mm:ss",
                "d MMM yyyy"
            )
            dateView.setText(localDate)
            // The date label string is appended directly after the subtitle text with no space
            // between them, followed by a space and the formatted date.
            contentDescription = baseDescription + getLocalizedString(StringIds.effectiveDateLabel) + " " + localDate
        }
        else
        {
            // Non-default options hide both the title and the date block, so a recycled row does
            // not keep them from a default option.
            titleView.setVisibility(View.GONE)
            detailsLayout.setVisibility(View.GONE)
            contentDescription = baseDescription
        }
        // The tappable row is described by the subtitle passed through AccessibilityText.describe,
        // while a visible checkbox gets the raw subtitle.
        divider.setContentDescription(
            AccessibilityText.describe(subtitleView.getText().toString())
        )
        if (checkboxVisible)
        {
            checkBox.setContentDescription(subtitleView.getText().toString())
        }
        // In checkbox mode the whole description is wrapped with a selection state taken from
        // isDefault, which is also what the checkbox shows.
        if (checkboxVisible)
        {
            contentDescription = AccessibilityText
                .describeSelection(item.isDefault, contentDescription)
        }
        itemView.setContentDescription(contentDescription)
    }

    /**
     * onClick gets the whole option from a row tap. onCheckChanged gets only the option's value
     * string and no checked state.
     */
    interface SettingsClickListener
    {
        fun onClick(option: AutoPayOption)
        fun onCheckChanged(`val`: String)
    }

    class Factory : SimpleAdapter.ViewHolderFactory
    {
        // A null from create makes the !! throw NullPointerException, which propagates. The
        // IllegalStateException is reached only after a caught ObtaRoSettingsViewHolderException.
        override fun createViewHolder(parent: ViewGroup, viewType: Int): Any
        {
            try
            {
                return create(parent, viewType)!!
            }
            catch (e: ObtaRoSettingsViewHolderException)
            {
            }
            throw IllegalStateException("no settings row")
        }

        fun create(parent: ViewGroup, viewType: Int): ObtaRoSettingsViewHolder?
        {
            try
            {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.obtaRoSettingsItem, parent, false)
                return ObtaRoSettingsViewHolder(view)
            }
            catch (e: ObtaRoSettingsViewHolderException)
            {
            }
            return null
        }
    }

    companion object
    {
        // The view with the settingsItemRow id carries the row's click listener and its own
        // content description.
        private fun findDivider(layout: View): View?
        {
            try
            {
                return layout.findViewById(ResourceIds.settingsItemRow)
            }
            catch (e: ObtaRoSettingsViewHolderException)
            {
            }
            return null
        }

        private fun findCheckBox(layout: View): CheckBox?
        {
            try
            {
                return layout.findViewById(ResourceIds.settingsItemCheckBox) as CheckBox?
            }
            catch (e: ObtaRoSettingsViewHolderException)
            {
            }
            return null
        }

        private fun findSubtitle(layout: View): TextView?
        {
            try
            {
                return layout.findViewById(ResourceIds.settingsItemName) as TextView?
            }
            catch (e: ObtaRoSettingsViewHolderException)
            {
            }
            return null
        }

        private fun findTitle(layout: View): TextView?
        {
            try
            {
                return layout.findViewById(ResourceIds.settingsItemTitle) as TextView?
            }
            catch (e: ObtaRoSettingsViewHolderException)
            {
            }
            return null
        }

        private fun dispatchClick(
            clickHandler: SettingsClickListener?,
            item: AutoPayOption,
            v: View
        )
        {
            if (clickHandler != null)
            {
                clickHandler.onClick(item)
            }
        }

        // The button and isChecked are not used; only the option's value is forwarded.
        private fun dispatchCheckChanged(
            clickHandler: SettingsClickListener?,
            item: AutoPayOption,
            v: CompoundButton,
            isChecked: Boolean
        )
        {
            if (clickHandler != null)
            {
                clickHandler.onCheckChanged(item.value)
            }
        }

        private fun findDate(layout: View): TextView?
        {
            try
            {
                return layout.findViewById(ResourceIds.settingsItemDate) as TextView?
            }
            catch (e: ObtaRoSettingsViewHolderException)
            {
            }
            return null
        }

        private fun findDetailsLayout(layout: View): LinearLayout?
        {
            try
            {
                return layout.findViewById(ResourceIds.settingsItemDateLayout) as LinearLayout?
            }
            catch (e: ObtaRoSettingsViewHolderException)
            {
            }
            return null
        }
    }
}
