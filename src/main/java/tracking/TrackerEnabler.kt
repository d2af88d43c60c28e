package tracking

import com.obridex.accountprotection.collection.dynamic.TSDRSAC

/** Lambda that sets the `a_6` flag of the given [TSDRSAC] to true. */
class TrackerEnabler(private val tracker: TSDRSAC) : () -> Unit {
    /**
     * Each call only sets a_6 to true. This class never sets it back to false.
     */
    override fun invoke() {
        tracker.a_6 = true
    }
}
