package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatches requests by method and path. Patterns are paths whose segments may be {name}
 * placeholders, e.g. "/ezr/users/{user}/contact"; the values arrive URL-decoded in Exchange.param.
 * Endpoints are added with add(...) from their own classes (see BackendServer).
 */
public final class Router implements HttpHandler {

    public interface Handler {
        void handle(Exchange ex) throws IOException;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int k = 0; k < path.length; k++) {
                String seg = segments[k];
                if (seg.startsWith("{") && seg.endsWith("}")) {
                    params.put(seg.substring(1, seg.length() - 1), Exchange.decode(path[k]));
                } else if (!seg.equals(path[k])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public synchronized Router add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    private static String[] split(String path) {
        String p = path.replaceAll("/+$", "");
        return p.isEmpty() ? new String[0] : p.substring(1).split("/", -1);
    }

    @Override
    public void handle(HttpExchange http) throws IOException {
        Exchange ex = new Exchange(http);
        try {
            String[] path = split(http.getRequestURI().getRawPath());
            boolean pathKnown = false;
            Route found = null;
            Map<String, String> params = null;
            synchronized (this) {
                for (Route r : routes) {
                    Map<String, String> m = r.match(path);
                    if (m == null) continue;
                    pathKnown = true;
                    if (r.method.equalsIgnoreCase(http.getRequestMethod())) {
                        found = r;
                        params = m;
                        break;
                    }
                }
            }
            System.out.println(http.getRequestMethod() + " " + http.getRequestURI());
            if (found == null) {
                int code = pathKnown ? 405 : 404;
                ex.sendError(code, pathKnown ? "Method not allowed" : "Not found",
                        http.getRequestMethod() + " " + http.getRequestURI().getPath() + " is not served here.");
                return;
            }
            ex.params.putAll(params);
            found.handler.handle(ex);
        } catch (IllegalArgumentException e) {
            ex.sendError(400, "Bad request", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendError(500, "Server error", String.valueOf(e));
        } finally {
            http.close();
        }
    }
}
