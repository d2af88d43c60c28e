package compat

import android.os.Bundle
import java.io.Serializable

/** Reads a screen state saved in a bundle (BaseFragment saves it as Serializable under its key). */
object BundleParcels {
    @JvmStatic
    fun <T : Serializable> getParcelable(bundle: Bundle, key: String, type: Class<T>): T? =
        if (android.os.Build.VERSION.SDK_INT >= 33) bundle.getSerializable(key, type)
        else type.cast(@Suppress("DEPRECATION") bundle.getSerializable(key))
}
