/*
 * Unlike RxPermissions, which reports already granted permissions without asking, this stub always
 * launches the request, and its stream never completes.
 */
package com.tbruyelle.rxpermissions2;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import io.reactivex.Observable;

/**
 * Stand-in for the RxPermissions library (not served): one combined result.
 */
public class RxPermissions {
    private final ComponentActivity activity;

    public RxPermissions(ComponentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.create(emitter -> activity.getActivityResultRegistry().register("permissions",
                new ActivityResultContracts.RequestMultiplePermissions(), results -> {
                    Permission permission = new Permission();
                    for (String name : permissions) {
                        if (!Boolean.TRUE.equals(results.get(name))) {
                            permission.granted = false;
                            permission.shouldShowRequestPermissionRationale |= activity.shouldShowRequestPermissionRationale(name);
                        }
                    }
                    emitter.onNext(permission);
                }).launch(permissions));
    }

    public static class Permission {
        public boolean granted = true;
        public boolean shouldShowRequestPermissionRationale;
    }
}
