/*
 * Unchecked exception; ClientConfigHandler returns null when it catches it.
 */
package com.elrifen.c_business.login

class DownloadClientConfigurationArrayOutOfBoundsException : java.lang.RuntimeException()
