/*
 * Stores preferences in a file encrypted by the AndroidX EncryptedSharedPreferences library,
 * plugging it into the PrefsStore read and write path. The library encrypts keys and values
 * itself, so every value hook passes data through unchanged.
 */
package app.secure.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import kotlin.reflect.KClass

class EncryptedPrefs(context: Context, fileName: String) : PrefsStore(context, fileName) {

    private val masterKeyAlias: String =
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    /**
     * Kotlin runs initializers in declaration order, after the superclass constructor, so
     * masterKeyAlias and getAppContext() are both ready when this runs.
     */
    private val prefs: SharedPreferences =
        EncryptedSharedPreferences.create(
            fileName,
            masterKeyAlias,
            getAppContext(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

    override fun getPreferences(): SharedPreferences {
        return prefs
    }

    /**
     * Identity hooks: a value is stored and read back in its own type, with no extra encoding.
     */
    override fun adaptType(type: KClass<*>): KClass<*> = type

    override fun prepareValue(value: Any?): Any? = value

    override fun decodeValue(value: Any?, type: KClass<*>): Any? = value
    override fun encodeValue(value: Any?): Any? = value
}
