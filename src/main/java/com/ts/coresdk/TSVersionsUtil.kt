/*
 * Builds "versionName - longVersionCode" for the app's own package, or an empty string if the
 * lookup throws.
 */
package com.ts.coresdk

import android.content.Context
import androidx.annotation.Keep

@Keep
object TSVersionsUtil {

    fun getAppVersion(context: Context): String {
        return runCatching {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 1)
            "${pInfo.versionName} - ${pInfo.longVersionCode}"
        }.getOrDefault("")
    }

}
