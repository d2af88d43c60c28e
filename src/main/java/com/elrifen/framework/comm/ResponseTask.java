/*
 * Lets a Callable body run as a Runnable: run invokes call, discards its result, and reports any
 * Throwable to the application instead of rethrowing it.
 */
package com.elrifen.framework.comm;

import com.elrifen.ezreceipts.EzReceiptsApp;

import java.util.concurrent.Callable;

public abstract class ResponseTask implements Callable<Response>, Runnable {
    @Override
    public Response call() {
        return null;
    }

    @Override
    public void run() {
        try {
            call();
        } catch (Throwable e) {
            EzReceiptsApp.getInstance().reportException(e);
        }
    }
}
