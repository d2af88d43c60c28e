package com.elrifen.b_adapter.presenter.profile_preferences

/**
 * Holder of the exception type the notification settings rows catch (nothing throws it).
 */
class NotificationsSettingsContract {
    class IOException : RuntimeException()
}
