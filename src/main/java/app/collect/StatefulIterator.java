package app.collect;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class StatefulIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    /** This is the implementation's view of the object's state.
     * It can be:
     * NOT_READY: the next item's value hasn't been calculated yet
     * READY: the next item's value (accessible by {@link #next}) is ready to be returned
     * DONE: there are no more items in this iterator
     * FAILED: the state is corrupt due to an exception being thrown by {@link #computeNext}.
     */
    private int state = 0;

    /** This is valid only when {@link #state} is READY. */
    private Object next = null;

    public StatefulIterator() {
    }

    /** Compute and store the next value in the iterator.
     * This method should only be called if the {@link #state} is NOT_READY.
     * {@link #markDone} and {@link #setNext} are available to implementations.
     */
    protected abstract void computeNext();

    /** Mark that there are no more values in the iterator. */
    protected final void markDone() {
        this.state = 2;  // DONE
    }

    /** Set the next value in the iterator and record a READY state.
     * This method should only be called if the {@link #state} is NOT_READY.
     *
     * To indicate the end of the collection, {@link #markDone} must be called
     *
     * @param val The next value
     */
    protected final void setNext(Object val) {
        this.next = val;
        this.state = 1;  // READY
    }

    private final boolean tryComputeNext() {
        this.state = 3; //FAILED;  // temporary pessimism
        this.computeNext();
        return this.state == 1;
    }


    @Override
    public boolean hasNext() {
        int state1 = this.state;
        switch (state1) {
            case 2:  // DONE
                return false;
            case 1:  // READY
                return true;
        }
        switch (state1) {
            case 0:  // NOT_READY
                return tryComputeNext();

            case 3:  // FAILED
            default:
                throw new IllegalArgumentException(
                    "hasNext called when the iterator is in the FAILED state.");
        }
    }

    @Override
    public Object next() {
        if (state == 1) {  // READY
            state = 0;  // NOT_READY
            return next;
        }
        if (state == 2 || !tryComputeNext()) {  // DONE
            throw new NoSuchElementException();
        }
        state = 0;  // NOT_READY
        return next;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(
                "Operation is not supported for read-only collection");
    }
}
