package app.logger

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.crypto.api.CryptographyManager

/**
 * Encrypts the text columns of stored log entries with the SDK's storage key.
 */
object LogEncryptor {
    fun encrypt(text: String, context: Context, info: ITSModuleInfo): String =
        CryptographyManager.encrypt(context, text, info)

    fun decrypt(text: String, context: Context, info: ITSModuleInfo): String =
        CryptographyManager.decrypt(context, text, info)
}
