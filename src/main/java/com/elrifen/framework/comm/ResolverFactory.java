/*
 * Chooses a resolver by the runtime class of the request, building a new one on each call. HTTP
 * requests get an HttpResolver over an OkHttpRequest carrying the app's user agent. Local requests
 * get a LocalResolver, and any other request gets null. HttpRequest is tested first.
 */
package com.elrifen.framework.comm;

import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.framework.android.comm.http.OkHttpRequest;
import app.http.HttpRequest;
import app.http.HttpResolver;
import local.LocalRequest;
import local.LocalResolver;

public class ResolverFactory {

    public RequestResolver createResolver(Request request) {

        try {

            if (request instanceof HttpRequest) {

                return new HttpResolver(new OkHttpRequest(EzReceiptsApp.getInstance().getUserAgent()));

            }

            if (request instanceof LocalRequest) {

                return new LocalResolver();

            }

            return null;

        } catch (ResolverFactory$Exception e) {

            return null;

        }

    }

}
