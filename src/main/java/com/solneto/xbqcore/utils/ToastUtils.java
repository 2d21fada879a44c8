/*
 * Shows a short toast through the application context, so callers need no activity.
 */
package com.solneto.xbqcore.utils;

import android.widget.Toast;

import com.solneto.xbqcore.base.BaseApplication;

public class ToastUtils {
    public static void showToast(String message) {
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
