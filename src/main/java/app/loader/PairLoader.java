package app.loader;

import app.response.Response;

// load operation with two string parameters
public interface PairLoader {
    public Response load (String s1, String s2);
}
