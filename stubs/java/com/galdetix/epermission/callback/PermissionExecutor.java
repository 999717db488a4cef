// Stand-in for the maker's permission SDK's PermissionExecutor (com.galdetix.epermission, not served by any
// registry): handed to an interceptor that shows its own rationale; the app calls none of its members.
package com.galdetix.epermission.callback;

public interface PermissionExecutor {
}
