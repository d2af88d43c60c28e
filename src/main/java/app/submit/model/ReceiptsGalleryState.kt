/*
 * Mutable state for a labeled, selectable group of receipt gallery items.
 */
package app.submit.model

import app.collect.BaseSet
import mvp.base.BaseState

class ReceiptsGalleryState : BaseState() {

    var label: String = ""
    var items: List<ReceiptsGalleryItemState> = BaseSet.empty()
    var selected: Boolean = false

}
