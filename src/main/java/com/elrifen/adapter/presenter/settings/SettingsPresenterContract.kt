package com.elrifen.adapter.presenter.settings

/** Holder of the exception type the settings hub's state (SettingsState2) setters catch (nothing throws it). */
class SettingsPresenterContract {
    class IOException : RuntimeException()
}
