/*
 * Backs a list-style option dialog. Each row shows the option's text, gets a background chosen by
 * its position, and shows an action button only for an ActionOption whose actionId is not -1. Rows
 * come back through convertView for reuse, so everything that varies (typeface, padding, top line,
 * button state) is set again on every getView call.
 */
package app.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.phone.AccessibilityText
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds

class OptionDialogAdapter(private val options: List<Option>) : BaseAdapter() {
    /**
     * A plain option carries only text. ActionOption adds an action button.
     */
    open class Option(val text: String)

    /**
     * An option that shows an action button
     */
    class ActionOption(
        text: String, val actionId: Int,
        val contentDescription:String?,
        val clickListener: View.OnClickListener?
    ) : Option(text)

    fun getOption(i: Int) = options[i]
    override fun getCount() = options.size
    /**
     * The position doubles as the stable row id.
     */
    override fun getItemId(position: Int) = position.toLong()
    override fun getItem(position: Int): Any = getOption(position)
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val v = convertView ?: View.inflate(parent.context, LayoutIds.item_option_dialog, null)
        val option = getOption(position)
        val itemText = v?.findViewById<TextView>(ResourceIds.option_text)
        itemText?.text = option.text
        // Reset to normal first, because a reused row may still be bold from an emphasized option.
        itemText?.setTypeface(null, android.graphics.Typeface.NORMAL)
        v?.contentDescription = AccessibilityText.contentDescriptionOf(option.text)
        // Bold only when the text exactly equals the option_emphasized string.
        if (option.text == parent.context.getString(StringIds.option_emphasized)) itemText?.setTypeface(null, android.graphics.Typeface.BOLD)
        val topLine = v?.findViewById<View>(ResourceIds.option_top_line)
        // Branches are checked in order. With 3 rows: 0 is first, 1 is second last, 2 is last.
        // With 2 rows, row 0 takes the first branch and row 1 is last. A single row is only first.
        if (position == 0) {
            itemText?.background = ResourcesCompat.getDrawable(
                parent.context.resources,
                DrawableIds.option_background_first,
                null
            )
            v?.setPadding(0, 0, 0, 0)
            topLine?.visibility = View.VISIBLE
        } else if (position == count - 2) {
            itemText?.background = ResourcesCompat.getDrawable(
                parent.context.resources,
                DrawableIds.option_background_second_last,
                null
            )
            v?.setPadding(0, 0, 0, 0)
            topLine?.visibility = View.GONE
        } else if (position == count - 1) {
            itemText?.background = ResourcesCompat.getDrawable(
                parent.context.resources,
                DrawableIds.option_background_last, null
            )
            // The last row gets 10 pixels of top padding, which sets it apart from the rows above.
            v?.setPadding(0, 10, 0, 0)
            topLine?.visibility = View.GONE
        } else {
            v?.setPadding(0, 0, 0, 0)
            topLine?.visibility = View.GONE
            itemText?.setBackgroundColor(
                parent.context.resources.getColor(
                    android.R.color.white,
                    parent.context.theme
                )
            )
        }
        val actionButton = v?.findViewById<ImageView>(ResourceIds.option_action)
        // An actionId of -1 means the option shows no button, even when it is an ActionOption.
        if(option is ActionOption && option.actionId!=-1) {
            actionButton?.visibility = View.VISIBLE
            actionButton?.setOnClickListener(option.clickListener)
            actionButton?.contentDescription = option.contentDescription
            // The action id is stored as the button's tag, where a click listener that receives
            // the view can read it.
            actionButton?.tag = option.actionId
        }else{
            actionButton?.visibility = View.GONE
        }
        // The row's tag holds the option itself.
        v?.tag = option
        return v
    }
}
