package R3

import android.os.Bundle
import androidx.core.os.BundleCompat
import java.io.Serializable

/** Reads a screen state saved in a Bundle. */
object c_2 {

    /** The Serializable stored under key, if it is of the given class; else null. */
    @JvmStatic
    fun <T : Serializable> b(bundle: Bundle, key: String, clazz: Class<T>): T? =
        BundleCompat.getSerializable(bundle, key, clazz)
}
