package local;

import com.elrifen.framework.comm.EventType;
import com.elrifen.framework.comm.Request;
import com.elrifen.framework.comm.ResolveException;
import com.elrifen.framework.comm.Response;

/**
 * A request that is carried out on the device, without the network: LocalResolver runs it by
 * calling execute.
 */
public abstract class LocalRequest extends Request {

    public LocalRequest(EventType eventType) {
        super(eventType);
    }

    /**
     * Does the request's work and returns its response.
     */
    public abstract Response execute() throws ResolveException;
}
