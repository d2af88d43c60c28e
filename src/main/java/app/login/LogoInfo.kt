package app.login

import image.LogoImage
import java.io.Serializable

/**
 * Class used in LogoSelectionState to store info about logo
 */
data class LogoInfo(val logo: LogoImage, val maxLogoWidth: Int): Serializable
