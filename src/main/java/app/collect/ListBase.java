/*
 * Empty abstract subclass of ArrayListUtil that adds no members of its own.
 */
package app.collect;

public abstract class ListBase extends ArrayListUtil {
}
