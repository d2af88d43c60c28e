/*
 * Reports the current permission state as a PermissionResult value.
 */
package permission;

public interface PermissionStatusProvider {

    PermissionResult getStatus();
}
