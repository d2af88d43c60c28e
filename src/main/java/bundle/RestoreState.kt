package bundle

import android.os.Bundle
import compat.BundleParcels
import java.io.Serializable

/** The screen state saved in this bundle under key (see BaseFragment.onSaveInstanceState). */
fun <T : Serializable> Bundle.restoreState(key: String, type: Class<T>): T? =
    BundleParcels.getParcelable(this, key, type)
