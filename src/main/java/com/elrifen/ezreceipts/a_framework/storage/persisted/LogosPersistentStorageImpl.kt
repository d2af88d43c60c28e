/*
 * Loads employer, distributor and vendor logo bitmaps for a user from the ImageInfoStore, and
 * reports whether an employer or distributor logo exists. Employer and distributor logos get a
 * width computed from the screen and the image's own width. The vendor logo uses the width and
 * height the caller passes. Each loaded logo is scaled CENTER_INSIDE into its box through
 * BitmapLoader. A logo that can't be used yields a LogoEntity with a null image and width -1
 * instead of an exception. Only the vendor path holds ResourcesManager's lock object while
 * loading.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import android.graphics.Bitmap
import android.graphics.Rect
import app.cache.ImageScaleType
import app.imagefiles.ScaledBitmapRequest
import com.elrifen.ezreceipts.comm.EncryptableFileSource
import imaging.BitmapLoader
import com.elrifen.d_entity.bean.LogoEntity
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.bean.ImageInfo
import com.elrifen.ezreceipts.bean.store.ImageInfoStore
import com.elrifen.ezreceipts.ui.managers.ResourcesManager
import app.imagefiles.ImageFiles
import image.LogoImage
import javax.inject.Inject
import locator.ServiceLocator
import storage.LogosStorage

/**
 * This has the ability to load a logo..
 *
 */

class LogosPersistentStorageImpl @Inject
constructor(): LogosStorage {


  // The width is the smaller of 46% of the screen width and twice the image's own width. For
  // example, a 1080px screen and a 300px-wide image give min(496, 600) = 496. It returns -1 for a
  // null imageInfo, unreadable bounds, a zero-sized screen or a size of 0.
  private fun computeLogoWidth(imageInfo: ImageInfo?): Int {
    if (imageInfo == null) {
      return -1
    }
    val bounds = ImageFiles.readBounds(imageInfo.inputStream)
    val screenBounds = screenBounds
    // The !! throws if the screenBounds getter returned null.
    if (bounds == null || screenBounds!!.width() <= 0 || screenBounds.height() <= 0) {
      return -1
    }
    val size = Math.min((screenBounds.width() * MAX_LOGO_W_PERC).toInt(), (bounds.outWidth * LOGO_RATIO_WH).toInt())
    return if (size == 0) -1 else size
  }

  private val screenBounds: Rect?
    get() {
      try {
        val metrics = EzReceiptsApp.getInstance()
            .resources.displayMetrics
        return Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
      } catch (ignore: ArrayOutOfBoundsException) {
        return null
      }

    }

  // Picks the employer or distributor logo id; every lookup in this class passes 1 as the second
  // argument.
  private fun findLogoImage(isErLogo: Boolean, userName: String): ImageInfo? {
    val imageInfoStore =
        ServiceLocator.get(ImageInfoStore::class.java)
    return imageInfoStore.get(userName, 1,
        if (isErLogo) ER_LOGO_ID else DIST_LOGO_ID)
  }

  override fun loadVendorLogo(logoHeight: Int, logoWidth: Int, userName: String): LogoEntity {
    var vendorLogo: LogoEntity? = null

    // The lock is held across both the store lookup and the bitmap decode.
    synchronized(ResourcesManager.getInstance().lockObject) {
      val imageInfo = ServiceLocator.get(
          ImageInfoStore::class.java).get(
          userName, 1, VENDOR_LOGO_ID)
      // The vendor width is never derived from the image; the caller must pass a positive width
      // and height.
      if (imageInfo != null && imageInfo.isOpenable && logoHeight > 0 && logoWidth > 0) {
        val dimen = intArrayOf(logoWidth, logoHeight)
        val bitmap = BitmapLoader.load(logoRequest(imageInfo, dimen))
        vendorLogo =
            LogoEntity(LogoImage(bitmap), logoWidth)
      } else {
        vendorLogo =
            LogoEntity(
                LogoImage(null), -1)
      }
    }
    return vendorLogo!!
  }

  // The logo's file in the image store, scaled into dimen.
  private fun logoRequest(imageInfo: ImageInfo, dimen: IntArray) =
      ScaledBitmapRequest(EncryptableFileSource(imageInfo.localFilePath), dimen, null,
          ImageScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888)

  override fun loadLogo(isErLogo: Boolean, logoHeight: Int, userName: String):
      LogoEntity {
    var result: LogoEntity? = null
    val logoImage = findLogoImage(isErLogo, userName)
    val logoWidth = computeLogoWidth(logoImage)
    // Loads only when the computed width isn't -1 and the height is positive; otherwise the empty
    // entity is returned.
    if (logoImage != null && logoImage.isOpenable && logoWidth != -1 && logoHeight > 0) {
      val dimen = intArrayOf(logoWidth, logoHeight)
      val bitmap = BitmapLoader.load(logoRequest(logoImage, dimen))
      result = LogoEntity(LogoImage(bitmap), logoWidth)
    } else {
      result = LogoEntity(
          LogoImage(null), -1)
    }
    return result!!
  }

  // The vendor logo is not checked. A null userName gives false without touching the store.
  override fun hasLogo(userName: String?): Boolean {
    if (userName == null) return false
    val employerLogo = findLogoImage(true, userName)
    val distributorLogo = findLogoImage(false, userName)
    return (employerLogo != null && employerLogo.isOpenable
        || distributorLogo != null && distributorLogo.isOpenable)
  }

  private class ArrayOutOfBoundsException: RuntimeException()
  companion object {
    /**
     * Caps a logo at 46% of the screen width and at 2x the image's own width; computeLogoWidth
     * uses both.
     */
    private const val MAX_LOGO_W_PERC = .46f // 46%
    private const val LOGO_RATIO_WH = 2f // 2.0x is the max expansion
    private const val ER_LOGO_ID = "ppt_common_employer_logo"
    private const val DIST_LOGO_ID = "ppt_common_distributor_logo"
    private const val VENDOR_LOGO_ID = "ppt_common_vendor_logo_white"
  }
}
