/*
 * Keeps settings screen state as mutable fields on BaseState: opt-in and channel flags, account
 * and consent values, record status flags, display strings and a dialog payload. Each custom
 * setter, and setNotificationsEnabled, stores the value inside a try whose catch for
 * SettingsPresenterContract.IOException is empty, so a caught exception is dropped and the field
 * keeps its previous value. No setter reads or changes another field, so fields can be assigned in
 * any order. The last two properties use default accessors without that wrapping.
 */
package app.settings2

import mvp.base.BaseState
import com.elrifen.adapter.presenter.settings.SettingsPresenterContract
import dialog.DialogData

class SettingsState2 : BaseState() {

    /**
     * Plain false default; the setter does no validation and sends no change notification, so
     * readers see the new value directly.
     */
    var emailOptIn: Boolean = false
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var pushEnabled: Boolean = false
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var smsEnabled: Boolean = false
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var phoneEnabled: Boolean = false
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var mailEnabled: Boolean = false
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    /**
     * Null until assigned; the setter also accepts null and stores it unchanged.
     */
    var accountId: String? = null
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    /**
     * Nullable Boolean, so null stays distinct from an explicit false; readers must handle all
     * three values.
     */
    var marketingConsent: Boolean? = null
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var reminderEnabled: Boolean = false
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var dataSharing: Boolean = false
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    /**
     * Starts null; readers must null-check before using the dialog payload.
     */
    var contactInfo: DialogData? = null
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    // Write-only: stored but never read back through this class.
    private var notificationsEnabled: Boolean = false

    /**
     * The expression body evaluates to Unit; the try mirrors the property setters, so the same
     * exception type is swallowed here too.
     */
    fun setNotificationsEnabled(value: Boolean) = try {
        notificationsEnabled = value
    } catch (e: SettingsPresenterContract.IOException) {
    }

    /**
     * Zero until set; the setter accepts any Long, including negative values.
     */
    var timestamp: Long = 0L
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    /**
     * Status flags from here through trusted all start false and are set independently; the
     * setters enforce no combination, such as locked together with active.
     */
    var verified: Boolean = false
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var active: Boolean = false
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var locked: Boolean = false
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var archived: Boolean = false
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var deleted: Boolean = false
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var pending: Boolean = false
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var trusted: Boolean = false
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    /**
     * Display strings default to empty rather than null, so readers can use them without null
     * checks.
     */
    var title: String = ""
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var subtitle: String = ""
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var label: String = ""
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var hint: String = ""
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var description: String = ""
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var summary: String = ""
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var tagline: String = ""
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var footer: String = ""
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    var note: String = ""
        set(value) = try {
            field = value
        } catch (e: SettingsPresenterContract.IOException) {
        }

    /** A request of the hub is running (the loading indicator shows). */
    var federalEnabled: Boolean = false

    /** The FEDS enrollment page the alert opens. */
    var enrollmentUrl: String? = null

}
