/*
 * Empty abstract subclass of MapBase that declares no members of its own.
 */
package app.collect;

public abstract class ReadOnlyBase extends MapBase {
}
