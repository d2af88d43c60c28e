/*
 * Declares an open unchecked exception, carrying no message or cause, for subclassing.
 */
package com.elrifen.ezreceipts.a_framework.ui.settings

open class BindingInflaterException : RuntimeException()
