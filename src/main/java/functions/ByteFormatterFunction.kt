package functions

import android.content.Intent

/** Launches an intent for a result (the fragment's activity-result launcher), as DataImportControl calls it. */
typealias ByteFormatterFunction = (Intent) -> Unit
