/*
 * Holds mutable view flags and an untyped item list; every flag starts false except visible.
 */
package app.obtaro

import mvp.base.BaseState

class ObtaRoUiState : BaseState() {
    var items : List<*> = emptyList<Any>()
    var expanded : Boolean = false
    var checked : Boolean = false
    var selected : Boolean = false
    var visible : Boolean = true
    var enabled : Boolean = false
}
