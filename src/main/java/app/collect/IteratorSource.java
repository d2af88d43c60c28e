/*
 * Interface that pairs an Object-to-Object transform with a source of iterators.
 */
package app.collect;

import java.util.Iterator;

public interface IteratorSource {
    Object transform(Object input);
    Iterator iterator();
}
