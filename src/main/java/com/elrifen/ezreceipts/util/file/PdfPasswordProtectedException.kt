/*
 * An IOException subclass that can only be built with a message string.
 */
package com.elrifen.ezreceipts.util.file

import java.io.IOException

class PdfPasswordProtectedException : IOException {

    constructor(message: String) : super(message)

}
