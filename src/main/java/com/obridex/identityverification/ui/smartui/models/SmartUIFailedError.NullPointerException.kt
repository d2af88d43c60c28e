/*
 * Declares an unchecked exception type with no message or cause.
 */
package com.obridex.identityverification.ui.smartui.models

class `SmartUIFailedError$NullPointerException`: RuntimeException()
