/*
 * Declares an unchecked exception that adds nothing to RuntimeException.
 */
package com.elrifen.framework.android.comm.http;

public class DataToResultMapper$NullPointerException extends RuntimeException{
}
