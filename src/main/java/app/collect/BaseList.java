/*
 * Empty abstract subclass of IterableBase that adds no members of its own.
 */
package app.collect;

public abstract class BaseList extends IterableBase {
}
