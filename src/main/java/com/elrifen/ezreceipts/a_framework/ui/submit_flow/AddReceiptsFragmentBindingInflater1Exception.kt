/*
 * Declares an unchecked exception with no message; ReceiptsBindingInflater catches it and returns
 * null.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

class AddReceiptsFragmentBindingInflater1Exception : RuntimeException()
