/*
 * Declares an empty abstract class, with no state or behaviour, that can only be subclassed.
 */
package com.obridex.identityverification.ui.smartui;

public abstract class SmartUiBase {

}
