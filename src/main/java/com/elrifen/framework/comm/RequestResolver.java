/*
 * Contract for turning a Request into a Response, signalling failure with ResolveException.
 */
package com.elrifen.framework.comm;

public interface RequestResolver {

    Response resolve(Request request) throws ResolveException;

}
