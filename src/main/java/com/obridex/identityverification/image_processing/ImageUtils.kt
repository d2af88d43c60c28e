/*
 * Looks up drawable resources by name in the app's own package and can tint them with a color
 * string. A null or unknown name yields null rather than an exception.
 * colorizeImageWithPrimaryColor joins that lookup with the branding primary color from the current
 * config, and colorizeImage tints only vector drawables.
 */
package com.obridex.identityverification.image_processing

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.obridex.identityverification.config.TSIDVConfigManager

object ImageUtils
{
    // getIdentifier returns 0 when no resource matches, so this value marks a name that was not
    // found.
    private const val RESOURCE_NOT_FOUND = 0

    class ArrayOutOfBoundsException : RuntimeException()

    private fun getDrawableIdFromName(context: Context, drawableName: String?): Int?
    {
        if (drawableName == null)
            return null

        val resources = context.resources
        val resourceId = resources.getIdentifier(drawableName, "drawable", context.packageName)

        return if (resourceId != RESOURCE_NOT_FOUND)
        {
            resourceId
        }
        else
        {
            null
        }
    }

    private fun isVectorDrawable(drawable: Drawable): Boolean
    {
        // Both the platform and the AndroidX compat vector classes count, so bitmaps and other
        // drawables come back untinted.
        return drawable is VectorDrawable || drawable is VectorDrawableCompat
    }

    fun colorizeImage(context: Context, resourceId: Int, color: String?): Drawable?
    {
        return ContextCompat.getDrawable(context, resourceId)?.apply {
            if (isVectorDrawable(this) && color != null)
            {
                // A string such as "0xFF112233" becomes "#FF112233", which parseColor accepts, and
                // parseColor throws if the string is still unparseable.
                val adjustedColor = color.replace("0x", "#")
                this.setTint(Color.parseColor(adjustedColor))
            }
        }
    }

    fun colorizeImageWithPrimaryColor(context: Context, resourceId: String?): Drawable?
    {
        // This is null when branding or its primary color is unset, and the drawable is then
        // returned untinted.
        val customColor = TSIDVConfigManager.currentConfig.branding?.primaryColor
        val imageId = getDrawableIdFromName(context, resourceId)

        if (imageId != null)
        {
            return colorizeImage(context, imageId, customColor)
        }

        return null
    }

    fun getDrawableFromName(context: Context, drawableName: String?): Drawable?
    {
        val drawable = getDrawableIdFromName(context, drawableName)

        if (drawable != null)
        {
            return ContextCompat.getDrawable(context, drawable)
        }

        return null
    }
}
