package app.phone

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.elrifen.ezreceipts.EzReceiptsApp

/** Runtime permission checks for screens that ask for one (the dependent photo's camera). */
object PermissionUtils {
    @JvmStatic
    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(EzReceiptsApp.getInstance(), permission) == PackageManager.PERMISSION_GRANTED

    /** True when the user refused once and the app should explain before asking again. */
    @JvmStatic
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}
