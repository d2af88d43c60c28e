/*
 * Serializable item record whose Rect is transient, so serialization skips it.
 */
package app.claims

import android.graphics.Rect
import java.io.Serializable

class ItemBounds(@field:Transient val rect: Rect, val label: String?, val selected: Boolean, val timestamp: Long) : Serializable
