/*
 * Hosts the Cordova web app: it styles the system bars, asks for the camera permission and loads
 * the start page once the permission answer comes back. Permission results travel from the system
 * through PermissionManager to onPermissionRequest. Deep links arriving as VIEW intents are turned
 * into event and token query parameters on the start page each time the activity resumes.
 */
package com.dalrito.taka.table;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.LOG;

public class MainActivity extends CordovaActivity implements OnPermissionListener {
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // enable Cordova apps to be started in the background
        Bundle extras = getIntent().getExtras();
        // The flag comes from the launching intent; when it is set, the task goes to the
        // background right after creation.
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }
        // Registered before the check so the result callback reaches this activity.
        PermissionManager.getInstance().setOnPermissionListener(this);
        String[] permissionArray = {
                Manifest.permission.CAMERA
        };
        PermissionManager.getInstance().checkPermission(this, permissionArray, Parameter.PERMISSION_REQUEST_START);

        Log.e("packageName", getApplicationContext().getPackageName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionRequest(boolean result, int requestCode) {
        Log.e("checkforrequest", requestCode + "");
        // Only the start request code loads the page, and it does so whether the permission was
        // granted or not.
        switch (requestCode) {
            case Parameter.PERMISSION_REQUEST_START:
                LOG.e("URLCHECK", launchUrl);
                loadUrl(launchUrl);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onResume reads the newest deep link rather than the one
        // that first launched the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TAG", "onResume");
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            Uri data = intent.getData();
            if (Intent.ACTION_VIEW.equals(action) && data != null) {
                Log.e("TAG", "Received data: " + data.buildUpon().clearQuery().build());

                String param = data.getQueryParameter("param");
                String token = data.getQueryParameter("token");

                // Example: param "abc/xyz" with no token gives event abc and token xyz; "a/b/c"
                // keeps a and b and drops c.
                if (token == null && param != null && param.contains("/")) {
                    // without a token query, param may carry "event/token"
                    String[] parts = param.split("/");
                    if (parts.length >= 2) {
                        param = parts[0];
                        token = parts[1];
                    }
                }
                Log.e("TAG", "Received parameter: " + param);
                // The token is masked and the logged URI has its query stripped, so neither value
                // reaches the log.
                Log.e("TAG", "Received token: " + (token != null ? "***" : null));

                // Missing values become empty strings, and both are URI-encoded before being
                // appended to the start page.
                loadUrl(launchUrl + "?event=" + Uri.encode(param != null ? param : "") + "&token=" + Uri.encode(token != null ? token : ""));
            }
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }
}
