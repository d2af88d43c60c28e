/*
 * Feeds an Android list from `ButtonData` items, where the subclass of each item decides how one
 * shared row layout is filled. `getView` inflates or reuses a row, tags it with its item and gives
 * it the row click listener, so listeners read the item back from the view's tag. Toggle rows send
 * switch changes to the check-change listener, and secondary icons send taps to the secondary
 * listener.
 */
package app.ui.buttons

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.phone.AccessibilityText
import com.google.android.material.switchmaterial.SwitchMaterial
import com.elrifen.ezreceipts.DimenRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.feature.common.common.framework.ui.CommonButtonListAdapter
import java.io.Serializable

class ButtonListAdapter : BaseAdapter {
    /**
     * Starts empty, so the constructor that takes only listeners gives a zero-row adapter until
     * `setItems` is called.
     */
    private var items: List<ButtonData> = java.util.ArrayList()

    private var itemClickListener: View.OnClickListener? = null
    /**
     * Only the three-argument constructor sets this; when it is null, secondary icons get no click
     * listener from this adapter.
     */
    private var secondaryClickListener: View.OnClickListener? = null
    /**
     * Only the listener-pair constructor sets this, so with the other constructors the switches of
     * `ToggleItem` rows are bound with a null listener.
     */
    private var checkChangeListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(buttonDataList: List<ButtonData>, listener: View.OnClickListener?) {
        items = buttonDataList
        itemClickListener = listener
    }

    constructor(listener: View.OnClickListener?, checkedChangeListener: CompoundButton.OnCheckedChangeListener?) {
        itemClickListener = listener
        checkChangeListener = checkedChangeListener
    }

    constructor(
        buttonDataList: List<ButtonData>, listener: View.OnClickListener?,
        secondaryListener: View.OnClickListener?
    ) : this(buttonDataList, listener) {
        secondaryClickListener = secondaryListener
    }

    /**
     * Base row data; a row built from a plain `ButtonData` shows only its text and the separator.
     */
    open class ButtonData(
        val id: Int,
        val text: String
    ) :
        Serializable

    /**
     * A zero `iconRes` or `secondaryIconRes` hides that icon in `getView`; `BadgeItem` extends
     * this class, so the same branch draws it.
     */
    open class IconItem : ButtonData {
        val iconRes: Int
        val secondaryIconRes: Int
        val description: String?

        constructor(id: Int, text: String, secondaryIconRes: Int, description: String?) : super(id, text) {
            iconRes = 0
            this.secondaryIconRes = secondaryIconRes
            this.description = description
        }

        constructor(id: Int, text: String, iconRes: Int, secondaryIconRes: Int) : super(id, text) {
            this.iconRes = iconRes
            this.secondaryIconRes = secondaryIconRes
            description = null
        }

        constructor(id: Int, text: String, secondaryIconRes: Int) : this(
            id,
            text,
            0,
            secondaryIconRes
        )
    }

    /**
     * `subtitleFlag` picks the layout in `getView`: 0 shows the subtitle text under the label, and
     * any other value is used as the drawable of the primary auxiliary icon.
     */
    class LabelItem : ButtonData {
        val iconRes: Int
        val trailingIconRes: Int
        val subtitleFlag: Int
        val subtitle: String?

        constructor(
            id: Int,
            text: String,
            subtitle: String?,
            iconRes: Int,
            trailingIconRes: Int
        ) : super(id, text) {
            this.iconRes = iconRes
            this.trailingIconRes = trailingIconRes
            this.subtitleFlag = 0
            this.subtitle = subtitle
        }

        constructor(id: Int, text: String, iconRes: Int, subtitleFlag: Int, trailingIconRes: Int) : super(
            id, text
        ) {
            this.iconRes = iconRes
            this.trailingIconRes = trailingIconRes
            this.subtitleFlag = subtitleFlag
            subtitle = null
        }
    }

    class BadgeItem(
        id: Int,
        val badgeCount: Int,
        text: String,
        iconRes: Int,
        secondaryIconRes: Int
    ) :
        IconItem(id, text, iconRes, secondaryIconRes)


    open class ToggleItem(id: Int, text: String, val checked: Boolean) :
        ButtonData(id, text)


    /**
     * Shared lookup for `getItem`, `getItemViewType` and `getView`; position is expected to lie in
     * 0 until `getCount()`.
     */
    fun itemAt(position: Int): ButtonData? {
        return try {
            items[position]
        } catch (e: CommonButtonListAdapter.IOException) {
            null
        }
    }


    /**
     * Only swaps the list reference; this method sends no change notification itself.
     */
    fun setItems(items: List<ButtonData>) {
        this.items = items
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any? {
        return itemAt(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Must be greater than the largest value `getItemViewType` returns, which is 2.
     */
    override fun getViewTypeCount(): Int {
        return 4
    }

    /**
     * `IconItem` is tested first, so a `BadgeItem` also gets 1, while `LabelItem` and plain
     * `ButtonData` share 0. Example: [`ButtonData`, `BadgeItem`, `ToggleItem`] gives the types 0,
     * 1 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemAt(position) is IconItem) {
            1
        } else if (itemAt(position) is ToggleItem) {
            2
        } else {
            0
        }
    }

    override fun getView(
        position: Int, convertView: View?,
        parent: ViewGroup
    ): View? {
        // A recycled row keeps the visibility, padding and listeners set for its last item, so the
        // branches below set visibility explicitly instead of relying on the layout defaults.
        val view: View = convertView ?: View.inflate(parent.context, LayoutIds.buttonListItem, null)
        val item = itemAt(position)
        val menuLabelLayout = view.findViewById<LinearLayout>(ResourceIds.menuLabelLayout)
        val label = view.findViewById<TextView>(ResourceIds.label)
        label.text = item?.text
        val subtitle = view.findViewById<TextView>(ResourceIds.subtitle)
        val iconMain = view.findViewById<ImageView>(ResourceIds.iconMain)
        val iconPrimaryAuxiliary: ImageView = view.findViewById<ImageView>(ResourceIds.iconPrimaryAuxiliary)
        val iconSecondaryAuxiliary: ImageView = view.findViewById<ImageView>(ResourceIds.iconSecondaryAuxiliary)
        val iconTrailingToggle: SwitchMaterial = view.findViewById<SwitchMaterial>(ResourceIds.toggleSwitch)

        // The item goes into the row's tag so that `itemClickListener`, which every row shares,
        // can tell which item was clicked.
        view.tag = items[position]
        view.setOnClickListener(itemClickListener)
        if (item is ToggleItem) {
            iconMain.visibility = View.GONE
            iconSecondaryAuxiliary.visibility = View.GONE
            menuLabelLayout.visibility = View.GONE
            iconTrailingToggle.visibility = View.VISIBLE

            // Detached before `setChecked` so that binding a reused switch to this item's state
            // does not fire the listener for the previous item.
            iconTrailingToggle.setOnCheckedChangeListener(null)
            iconTrailingToggle.setChecked(item.checked)
            iconTrailingToggle.text = item.text
            // `getDimension` already returns pixels, so the size is applied in `COMPLEX_UNIT_PX`
            // and is not scaled a second time.
            iconTrailingToggle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                parent.context.resources.getDimension(DimenRes.toggleTextSize)
            )
            // Tagging the switch lets `checkChangeListener` find the item from the
            // `CompoundButton` it receives.
            iconTrailingToggle.tag = item
            iconTrailingToggle.setOnCheckedChangeListener(checkChangeListener)

        } else if (item is IconItem) {
            view.contentDescription = AccessibilityText.toContentDescription(item.text)
            if (item.iconRes == 0) {
                iconMain.visibility = View.GONE
            } else {
                iconMain.visibility = View.VISIBLE
                iconMain.setImageResource(item.iconRes)
            }
            if (item.secondaryIconRes == 0) {
                iconSecondaryAuxiliary.visibility = View.GONE
            } else {
                iconSecondaryAuxiliary.visibility = View.VISIBLE
                iconSecondaryAuxiliary.setImageResource(item.secondaryIconRes)
                iconSecondaryAuxiliary.tag = item
                iconSecondaryAuxiliary.contentDescription = item.description

                // Attached only when a secondary listener exists; the icon's tag holds the item
                // for that listener.
                secondaryClickListener?.let { iconSecondaryAuxiliary.setOnClickListener(it) }
            }
        } else if (item is LabelItem) {
            view.contentDescription = AccessibilityText.toContentDescription(item.text)
            // `labelPadding` in pixels, shared by the label, the main icon and the subtitle in the
            // subtitle layout.
            val padding = iconMain.resources.getDimension(DimenRes.labelPadding).toInt()
            iconMain.visibility = View.VISIBLE
            iconSecondaryAuxiliary.visibility = View.VISIBLE
            if (item.subtitleFlag == 0) {

                // No auxiliary icon: show the subtitle below the label instead
                label.isSingleLine = false
                label.setPadding(0, 0, padding, padding)

                iconMain.setImageResource(item.iconRes)
                iconMain.setPadding(padding, 0, 0, 0)
                iconSecondaryAuxiliary.setImageResource(item.trailingIconRes)
                subtitle.visibility = View.VISIBLE
                subtitle.setPadding(0, padding, 0, 0)
                subtitle.text = item.subtitle
            } else {
                iconMain.setImageResource(item.iconRes)
                val adjust = iconMain.resources.getDimension(DimenRes.iconPadding).toInt()
                iconMain.setPadding(adjust, 0, 0, 0)
                iconPrimaryAuxiliary.visibility = View.VISIBLE
                // `subtitleFlag` is passed here as a drawable resource, so a nonzero value must be
                // a valid image id.
                iconPrimaryAuxiliary.setImageResource(item.subtitleFlag)
                iconSecondaryAuxiliary.setImageResource(item.trailingIconRes)
            }
        } else {
            // Plain `ButtonData` rows hide every icon, the switch and the subtitle and clear the
            // label padding, which leaves only the text.
            iconMain.visibility = View.GONE
            iconTrailingToggle.visibility = View.GONE
            subtitle.visibility = View.GONE
            iconPrimaryAuxiliary.visibility = View.GONE
            iconSecondaryAuxiliary.visibility = View.GONE
            label.setPadding(0, 0, 0, 0)
        }
        // A row whose text equals this string resource shows no separator; both branches set the
        // visibility so that reused rows do not keep the previous state.
        if (item?.text == view.resources.getString(StringIds.noSeparatorLabel)) {
            val sep = view.findViewById<View>(ResourceIds.separator)
            sep.visibility = View.GONE

        } else {
            val sep = view.findViewById<View>(ResourceIds.separator)
            sep.visibility = View.VISIBLE

        }
        return view
    }

    companion object
}
