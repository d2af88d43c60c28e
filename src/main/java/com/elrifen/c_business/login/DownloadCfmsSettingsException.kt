/*
 * Unchecked exception; CfmsSettingsHandler returns null when it catches it.
 */
package com.elrifen.c_business.login

class DownloadCfmsSettingsException : java.lang.RuntimeException()
