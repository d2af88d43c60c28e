/*
 * Reports counts: placeholders before and after, loaded data, and total size.
 */
package paging;

public interface ItemCounts {
    int getPlaceholdersBefore();

    int getPlaceholdersAfter();

    int getDataCount();

    int getSize();
}
