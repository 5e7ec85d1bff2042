/*
 * Stand-in for TedPermission's PermissionListener (com.gun0912.tedpermission), which is not served
 * by any registry here: only the members the app calls.
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
