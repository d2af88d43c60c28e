package app.fetch

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import request.ClientConfigurationRepository
import util.firstPathSegment
import util.isAssetUri

/** A [Fetcher] that resolves a file [Uri] to a [File]. */
internal class FileUriFetcher() : Fetcher {

  override fun fetch(data: Any, options: ClientConfigurationRepository): Any? {
    // Throws ClassCastException when data is not a Uri.
    return toFile(data as Uri, options)
  }

  fun toFile(data: Uri, options: ClientConfigurationRepository): File? {
    if (!isFileUri(data)) return null

    if (data.scheme == ContentResolver.SCHEME_FILE) {
      return data.path?.let { File(it) }
    } else {
      // Attempt to convert the file uri to a file if it contains an absolute path.
      return File(data.toString())
    }
  }

  /**
   * Only absolute paths with no scheme or the file scheme qualify; asset URIs and paths without a
   * first segment are rejected.
   */
  private fun isFileUri(uri: Uri): Boolean {
    return !uri.isAssetUri() &&
      (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) &&
      uri.path.orEmpty().startsWith('/') &&
      uri.firstPathSegment() != null
  }
}
