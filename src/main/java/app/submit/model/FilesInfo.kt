/*
 * Serializable file paths with one encrypted flag for all of them; equality is by reference.
 */
package app.submit.model

import java.io.Serializable

class FilesInfo(val filesPath: List<String>, val encrypted: Boolean) : Serializable
