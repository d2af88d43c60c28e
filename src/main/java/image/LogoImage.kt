package image

import android.graphics.drawable.Drawable
import java.io.Serializable

/**
 * A logo picture as loaded from the image store. The drawable is not written with the screen
 * state: a restored state holds an empty logo until the logos are loaded again.
 */
class LogoImage(@Transient private val drawable: Drawable?) : Serializable {

    /** The loaded drawable, or null when no logo was found or the state was restored. */
    fun get(): Drawable? = drawable
}
