// Stand-in for PermissionsDispatcher's PermissionRequest: a pending permission request that a rationale dialog continues or cancels.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
