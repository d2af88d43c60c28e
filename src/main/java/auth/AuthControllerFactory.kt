/*
 * Returns a RegularErrorMapper for a plain Context and a BiometricErrorMapper for a
 * FragmentActivity; the passed context is never used.
 */
package auth

import android.content.Context
import androidx.fragment.app.FragmentActivity

object AuthControllerFactory {
    fun createController(context: Context): AuthController = RegularErrorMapper()
    fun createFragmentController(context: FragmentActivity): AuthController = BiometricErrorMapper()
}
