/*
 * Checks runtime permissions through one lazily created shared instance that holds a single
 * listener. checkPermission reports success to the listener at once when every permission is
 * already granted; otherwise it asks the system and returns without reporting. The activity must
 * pass the system's answer to onRequestPermissionsResult, which reports the combined result and,
 * on any denial, offers a dialog leading to the app's settings page. setOnPermissionListener must
 * be called before either check, since both paths call the listener directly.
 */
package com.dalrito.taka.table;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * App-wide permission checks; each result goes to the listener with the check's request code.
 */
public class PermissionManager {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static PermissionManager instance;
    /**
     * Only one listener is kept; setting another replaces it, so results go to whoever set it
     * last.
     */
    private OnPermissionListener onPermissionListener;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void setOnPermissionListener(OnPermissionListener onPermissionListener) {
        this.onPermissionListener = onPermissionListener;
    }

    public void checkPermission(AppCompatActivity activity, String[] permissions, int requestCode) {
        // The whole array is requested once any entry is missing, not just the missing ones: with
        // CAMERA granted and RECORD_AUDIO not, both are requested.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        onPermissionListener.onPermissionRequest(true, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, final AppCompatActivity activity) {
        // The result stays true only if every entry is granted, so an empty grantResults array
        // counts as granted.
        boolean result = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }
        // The listener hears the result before any dialog appears.
        onPermissionListener.onPermissionRequest(result, requestCode);
        if (!result) {
            DialogManager.showBaseDialog(activity, activity.getString(R.string.permission_error), activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Opens this app's details page in system Settings, where the user can grant
                    // the permission by hand.
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
                }
            }, activity.getString(R.string.cancel), null);
        }
    }
}
