/*
 * Holds the launch mode, which chooses whether an initial refresh runs or is skipped.
 */
package paging;

public abstract class PagingModes {

    public enum LaunchMode {
        LAUNCH_INITIAL_REFRESH, SKIP_INITIAL_REFRESH
    }
}
