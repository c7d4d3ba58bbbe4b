// Local stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only): the
// callback that XXPermissions.request answers with the granted and the denied permissions.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Some or all were granted; allGranted when every asked permission was. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** Some were denied; doNotAskAgain when the system will not ask for one of them again. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
