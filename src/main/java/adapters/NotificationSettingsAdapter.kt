/*
 * Feeds a list of notification toggle rows. setNotifications replaces the backing list, getCount
 * and getItem expose it, and getView binds each row's switch. A row whose settingId is -1 gets the
 * master theme colors, and every other row gets the child colors. Child rows and their separators
 * are hidden unless the first item in the list is enabled. Every switch shares the one listener
 * passed in and carries its NotificationSetting as its tag.
 */
package adapters

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.ui.contracts.NotificationSetting
import com.google.android.material.switchmaterial.SwitchMaterial
import com.elrifen.ezreceipts.AttrIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import adapters.NotificationSettingsAdapter.IOException

class NotificationSettingsAdapter(
    private val checkedChangeListener: CompoundButton.OnCheckedChangeListener
) : BaseAdapter() {

    class IOException : RuntimeException()

    /**
     * Starts empty, so getCount returns 0 until setNotifications is called.
     */
    private var notifications: List<NotificationSetting>

    init {
        notifications = ArrayList()
    }

    /**
     * True only when the list has at least one item and that first item's enabledFlag is exactly
     * true; null or false counts as off. getView uses this single result to decide visibility for
     * every child row.
     */
    private fun isFirstEnabled(): Boolean {
        return try {
            notifications.isNotEmpty() && notifications.first().enabledFlag != null && notifications.first().enabledFlag == true
        } catch (e: IOException) {
            false
        }
    }

    /**
     * i must lie within 0 until getCount(); the list's own index check applies to any other value.
     */
    fun getNotification(i: Int): NotificationSetting? {
        return try {
            return notifications[i]
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Only swaps the reference and does not notify observers, so the list redraws only after
     * notifyDataSetChanged is called.
     */
    fun setNotifications(notificationList: List<NotificationSetting>) {
        try {
            notifications = notificationList
        } catch (e: IOException) {
        }
    }

    override fun getCount(): Int {
        return try {
            notifications.size
        } catch (e: IOException) {
            0
        }
    }

    override fun getItem(i: Int): Any? {
        return try {
            return getNotification(i)
        } catch (e: IOException) {
            null
        }
    }

    /**
     * The position doubles as the id, so ids follow positions, not settings, when the list is
     * replaced.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(i: Int, view: View?, parent: ViewGroup): View {
        // A recycled row may be passed in, so every property below is set on each call to avoid
        // stale state from an earlier row.
        val retView = view ?: View.inflate(parent.context, LayoutIds.notificationSettingItem, null)

        val notification = getNotification(i) as NotificationSetting

        // get Switch View and add change listener
        val switch = retView.findViewById<SwitchMaterial>(ResourceIds.notificationSwitch)!!
        // The listener is detached before isChecked is set, so rebinding a recycled row does not
        // fire the shared listener for a change the user never made.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = notification.enabledFlag == true
        switch.setOnCheckedChangeListener(checkedChangeListener)

        // get separator view
        val separator = retView.findViewById<View>(ResourceIds.separator)!!

        // One TypedValue serves both lookups; its resourceId is read right after each resolve,
        // before the next overwrites it.
        val typedValue = TypedValue()

        if (notification.settingId == -1L) {
            // Master notification setting item
            parent.context.theme.resolveAttribute(AttrIds.masterBackgroundColor, typedValue, true)
        } else {
            // Child notification setting item
            parent.context.theme.resolveAttribute(AttrIds.childBackgroundColor, typedValue, true)
        }
        switch.setBackgroundColor(ContextCompat.getColor(parent.context, typedValue.resourceId))

        if (notification.settingId == -1L) {
            // Master notification setting item
            parent.context.theme.resolveAttribute(AttrIds.masterTextColor, typedValue, true)
        } else {
            // Child notification setting item
            parent.context.theme.resolveAttribute(AttrIds.childTextColor, typedValue, true)
        }
        switch.setTextColor(ContextCompat.getColor(parent.context, typedValue.resourceId))

        // set switch text
        switch.text = notification.title

        // set switch visibility
        switch.visibility = if (notification.settingId != -1L && !isFirstEnabled()) {
            // Example: if the first item's enabledFlag is false, a child row with settingId 5 is
            // GONE, while the master row with -1 stays visible.
            View.GONE
        } else {
            View.VISIBLE
        }

        // The separator shows only on child rows while the first item is enabled, and is hidden on
        // the master row.
        separator.visibility = if (!isFirstEnabled() || notification.settingId == -1L) View.GONE else View.VISIBLE

        // The tag lets the shared listener map a toggled switch back to its setting.
        switch.tag = notification

        return retView
    }
}
