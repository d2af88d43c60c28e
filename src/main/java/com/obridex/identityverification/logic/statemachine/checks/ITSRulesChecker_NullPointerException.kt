/*
 * Declares an unchecked exception type with no message or fields.
 */
package com.obridex.identityverification.logic.statemachine.checks

class ITSRulesChecker_NullPointerException : RuntimeException()
