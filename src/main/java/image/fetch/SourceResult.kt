/*
 * Defines a fetch result that holds an encoded image source, its optional MIME type and its
 * origin, with equality based on all three fields.
 */
package image.fetch

import decode.DataSource
import decode.ImageSource

/** A [FetchResult] that represents an encoded image source. */
class SourceResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource
) : FetchResult() {

    override fun equals(other: Any?): Boolean {
        return this === other || other is SourceResult &&
                source == other.source &&
                mimeType == other.mimeType &&
                dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null MIME type adds 0, keeping hashCode consistent with equals.
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
