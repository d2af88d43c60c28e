/*
 * Package-private abstract class that adds nothing to Root.
 */
package kotlin.strings;

abstract class BaseText extends Root {
}
