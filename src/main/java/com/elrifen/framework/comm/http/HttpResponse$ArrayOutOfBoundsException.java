/*
 * Declares an unchecked exception type adding nothing beyond RuntimeException itself.
 */
package com.elrifen.framework.comm.http;

public class HttpResponse$ArrayOutOfBoundsException extends RuntimeException {}
