/*
 * Runs each request on the device, returning its execute result unchanged.
 */
package local;

import com.elrifen.framework.comm.Request;
import com.elrifen.framework.comm.RequestResolver;
import com.elrifen.framework.comm.ResolveException;
import com.elrifen.framework.comm.Response;

/**
 * Resolves a LocalRequest by running it in place.
 */
public class LocalResolver implements RequestResolver {

    @Override
    public Response resolve(Request request) throws ResolveException {
        // Any other Request type throws ClassCastException here, not ResolveException.
        return ((LocalRequest) request).execute();
    }
}
