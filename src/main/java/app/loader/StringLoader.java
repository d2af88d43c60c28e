package app.loader;

import sc.q_2;

/**
 * This is the single-argument form of a loader that returns a Response.
 */
public interface StringLoader {
    public q_2 load (String s);
}
