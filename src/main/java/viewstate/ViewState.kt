package viewstate

import android.os.Bundle
import java.io.Serializable

/** A screen state kept in the saved bundle (BaseFragment saves it under its state key). */
object ViewState {
    /** The state saved under [key], or null when the bundle holds no state of that type. */
    @JvmStatic
    fun <T : Serializable> recover(bundle: Bundle, key: String, type: Class<T>): T? =
        type.cast(bundle.getSerializable(key)?.takeIf { type.isInstance(it) })
}
