/*
 * Shows a two-button confirmation dialog at once; a null listener still lets that button dismiss
 * the dialog.
 */
package com.solneto.xbqcore.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public class DialogUtils {
    public static void showConfirm(Context context, String title, String message, String positiveText, OnClickListener positiveListener,
                                   String negativeText, OnClickListener negativeListener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText, negativeListener).show();
    }
}
