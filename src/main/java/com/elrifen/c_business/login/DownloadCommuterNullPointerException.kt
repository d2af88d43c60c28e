/*
 * Unchecked exception; CommuterBenefitsHandler.apply returns null when it catches it.
 */
package com.elrifen.c_business.login

class DownloadCommuterNullPointerException : java.lang.RuntimeException()
