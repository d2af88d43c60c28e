package app.repository;

public interface Resettable {

    /**
     * reset returns void here. Interfaces whose reset returns b_2 cannot be implemented by the
     * same class.
     */
    void reset();
}
