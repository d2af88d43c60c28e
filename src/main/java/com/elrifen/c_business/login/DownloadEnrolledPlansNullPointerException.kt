/*
 * Unchecked exception; EnrolledPlansHandler.apply returns null when it catches it.
 */
package com.elrifen.c_business.login

class DownloadEnrolledPlansNullPointerException : java.lang.RuntimeException()
