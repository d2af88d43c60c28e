package tracking

import android.os.Build

/**
 * Utility object for retrieving basic device information.
 */
object DeviceInfo2 {

    /**
     * Returns a human-readable device description.
     * For example: `"Android Google Pixel 8"`.
     */
    fun getDescription(): String {
        // Joins the OS name and model with one space. For example, "Android" and "Pixel 9" give
        // "Android Pixel 9".
        return "${getOsName()} ${getModel()}"
    }

    /**
     * Returns the device model (e.g., `"A2890"`, `"Pixel 9"`).
     *
     * @see Build.MODEL
     */
    fun getModel(): String {
        // Read from Build.MODEL on every call and never cached.
        return Build.MODEL

    }

    /**
     * Returns the operating system name.
     * For Android devices, this returns the static string `"Android"`.
     */
    fun getOsName(): String {
        // A constant, independent of the running device.
        return "Android"
    }

}
