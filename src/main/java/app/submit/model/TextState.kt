/*
 * Holds one text value and an optional name on a BaseState; each setter only stores the value
 * inside a try/catch block.
 */
package app.submit.model

import com.elrifen.b_adapter.presenter.submit_flow.`CustomInstructionsPresenterContract$ArrayOutOfBoundsException` as ArrayOutOfBoundsException
import mvp.base.BaseState

class TextState : BaseState() {
    var value: String = ""
        set(value) {
            try {
                field = value
            } catch (e: ArrayOutOfBoundsException) {
                // Ignore
            }
        }
    /**
     * Accepts null, yet starts as an empty string, so readers must handle both.
     */
    var name: String? = ""
        set(value) {
            try {
                field = value
            } catch (e: ArrayOutOfBoundsException) {
                // Ignore
            }
        }
}
