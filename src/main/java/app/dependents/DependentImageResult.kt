package app.dependents

import android.graphics.Rect

/**
 * What the dependent-image editor hands back to the previous screen: the crop in the image file's
 * pixels, the image file's path, whether an existing photo was edited, and the dependent's id.
 */
class DependentImageResult(val subset: Rect?, val path: String?, val edited: Boolean, val dependentId: Long)
