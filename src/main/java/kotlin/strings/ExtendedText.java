package kotlin.strings;

/**
 * Package-private abstract class that adds nothing to BaseText.
 */
abstract class ExtendedText extends BaseText {
}
