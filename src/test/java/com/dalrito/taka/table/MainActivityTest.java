/*
 * Tests that deep-link values reach the start page as event and token query values, that a link
 * sent to a running activity reloads the page, how an already granted, granted or denied camera
 * permission affects the prompt, the settings dialog and a background start, and that
 * DialogManager keeps only one dialog showing. It uses Launcher's helpers, so every test follows
 * the same start, answer and read order.
 */
package com.dalrito.taka.table;

import static com.dalrito.taka.table.Launcher.answerCameraPrompt;
import static com.dalrito.taka.table.Launcher.loadedUrl;
import static com.dalrito.taka.table.Launcher.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every test expects this page, with any link values appended as event and token.
     */
    private static final String START_PAGE = "https://localhost/index.html";

    /**
     * Starts from the given link, grants the camera at the prompt, and returns the URL that was
     * loaded.
     */
    private static String launch(String link) {
        ActivityController<MainActivity> controller = start(link, false);
        answerCameraPrompt(controller, true);
        return loadedUrl(controller.get());
    }

    @Test
    public void cameraGrantedAtPromptLoadsStartPageWithLinkValues() {
        // With no link, no query is added.
        assertEquals(START_PAGE, launch(null));
        // The separate param and token values become event=E and token=T.
        assertEquals(START_PAGE + "?event=E&token=T", launch("takatable://open?param=E&token=T"));
        // A single param of "E/T" is split at the slash into the same event and token.
        assertEquals(START_PAGE + "?event=E&token=T", launch("takatable://open?param=E/T"));
        // A link with no parameters still adds both keys, each with an empty value.
        assertEquals(START_PAGE + "?event=&token=", launch("takatable://open"));
        // Granting the camera leaves no dialog behind.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void linkToRunningActivityReloadsWithNewValues() {
        ActivityController<MainActivity> controller = start("takatable://open?param=E&token=T", false);
        // Pausing, delivering the new intent, and resuming mimics a link arriving while the app
        // runs, so the page reloads with F and U.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("takatable://open?param=F&token=U"))).resume();
        assertEquals(START_PAGE + "?event=F&token=U", loadedUrl(controller.get()));
    }

    @Test
    public void cameraAlreadyGrantedLoadsWithoutPromptAndBackgroundStartMovesToBack() {
        // The camera is granted before start, so the check succeeds at once without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = start(null, true).get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(START_PAGE, loadedUrl(activity));
        // The true background flag given to start is what moves the task to back.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void cameraDeniedShowsSettingsDialogAndStillLoads() {
        ActivityController<MainActivity> controller = start(null, false);
        answerCameraPrompt(controller, false);
        MainActivity activity = controller.get();
        // The start page loads even though the camera was refused.
        assertEquals(START_PAGE, loadedUrl(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_error), shadowOf(dialog).getMessage());
        // The negative button shows R.string.cancel, which is "Cancel" in the default locale.
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click handler run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent carries a package URI built from this app's package name.
        assertEquals("package:com.dalrito.taka.table", settings.getDataString());
    }

    @Test
    public void newDialogReplacesShowingOneAndCancelClosesIt() {
        MainActivity activity = start(null, false).get();
        DialogManager.showBaseDialog(activity, "first", "OK", null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The second call uses the two-button form; showing it dismisses the first dialog.
        DialogManager.showBaseDialog(activity, "second", "OK", null, "No", null);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        // cancelDialog dismisses whichever dialog is currently showing.
        DialogManager.cancelDialog(activity);
        assertFalse(second.isShowing());
    }
}
