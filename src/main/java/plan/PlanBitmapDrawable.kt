package plan

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/** A dependent's picture drawn on a pick-and-process patient row (PickItemViewHolder). */
class PlanBitmapDrawable(bitmap: Bitmap) : BitmapDrawable(Resources.getSystem(), bitmap)
