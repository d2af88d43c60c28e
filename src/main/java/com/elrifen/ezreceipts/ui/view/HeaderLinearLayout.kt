/*
 * Declares an unchecked exception type with no fields or message.
 */
package com.elrifen.ezreceipts.ui.view

class `HeaderLinearLayout$ArrayOutOfBoundsException` : RuntimeException()
