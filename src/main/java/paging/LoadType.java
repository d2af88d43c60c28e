/*
 * Tells a full refresh apart from loads that prepend or append items.
 */
package paging;

public enum LoadType {
    REFRESH,
    PREPEND,
    APPEND
}
