/*
 * Shows modal alert dialogs with one, two or three buttons, and dismisses them through a shared
 * static field. Each call posts its work to the activity's UI thread. Each show first closes the
 * previous dialog through cancelDialog, then builds and stores the new one, so a new dialog
 * replaces the one last shown.
 */
package com.dalrito.taka.table;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public class DialogManager {
    /**
     * Last dialog shown by any showBaseDialog overload; cancelDialog reads it to dismiss it before
     * a new one is stored here.
     */
    private static AlertDialog dialog;
    private static AlertDialog loadDialog;
    private static AlertDialog dateTimeDialog;

    public static void showBaseDialog(final AppCompatActivity activity, final String message, final String posBtn, final DialogInterface.OnClickListener ocPos, final String negBtn, final DialogInterface.OnClickListener ocNeg, final String neuBtn, final DialogInterface.OnClickListener ocNeu) {
        // The work is posted to the UI thread so callers on background threads can show dialogs;
        // when already on the UI thread, runOnUiThread runs it at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Since this runs on the UI thread, the old dialog is dismissed immediately,
                // before the field below is overwritten and its reference lost.
                cancelDialog(activity);
                AlertDialog.Builder tempDialog = new AlertDialog.Builder(activity);
                // Non-cancelable: a back press or a touch outside doesn't close it, so the user
                // must press one of the buttons.
                tempDialog.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(posBtn, ocPos)
                        .setNegativeButton(negBtn, ocNeg)
                        .setNeutralButton(neuBtn, ocNeu);
                dialog = tempDialog.create();
                dialog.show();
            }
        });
    }

    public static void showBaseDialog(final AppCompatActivity activity, final String message, final String posBtn, DialogInterface.OnClickListener ocPos, final String negBtn, DialogInterface.OnClickListener ocNeg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelDialog(activity);
                AlertDialog.Builder tempDialog = new AlertDialog.Builder(activity);
                tempDialog.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(posBtn, ocPos)
                        .setNegativeButton(negBtn, ocNeg);
                dialog = tempDialog.create();
                dialog.show();
            }
        });
    }

    public static void showBaseDialog(final AppCompatActivity activity, final String message, final String posBtn, final DialogInterface.OnClickListener ocPos) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelDialog(activity);
                AlertDialog.Builder tempDialog = new AlertDialog.Builder(activity);
                tempDialog.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(posBtn, ocPos);
                dialog = tempDialog.create();
                dialog.show();
            }
        });
    }

    /**
     * Dismisses the stored dialog if there is one and does nothing before the first show; the
     * field keeps its reference after dismissal.
     */
    public static void cancelDialog(final AppCompatActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
