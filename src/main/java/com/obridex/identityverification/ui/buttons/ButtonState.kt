/*
 * States of the capture button: camera image, or loading arcs.
 */
package com.obridex.identityverification.ui.buttons

internal sealed class ButtonState {
    object Loading : ButtonState()
    object None : ButtonState()
}
