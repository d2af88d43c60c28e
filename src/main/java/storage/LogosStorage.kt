package storage

import com.elrifen.d_entity.bean.LogoEntity

/** Logo images kept in the image store for a user. */
interface LogosStorage {
    fun loadVendorLogo(logoHeight: Int, logoWidth: Int, userName: String): LogoEntity
    fun loadLogo(isErLogo: Boolean, logoHeight: Int, userName: String): LogoEntity
    fun hasLogo(userName: String?): Boolean
}
