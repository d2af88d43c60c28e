/*
 * Unchecked exception; EnrolledPlansResultMapper returns null when it catches it.
 */
package com.elrifen.c_business.login

class DownloadEnrolledPlansAndDependenciesNullPointerException : java.lang.RuntimeException()
