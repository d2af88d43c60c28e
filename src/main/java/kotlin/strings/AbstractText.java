/*
 * Public abstract class that adds nothing to FileRepository.
 */
package kotlin.strings;

public abstract class AbstractText extends FileRepository {
}
