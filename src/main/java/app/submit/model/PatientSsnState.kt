/*
 * Mutable screen state holding a single SSN string, initially empty.
 */
package app.submit.model

import mvp.base.BaseState

class PatientSsnState : BaseState() {

    var ssn: String = ""

}
