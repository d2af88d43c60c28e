package kotlin.strings;

/**
 * Package-private abstract class that adds nothing to Base.
 */
abstract class TextBase extends Base {
}
