// Stand-in for the maker's permission SDK's IPermissionCheckCallback (com.galdetix.permissionsdk, not served by
// any registry): told which of the checked permissions are granted and which are not.
package com.galdetix.permissionsdk.callback;

public interface IPermissionCheckCallback {
    void onResult(String[] granted, String[] denied);
}
