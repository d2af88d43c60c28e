package model

/**
 * The image detail of a dependent's coverage (DpImageInfo.imageType, a pick-and-process row's
 * relationshipDetail). Its members come with the code that reads it, which is not built yet.
 */
class AccountPlan(val subset: android.graphics.Rect? = null) {
    /** The crop of the picture, or null for the whole picture. */
    fun get(): android.graphics.Rect? = subset
}
