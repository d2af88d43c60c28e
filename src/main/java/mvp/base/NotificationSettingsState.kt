package mvp.base

/** Base of the home screen's state (UserHomeState); it keeps nothing of its own. */
open class NotificationSettingsState : BaseState()
