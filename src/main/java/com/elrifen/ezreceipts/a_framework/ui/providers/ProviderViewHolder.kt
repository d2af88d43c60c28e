/*
 * Binds one `ProviderButtonData` into a list row: a checkable provider name, an optional subtitle
 * header, and two address lines. Each child view is looked up by id through a `LazyFactory` value,
 * so no lookup happens until `bindModel` first needs that view. The adapter calls the untyped
 * `bind`, which casts its arguments and hands them to `bindModel`. `bindModel` then sets the
 * header or indent, the check mark, the address text, the accessibility text and the row click
 * listener, in that order. `Factory` inflates the row layout and wraps it in a new holder.
 */
package com.elrifen.ezreceipts.a_framework.ui.providers

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.CheckedTextView
import android.widget.TextView
import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import app.phone.AccessibilityText
import model.ProviderButtonData
import com.elrifen.ezreceipts.DimenRes
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import lazyinit.LazyFactory
import lazyinit.LazyValue

class ProviderViewHolder(itemView: View) : SimpleViewHolder(itemView) {
    /**
     * Each field defers its `findViewById` call until the matching getter first asks for the view.
     */
    private val container: LazyValue = LazyFactory.create { findContainer(itemView) }
    private val checkBox: LazyValue = LazyFactory.create { findCheckBox(itemView) }
    private val actionView: LazyValue = LazyFactory.create { findActionView(itemView) }
    private val subtitleContainer: LazyValue = LazyFactory.create { findSubtitleContainer(itemView) }
    private val nameText: LazyValue = LazyFactory.create { findNameText(itemView) }
    private val detailText: LazyValue = LazyFactory.create { findDetailText(itemView) }
    private val subtitleText: LazyValue = LazyFactory.create { findSubtitleText(itemView) }
    private val extraView: LazyValue = LazyFactory.create { findExtraView(itemView) }
    private val rowView: LazyValue = LazyFactory.create { findRowView(itemView) }

    private fun getActionView(): View {
        return this.actionView.getValue() as View
    }

    private fun getDetailText(): TextView {
        return this.detailText.getValue() as TextView
    }

    private fun getContainer(): View {
        return this.container.getValue() as View
    }

    private fun getSubtitleContainer(): View {
        return this.subtitleContainer.getValue() as View
    }

    private fun getRowView(): View {
        return this.rowView.getValue() as View
    }

    private fun getCheckBox(): CheckedTextView {
        return this.checkBox.getValue() as CheckedTextView
    }

    private fun getSubtitleText(): TextView {
        return this.subtitleText.getValue() as TextView
    }

    private fun getExtraView(): View {
        return this.extraView.getValue() as View
    }

    private fun getNameText(): TextView {
        return this.nameText.getValue() as TextView
    }

    interface ItemClickListener {
        fun onItemClick(providerButtonData: ProviderButtonData)
    }

    /**
     * The adapter passes untyped values, so a model of another type fails the cast with
     * `ClassCastException`; a null listener is allowed and makes clicks do nothing.
     */
    override fun bind(`object`: Any?, listener: Any?) {
        bindModel(`object` as ProviderButtonData, listener as ItemClickListener?)
    }

    fun bindModel(model: ProviderButtonData, clickListener: ProviderViewHolder.ItemClickListener?) {
        // These params are edited in place and assigned back below, so the container picks up the
        // new margins.
        val params = getContainer().getLayoutParams() as MarginLayoutParams

        // A row with a subtitle shows it with no indent, and hides the extra view only at bound
        // position 0. A row without one hides the subtitle block and is indented on the left by
        // the `itemIndent` dimension.
        if (null != model.subtitle) {
            getSubtitleContainer().setVisibility(View.VISIBLE)
            getSubtitleText().setText(model.subtitle)
            getExtraView().setVisibility(if (getBoundPosition() == 0) View.GONE else View.VISIBLE)
            params.setMargins(0, 0, 0, 0)
        } else {
            getSubtitleContainer().setVisibility(View.GONE)
            params.setMargins(itemView.getContext().getResources().getDimension(DimenRes.itemIndent).toInt(), 0, 0, 0)
        }
        // Assigning the params back, even though it is the same object, is what applies the
        // changed margins.
        getContainer().setLayoutParams(params)
        getContainer().setVisibility(View.VISIBLE)


        getCheckBox().setText(model.name)
        getCheckBox().setChecked(model.isChecked)
        // Reads the state back from the widget after `setChecked`, so the check-mark drawable
        // appears only on checked rows and is cleared on unchecked ones.
        if (getCheckBox().isChecked()) {
            getCheckBox().setCheckMarkDrawable(DrawableIds.checkMark)
        } else {
            getCheckBox().setCheckMarkDrawable(null)
        }
        AccessibilityText.helper.configure(getCheckBox())

        getActionView().setVisibility(if (model.isActionVisible()) View.VISIBLE else View.GONE)

        // `address!!` throws if the model has no address. For example, street1 "1 Main St" and
        // street2 "Apt 2" give "1 Main St Apt 2".
        val nameAddress = model.address!!.street1 + " " + model.address!!.street2
        getNameText().setText(nameAddress)
        AccessibilityText.helper.configure(getNameText())

        // City, state code and zip are joined by single spaces, for example "Springfield IL
        // 62701".
        val detailAddress = model.address!!.city + " " + model.address!!.stateCode + " " + model.address!!.zipCode
        getDetailText().setText(detailAddress)
        AccessibilityText.helper.configure(getDetailText())

        // For example, "Clinic, 1 Main St Apt 2 Springfield IL 62701". It is combined with the
        // checked state to form the row's spoken description.
        val locationAnnouncement = model.name + ", " + nameAddress + " " + detailAddress
        getRowView().setContentDescription(AccessibilityText.describeSelection(getCheckBox().isChecked, locationAnnouncement))
        AccessibilityText.helper.configure(itemView)
        // The listener is set again on every bind, so a recycled row reports the model it
        // currently shows rather than an earlier one.
        itemView.setOnClickListener { view: View? -> notifyItemClicked(clickListener, model, view) }
    }

    class Factory : SimpleAdapter.ViewHolderFactory {
        /**
         * Plain helper that delegates to `createViewHolder` and returns the holder typed as
         * `Any?`.
         */
        fun create(group: ViewGroup, viewType: Int): Any? {
            return createViewHolder(group, viewType)
        }

        override fun createViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
            // The view is inflated with a null root, so layout params from the parent are not
            // applied at inflation.
            val view = View.inflate(parent.getContext(), LayoutIds.providerItem, null)
            return ProviderViewHolder(view)
        }
    }

    companion object {
        /**
         * The click is dropped when no listener was given; the view argument is not used.
         */
        private fun notifyItemClicked(listener: ProviderViewHolder.ItemClickListener?, model: ProviderButtonData, view: View?) {
            if (listener != null) {
                listener.onItemClick(model)
            }
        }

        private fun findSubtitleContainer(view: View): View {
            return view.findViewById(ResourceIds.subtitleContainer)
        }

        private fun findRowView(view: View): View {
            return view.findViewById(ResourceIds.rowView)
        }

        private fun findCheckBox(view: View): CheckedTextView {
            return view.findViewById(ResourceIds.checkBox)
        }

        private fun findSubtitleText(view: View): TextView {
            return view.findViewById(ResourceIds.subtitleText)
        }

        private fun findExtraView(view: View): View {
            return view.findViewById(ResourceIds.extraView)
        }

        private fun findNameText(view: View): TextView {
            return view.findViewById(ResourceIds.nameText)
        }

        private fun findActionView(view: View): View {
            return view.findViewById(ResourceIds.actionView)
        }

        private fun findDetailText(view: View): TextView {
            return view.findViewById(ResourceIds.detailText)
        }

        private fun findContainer(view: View): View {
            return view.findViewById(ResourceIds.container)
        }
    }
}
