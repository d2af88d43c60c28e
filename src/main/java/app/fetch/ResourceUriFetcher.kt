/*
 * Turns an android.resource URI of the form package/type/name into package/id by looking the name
 * up in that package's resources. fetch casts its input to Uri and passes it to toUri, which
 * returns null unless the authority is non-blank and there are exactly two path segments.
 */
package app.fetch

import android.content.ContentResolver
import android.net.Uri
import request.ClientConfigurationRepository

/** A [Fetcher] that resolves an `android.resource://` URI naming a resource into one that uses its numeric id. */
internal class ResourceUriFetcher() : Fetcher {
  override fun fetch(data: Any, options: ClientConfigurationRepository): Any? {
    return toUri(data as Uri, options)
  }

  fun toUri(data: Uri, options: ClientConfigurationRepository): Uri? {
    if (!isAndroidResourceUri(data)) return null

    val pkg = data.authority.orEmpty()
    val resources = options.context.packageManager.getResourcesForApplication(pkg)
    val type = data.pathSegments[0]
    val name = data.pathSegments[1]
    val id = resources.getIdentifier(name, type, pkg)
    // getIdentifier returns 0 when no resource matches, so this throws instead of building a URI.
    if (id == 0) error("Invalid android.resource URI: $data")

    return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$pkg/$id")
  }

  private fun isAndroidResourceUri(uri: Uri): Boolean {
    return uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
      !uri.authority.isNullOrBlank() &&
      uri.pathSegments.size == 2
  }
}
