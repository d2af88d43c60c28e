/*
 * Package-private abstract subclass of ImmutableBaseSuper that declares no members.
 */
package app.collect;

abstract class ImmutableBase extends ImmutableBaseSuper {
}
