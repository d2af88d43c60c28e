/*
 * Declares an empty abstract class that can only be subclassed, adding no members.
 */
package com.obridex.identityverification.ui.smartui.fragments.start;

public abstract class StartFragmentBase {

}
