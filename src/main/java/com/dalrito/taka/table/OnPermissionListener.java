/*
 * Callback receiving a permission outcome and the request code it answers.
 */
package com.dalrito.taka.table;

public interface OnPermissionListener {
    void onPermissionRequest(boolean result, int requestCode);
}
