/*
 * Unchecked exception type that LogosFragment catches, under an alias, around its calls.
 */
package com.elrifen.ezreceipts.a_framework.ui.login

open class LogosBindingInflaterParseException
  : RuntimeException()
