/*
 * Holds a mutable benefits configuration made of four independent boolean switches and a list of
 * detail entries. Each detail entry has its own switch and lists of labeled amounts and labeled
 * rates. Every setter assigns its backing field inside a try block whose catch is empty, so the
 * caught type is never passed on to the caller. Values are stored as given, with no check on the
 * contents.
 */
package com.elrifen.d_entity.bean

class BenefitsSettings {
    var enabledA: Boolean = false
        set(enabledA) {
            try {
                field = enabledA
            } catch (e: `CommuterBenefitsEntity$NullPointerException`) {
            }
        }

    var enabledB: Boolean = false
        set(enabledB) {
            try {
                field = enabledB
            } catch (e: `CommuterBenefitsEntity$NullPointerException`) {
            }
        }

    var enabledC: Boolean = false
        set(enabledC) {
            try {
                field = enabledC
            } catch (e: `CommuterBenefitsEntity$NullPointerException`) {
            }
        }

    var enabledD: Boolean = false
        set(enabledD) {
            try {
                field = enabledD
            } catch (e: `CommuterBenefitsEntity$NullPointerException`) {
            }
        }

    /**
     * Starts as an ArrayList created for BenefitsDetails, but the declared type is List<Any>. Any
     * element type can therefore be assigned, and readers must check or cast each element before
     * using it.
     */
    var items: List<Any> = ArrayList<BenefitsDetails>()
        set(items) {
            try {
                field = items
            } catch (e: `CommuterBenefitsEntity$NullPointerException`) {
            }
        }

    /**
     * One benefit entry extending BenefitEntityBase. Its enabled flag is separate from the four
     * outer switches.
     */
    class BenefitsDetails : BenefitEntityBase() {
        var enabled: Boolean = false
            set(enabled) {
                try {
                    field = enabled
                } catch (e: `CommuterBenefitsEntity$NullPointerException`) {
                }
            }

        /**
         * The default list is created for BenefitAmountItem, but List<Any> accepts any element.
         */
        var firstList: List<Any> = ArrayList<BenefitAmountItem>()
            set(firstList) {
                try {
                    field = firstList
                } catch (e: `CommuterBenefitsEntity$NullPointerException`) {
                }
            }
        /**
         * The default list is created for BenefitRateItem, with the same List<Any> caveat as
         * firstList.
         */
        var secondList: List<Any> = ArrayList<BenefitRateItem>()
            set(secondList) {
                try {
                    field = secondList
                } catch (e: `CommuterBenefitsEntity$NullPointerException`) {
                }
            }
        /**
         * Declared val with no setter, so unlike the other two lists it cannot be reassigned after
         * construction.
         */
        val thirdList: List<Any> = ArrayList<BenefitAmountItem>()
        /**
         * Pairs a label with a whole-number amount stored as a Long. The defaults are an empty
         * label and 0.
         */
        class BenefitAmountItem {
            var label: String = ""
                set(label) {
                    try {
                        field = label
                    } catch (e: `CommuterBenefitsEntity$CommuterBenefitEntity$ParseException`) {
                    }
                }
            var amount: Long = 0
                set(amount) {
                    try {
                        field = amount
                    } catch (e: `CommuterBenefitsEntity$CommuterBenefitEntity$ParseException`) {
                    }
                }
        }

        /**
         * Pairs a label with a Double rate, defaulting to an empty label and 0.0. No range is
         * checked, so negative values or NaN are stored as given.
         */
        class BenefitRateItem {
            var label: String = ""
                set(label) {
                    try {
                        field = label
                    } catch (e: `CommuterBenefitsEntity$CommuterBenefitEntity$ParseException`) {
                    }
                }
            var rate: Double = 0.0
                set(rate) {
                    try {
                        field = rate
                    } catch (e: `CommuterBenefitsEntity$CommuterBenefitEntity$ParseException`) {
                    }
                }
        }
    }
}
