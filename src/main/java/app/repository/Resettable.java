package app.repository;

public interface Resettable {

    /**
     * reset returns void here. Interfaces whose reset returns Completable cannot be implemented by the
     * same class.
     */
    void reset();
}
