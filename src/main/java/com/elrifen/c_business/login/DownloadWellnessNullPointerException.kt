/*
 * Unchecked exception type with no message, cause or added members.
 */
package com.elrifen.c_business.login

class DownloadWellnessNullPointerException : java.lang.RuntimeException()
