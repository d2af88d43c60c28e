/*
 * Immutable pairing of a logo image with a maximum width value.
 */
package com.elrifen.d_entity.bean

import image.LogoImage

data class LogoEntity(
    val wwDrawable: LogoImage,
    val maxLogoWidth: Int
)
