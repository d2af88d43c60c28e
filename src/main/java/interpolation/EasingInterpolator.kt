package interpolation

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * Ease-in-out timing for the reticle animations: slow start, fast middle, slow end.
 */
class EasingInterpolator : Interpolator {

    private val curve = PathInterpolator(0.4f, 0f, 0.2f, 1f)

    override fun getInterpolation(input: Float): Float = curve.getInterpolation(input)
}
