/*
 * Runs a rules check and turns any throwable it raises into a failed result.
 */
package com.obridex.identityverification.logic.statemachine.checks

object TSRulesChecker {
    private fun isSdkEnabled(): Boolean {
        return true
    }

    class Exception : RuntimeException()

    fun checkValidation(ruleChecker: ITSRulesChecker): Boolean {
        /**
         * Catching Throwable means errors as well as exceptions yield false, so callers only ever
         * see a Boolean.
         */
        return try {
            ruleChecker.checkValid()
        } catch (e: Throwable) { false }
    }
}
