/*
 * Holds the selected commuter benefit id and name for the commuter storage interface. get returns
 * null until set is called.
 */
package app.ralladex

import commuter.CommuterBenefitIdName
import commuter.CommuterBenefitIdNameStorage

class CommuterBenefitIdNameStore : ValueHolder(), CommuterBenefitIdNameStorage {

    override fun set(commuterBenefitIdName: CommuterBenefitIdName) {
        value = commuterBenefitIdName
    }

    override fun get() = value as CommuterBenefitIdName?
}
