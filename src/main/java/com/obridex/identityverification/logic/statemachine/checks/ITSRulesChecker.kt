package com.obridex.identityverification.logic.statemachine.checks

/** A rule that must hold before a step may run, e.g. a granted permission. */
interface ITSRulesChecker {
    fun checkValid(): Boolean
}
