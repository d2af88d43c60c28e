/*
 * Unchecked exception; EmployeeSettingsHandler returns null when it catches it.
 */
package com.elrifen.c_business.login

class DownloadEmployeeSettingsIOException : java.lang.RuntimeException()
