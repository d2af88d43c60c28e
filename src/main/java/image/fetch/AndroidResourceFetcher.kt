/*
 * Loads images addressed by android.resource URIs, whose authority is a package name and whose
 * first path segment is a numeric resource ID. The fetcher resolves the Resources of that package,
 * reads the resource's file path to infer a MIME type, and then branches. XML resources are
 * inflated as drawables, and vectors are rasterized to the requested size. Any other resource is
 * opened as a raw stream, together with its density, for a decoder downstream. The nested factory
 * creates a fetcher only for this URI scheme.
 */
package image.fetch

import android.content.ContentResolver
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap
import decode.DataSource
import decode.ImageSources
import decode.ResourceMetadata
import loader.ImageLoader
import okio.buffer
import okio.source
import request.Options
import util.DrawableDecoder
import util.DrawableUtils
import util.MimeUtils

internal class AndroidResourceFetcher(
    private val uri: Uri,
    private val options: Options
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // Check that the authority is not blank.
        val authority = uri.authority?.takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("Invalid android.resource URI: $uri")

        // The first path segment must be the numeric resource ID.
        val resId = uri.pathSegments.firstOrNull()?.toIntOrNull()
            ?: throw IllegalStateException("Invalid android.resource URI: $uri")

        val context = options.context
        // The app's own package uses the context's Resources; any other package is looked up
        // through the PackageManager, which throws NameNotFoundException when that package is not
        // installed.
        val resources = if (authority == context.packageName) {
            context.resources
        } else {
            context.packageManager.getResourcesForApplication(authority)
        }

        val typedValue = TypedValue()
        // With resolveRefs set to true, aliases are followed, so typedValue.string holds the path
        // of the file that actually backs the resource.
        resources.getValue(resId, typedValue, true)

        // The MIME type is derived from the last path part of the resource file.
        val path = typedValue.string
        val filename = path.subSequence(path.lastIndexOf('/'), path.length).toString()
        val mimeType = MimeUtils.getMimeType(MimeTypeMap.getSingleton(), filename)

        return if (mimeType == MIME_TYPE_XML) {
            // Load drawables in the XML file.
            var drawable = if (authority == context.packageName) {
                // Own-package resources go through the vector-aware loader; resources from other
                // packages are loaded through their own Resources object.
                DrawableUtils.getVectorDrawable(context, resId)
            } else {
                DrawableUtils.getDrawable(context, resources, resId)
            }
            val isVector = MimeUtils.isVector(drawable)
            // Only vector drawables are rasterized, using the requested width, height, scale and
            // bitmap config, so isSampled is true only for them.
            if (isVector) {
                val bitmap = DrawableDecoder.convert(
                    drawable = drawable,
                    width = options.width,
                    height = options.height,
                    scale = options.scale,
                    config = options.config
                )
                drawable = BitmapDrawable(context.resources, bitmap)
            }

            DrawableResult(
                drawable = drawable,
                isSampled = isVector,
                dataSource = DataSource.DISK
            )
        } else {
            // Any other resource is read as a raw stream.
            val rawTypedValue = TypedValue()
            // A separate TypedValue receives the density of the raw resource, which is carried in
            // the metadata so the decoder can scale for the resource's density bucket.
            val source = resources.openRawResource(resId, rawTypedValue).source().buffer()
            val density = rawTypedValue.density
            SourceResult(
                source = ImageSources.create(
                    source = source,
                    context = context,
                    metadata = ResourceMetadata(authority, resId, density)
                ),
                mimeType = mimeType,
                dataSource = DataSource.DISK
            )
        }
    }

    class Factory2 : Fetcher.FetcherFactory<Uri> {

        /**
         * Returns null for any other URI scheme, so this factory declines the data and creates no
         * fetcher.
         */
        override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            return if (isResourceUri(data)) AndroidResourceFetcher(data, options) else null
        }

        private fun isResourceUri(data: Uri): Boolean = data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE
    }

    companion object {
        private const val MIME_TYPE_XML = "text/xml"
    }
}
