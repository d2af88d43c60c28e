/*
 * Unchecked exception; AppMessagesHandler.apply returns null when it catches it.
 */
package com.elrifen.c_business.login

class DownloadAppMessagesIOException : java.lang.RuntimeException()
