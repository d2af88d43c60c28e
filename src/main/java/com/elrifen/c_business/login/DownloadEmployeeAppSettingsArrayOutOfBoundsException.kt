/*
 * Unchecked exception; EmployeeAppSettingsHandler.apply returns null when it catches it.
 */
package com.elrifen.c_business.login

class DownloadEmployeeAppSettingsArrayOutOfBoundsException : java.lang.RuntimeException()
