/*
 * An empty unchecked exception; despite the dollar sign, it is not a nested class.
 */
package com.elrifen.framework.comm;

public class RequestManager$IOException extends RuntimeException {
}
