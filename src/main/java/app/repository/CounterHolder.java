/*
 * Declares an int counter with a setter, a getter and a void reset.
 */
package app.repository;

public interface CounterHolder {

    void setCount(int count);

    int get();

    void reset();
}
