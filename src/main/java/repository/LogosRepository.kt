/*
 * Logo lookups by size and user name, plus a presence check; either lookup may yield null.
 */
package repository

import com.elrifen.d_entity.bean.LogoEntity

/** Logos stored for a user. */
interface LogosRepository {
    fun getLogo(logoHeight: Int, logoWidth: Int, userName: String): LogoEntity?
    fun hasLogo(userName: String?): Boolean
    fun getErLogo(isErLogo: Boolean, logoHeight: Int, userName: String): LogoEntity?
}
