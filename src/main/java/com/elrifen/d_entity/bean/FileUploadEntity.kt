/*
 * Holds upload bytes and their content type, both nullable, plus a path.
 */
package com.elrifen.d_entity.bean

class FileUploadEntity @JvmOverloads constructor(
    var content: ByteArray?,
    var contentType : String?,
    var path: String = ""
)
