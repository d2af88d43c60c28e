/*
 * Unchecked exception; CommuterBenefitCardsHandler.apply returns null when it catches it.
 */
package com.elrifen.c_business.login

class DownloadCommuterBenefitCardsParseException : java.lang.RuntimeException()
