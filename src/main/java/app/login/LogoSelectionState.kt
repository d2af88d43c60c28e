/*
 * State for the two logo slots: both lateinit LogoInfo fields must be set before any read.
 */
package app.login

import mvp.base.BaseState

class LogoSelectionState: BaseState() {
    lateinit var erLogoInfo: LogoInfo
    lateinit var drLogoInfo: LogoInfo
    var erLogoVisible = false
    var drLogoVisible = false
    var logoWidth = -1
    var maxLogoWidth = -1
    var isRestored = false
}
