/*
 * Unchecked exception with no properties, built only through a no-argument constructor.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

class ObtaRoSettingsViewHolderException : RuntimeException()
