// Stand-in for the permissions helper library com.nabinbhandari.android:permissions (not served by the
// registry): what Permissions.check calls once the permissions are granted or denied.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public abstract class PermissionHandler {

    public abstract void onGranted();

    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Log.d("Permissions", "Denied: " + deniedPermissions);
    }
}
