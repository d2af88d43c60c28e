package app.loader;

import app.response.Response;

/**
 * This is the single-argument form of a loader that returns a Response.
 */
public interface StringLoader {
    public Response load (String s);
}
