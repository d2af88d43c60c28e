package app.loader;

import sc.q_2;

// load operation with two string parameters
public interface PairLoader {
    public q_2 load (String s1, String s2);
}
