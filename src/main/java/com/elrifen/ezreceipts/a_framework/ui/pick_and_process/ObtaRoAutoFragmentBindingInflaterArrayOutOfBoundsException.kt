/*
 * Defines an unchecked exception type with no message or cause.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

class ObtaRoAutoFragmentBindingInflaterArrayOutOfBoundsException : RuntimeException()
