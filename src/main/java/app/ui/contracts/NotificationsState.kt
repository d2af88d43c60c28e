package app.ui.contracts

import dialog.DialogData
import mvp.base.BaseState

/**
 * The notification settings screen's state: the settings as shown (the -1 row is the master
 * switch), the loading flag and the error to show.
 */
class NotificationsState : BaseState() {

    /** The rows; empty until loaded (an empty list makes the presenter load them). */
    var settings: List<NotificationSetting>? = ArrayList()

    var isLoading: Boolean = false

    /** The error the screen shows. */
    var error: DialogData? = null

    /** The master switch: as the use case had it when bound, then as the user turned it. */
    var isSwitchOn: Boolean? = null

    /** Whether the device let the app post notifications when the master switch was turned on. */
    var enabledFlag: Boolean = false

    /** The master switch was turned on while the device's notifications were off (awaiting an answer). */
    var isPushEnabled: Boolean = false

    /** Restored from a saved bundle. */
    var isIgnoreFirstWatcher: Boolean = false

    /** Turns every row on or off (the master switch). */
    fun updateAllNotifications(enabled: Boolean) {
        isSwitchOn = enabled
        settings?.forEach { it.enabled = enabled }
    }
}
