/*
 * Labels where a page came from: the initial load, a receiver, or elsewhere.
 */
package paging;

public enum PageOrigin {
    INITIAL,
    RECEIVER,
    OTHER
}
