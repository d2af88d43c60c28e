/*
 * Unchecked exception caught by DependenciesHandler, ReturnOriginalFunction and
 * CombineResultsFunction.
 */
package com.elrifen.c_business.login

class DownloadCfmsSettingsAndDependenciesException : java.lang.RuntimeException()
