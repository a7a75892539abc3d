/*
 * Two request paths share checkPermission. One queues a PermissionCallback and opens
 * PermissionActivity; the other adds a headless RequestFragment that asks the system and reports
 * to an OnPermissionListener. When the fragment path sees a grant, granted() also runs and clears
 * any callbacks queued for the same permission, while a denial there drops them unrun. A settings
 * dialog covers permissions the user must turn on by hand.
 */
package com.my.aihhy.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.my.aihhy.aiui.activity.PermissionActivity;
import com.my.aihhy.aiui.dialog.ConfirmDialog;
import com.my.aihhy.chat.ApiCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks and requests permissions. MANAGE_EXTERNAL_STORAGE is the app's storage permission: on
 * Android 11 and later it is the all-files access page, before that the storage permissions.
 */
public class PermissionUtils {

    /**
     * One code serves both the all-files settings page and the runtime request, so the fragment
     * ignores answers with any other code.
     */
    private static final int REQUEST_CODE = 1024;
    /**
     * Tip shown on the permission screen for callback requests; requestStorage passes its own.
     */
    private static final String TIP = "为了正常使用该功能，需要获取以下权限";

    /**
     * Callbacks of requestPermission(Activity, String, String, PermissionCallback), called once the
     * permission screen gets the permission.
     */
    private static final Map<String, List<ApiCallback.PermissionCallback>> pending = new HashMap<>();

    /**
     * toAppSetting has an empty default, so listeners need only handle grant and deny.
     */
    public interface OnPermissionListener {
        void onGranted(List<String> granted, boolean isAll);

        void onDenied(List<String> denied, boolean isAny);

        default void toAppSetting(int requestCode) {
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        // E.g. before Android 11 a MANAGE_EXTERNAL_STORAGE check becomes a WRITE_EXTERNAL_STORAGE
        // check; from Android 11 on it asks only whether all-files access is on.
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runs the permission screen for one permission; callback runs once it is granted (at once if
     * it already is).
     */
    public static void requestPermission(Activity activity, String permission, String refuseKey, ApiCallback.PermissionCallback callback) {
        if (checkPermission(activity, permission)) {
            // When the permission is already granted, the flag stored under refuseKey is set to
            // false and the callback runs now, without being queued.
            SPUtils.put(refuseKey, false);
            callback.callBack();
            return;
        }
        List<ApiCallback.PermissionCallback> list = pending.get(permission);
        if (list == null) {
            list = new ArrayList<>();
            pending.put(permission, list);
        }
        // Requests for the same permission pile up in one list, and the screen opens for each one;
        // a callback added twice runs twice.
        list.add(callback);
        startPermissionActivity(activity, permission, TIP);
    }

    /**
     * Asks the system for one permission; the answer goes to listener.
     */
    public static void requestPermission(Activity activity, String permission, OnPermissionListener listener) {
        if (checkPermission(activity, permission)) {
            granted(permission, listener);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permission = permission;
        // The fields are set before the commit so onCreate finds them. The activity must be a
        // FragmentActivity, or the cast below throws.
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission").commitAllowingStateLoss();
    }

    public static void showToAppSettingDialog(Activity activity, String permissionName) {
        showToAppSettingDialog(activity, permissionName, null);
    }

    /**
     * Tells the user to turn the permission on in the app's settings page. "去设置" opens it
     * (toAppSetting(1)); "取消" counts as denied.
     */
    public static void showToAppSettingDialog(Activity activity, String permissionName, OnPermissionListener listener) {
        new ConfirmDialog(activity)
                .setTitleText("权限申请")
                .setMessage("请在设置中开启" + permissionName + "后再使用该功能")
                .setNegativeButton("取消", v -> {
                    // Cancel passes permissionName as given in the denied list, with isAny true.
                    if (listener != null) {
                        listener.onDenied(Collections.singletonList(permissionName), true);
                    }
                })
                .setPositiveButton("去设置", 0, 0, v -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName()));
                    // The listener is told only that settings were opened; nothing here checks the
                    // permission when the user comes back.
                    activity.startActivity(intent);
                    if (listener != null) {
                        listener.toAppSetting(1);
                    }
                })
                .show();
    }

    /**
     * Asks for the storage permission through the permission screen when it is missing.
     *
     * @return true when it had to ask (the caller stops there)
     */
    public static boolean requestStorage(Context context, String tip) {
        if (checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            return false;
        }
        startPermissionActivity(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE, tip);
        return true;
    }

    private static void startPermissionActivity(Context context, String permission, String tip) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(Collections.singletonList(permission)));
        intent.putStringArrayListExtra("tips", new ArrayList<>(Collections.singletonList(tip)));
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void granted(String permission, OnPermissionListener listener) {
        listener.onGranted(Collections.singletonList(permission), true);
        // remove takes the queue out of the map before running it, so each queued callback runs
        // once, even if a callback requests again.
        List<ApiCallback.PermissionCallback> callbacks = pending.remove(permission);
        if (callbacks != null) {
            for (ApiCallback.PermissionCallback callback : callbacks) {
                callback.callBack();
            }
        }
    }

    /**
     * Headless fragment that makes the system request and hears its answer.
     */
    public static class RequestFragment extends Fragment {
        String permission;
        OnPermissionListener listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment re-created by the system comes back with null fields, since they are not
            // saved, so it removes itself without asking.
            if (permission == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // From Android 11 the grant comes from the all-files settings page, whose
                    // result arrives in onActivityResult.
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + requireContext().getPackageName())), REQUEST_CODE);
                } else {
                    // Before Android 11, both read and write storage are asked for; the later
                    // check tests write only.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                }
            } else {
                requestPermissions(new String[]{permission}, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE) {
                answer();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_CODE) {
                answer();
            }
        }

        private void answer() {
            // Reads the real permission state instead of resultCode or grantResults, since the
            // settings page returns no grant result; this covers both paths.
            boolean ok = checkPermission(requireContext(), permission);
            // The fragment removes itself before reporting back.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (ok) {
                granted(permission, listener);
            } else {
                // On denial the queued callbacks are dropped unrun, and isAny is false, unlike the
                // dialog's cancel.
                pending.remove(permission);
                listener.onDenied(Collections.singletonList(permission), false);
            }
        }
    }
}
