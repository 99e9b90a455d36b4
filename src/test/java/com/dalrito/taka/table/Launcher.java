/*
 * Runs MainActivity under Robolectric using system properties: "link" supplies a deep-link URL,
 * "background" asks for a background start, and "camera" set to "deny" refuses the camera prompt,
 * while any other value grants it. The test prints the loaded URL, any showing dialog's message,
 * and whether the task was moved to back. Its static helpers are shared with MainActivityTest and
 * must run in order: start, then answerCameraPrompt, then loadedUrl.
 */
package com.dalrito.taka.table;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The host's part, run as the README says. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() {
        // Sends Log output to standard output so it appears among the printed lines.
        ShadowLog.stream = System.out;
        // Boolean.getBoolean is true only when the property equals "true", ignoring case, so
        // leaving it unset gives a foreground start.
        ActivityController<MainActivity> controller = start(System.getProperty("link"), Boolean.getBoolean("background"));
        answerCameraPrompt(controller, !"deny".equals(System.getProperty("camera")));
        System.out.println("Loaded URL: " + loadedUrl(controller.get()));
        // The dialog is null when none was ever created and may be dismissed already, so both
        // checks are needed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getMessage());
        }
        System.out.println("Moved to back: " + shadowOf(controller.get()).isTaskMovedToBack());
    }

    static ActivityController<MainActivity> start(String link, boolean background) {
        // With no link, the intent carries no action or data, but the background extra is always
        // set, false by default.
        Intent intent = link == null ? new Intent() : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(MainActivity.class, intent.putExtra("cdvStartInBackground", background)).setup();
    }

    static void answerCameraPrompt(ActivityController<MainActivity> controller, boolean grant) {
        // The request is null when the activity never asked, for example because the camera was
        // already granted, and then there is nothing to answer.
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        if (request != null) {
            // As on a device, the prompt pauses the activity and closes with the answer.
            shadowOf(controller.get()).getNextStartedActivity();
            if (grant) {
                // Granting first makes later checkSelfPermission calls agree with the answer
                // given.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            // A single grant result is passed however many permissions were requested.
            controller.pause().get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {grant ? PERMISSION_GRANTED : PERMISSION_DENIED});
            controller.resume();
        }
    }

    static String loadedUrl(MainActivity activity) {
        // Idling the main looper runs posted work such as the page load before the last loaded URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // CordovaActivity's web view id
        return shadowOf((WebView) activity.findViewById(100)).getLastLoadedUrl();
    }
}
