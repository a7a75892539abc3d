/*
 * Static helpers shared across screens: pixel conversion and screen size, status-bar layout,
 * confirm dialogs built on ConfirmDialog, the photo-source chooser, device sign-in, the free-use
 * gate, device and app identity for requests, folders and image files, and decimal formatting. The
 * only state kept here is lastClickTime. The other methods read the application instance,
 * preferences through SPUtils, or the user singletons when they are called. getBaseInfos builds on
 * getBaseInfo, which builds on getDeviceId. initSDCard makes the folders before it posts its
 * event.
 */
package com.my.aihhy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.AppConstants;
import com.my.aihhy.BaseApplication;
import com.my.aihhy.aiui.activity.mine.HelpActivity;
import com.my.aihhy.aiui.activity.tools.CameraActivity;
import com.my.aihhy.aiui.dialog.ChoiceUploadDialog;
import com.my.aihhy.aiui.dialog.ConfirmDialog;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.ParamsInfos;
import com.my.aihhy.user.LoginManager;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.user.VipManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Utils {

    /**
     * Holds the time in ms of the last isFastDoubleClick call and is shared by every caller. It is
     * 0 until the first call, so the first check compares against the epoch and returns false.
     */
    private static long lastClickTime;

    // ---------------------------------------------------------------- screen and dialogs

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values; for
        // example, 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font scale, so sp sizes grow with the system text size
        // setting.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Screen width and height in px.
     */
    public static int[] getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Lays the window out under a transparent status bar.
     */
    public static void setStatusBarFullTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would draw its own tinted bar, so it is cleared first.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LAYOUT_FULLSCREEN lets content extend under the visible status bar. LAYOUT_STABLE keeps
        // the insets fixed when the bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Moves the view's content below the status bar.
     */
    public static void setStatusBar(Activity activity, View view) {
        if (view == null) {
            return;
        }
        int height = 0;
        // Reads the platform's status_bar_height dimension by name. When it is not found, id is 0,
        // height stays 0 and the padding is unchanged.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            height = activity.getResources().getDimensionPixelSize(id);
        }
        // Padding is added to the current top padding, so calling this twice on one view moves the
        // content down twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Whether the EditText's text is taller than its box and can scroll.
     */
    public static boolean canVerticalScroll(EditText editText) {
        if (editText.getLayout() == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // scrollRange is the full text height and scrollExtent is the visible box inside the
        // compound padding. For example, text 500 px tall in a 300 px box gives 200, and the
        // method returns true. Text shorter than the box gives a negative difference and returns
        // false while scrollY is 0.
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        // Returns true when there is content above the view (scrollY > 0) or more than one pixel
        // left below.
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    /**
     * A message with two buttons: cancel gives 0, ok gives 1 (listener may be null).
     */
    public static void showTip(Activity activity, String msg, String cancel, String ok, ApiCallback.ItemsClickListener listener) {
        // A missing or finishing activity shows nothing, and the listener is not called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ConfirmDialog(activity)
                .setMessage(msg)
                .setNegativeButton(cancel, v -> {
                    if (listener != null) {
                        listener.onItemsClick(0);
                    }
                })
                .setPositiveButton(ok, 0, 0, v -> {
                    if (listener != null) {
                        listener.onItemsClick(1);
                    }
                })
                .show();
    }

    /**
     * Confirms a payment (payType 1 WeChat, 2 Alipay): cancel gives 0, confirm gives 1.
     */
    public static void showPayTip(Activity activity, int payType, ApiCallback.ItemsClickListener listener) {
        // payType 1 chooses the first provider name for the message; any other value, such as 0 or
        // 3, chooses the second.
        showTip(activity, "确认使用" + (payType == 1 ? "微信" : "支付宝") + "支付？", "取消", "确认支付", listener);
    }

    /**
     * Says why the storage permission is needed; agreeing calls back.
     */
    public static void showRequestPermission(Activity activity, ApiCallback.PermissionCallback callback) {
        showTip(activity, "为了保存和读取图片、视频，需要获取您的存储权限", "取消", "去授权", which -> {
            // Only the confirm button (1) calls back; cancel does nothing further.
            if (which == 1) {
                callback.callBack();
            }
        });
    }

    /**
     * Offers camera (result 1000 with "path") or album (the picker, result 900).
     */
    public static void choiceUpload(Activity activity) {
        ChoiceUploadDialog dialog = new ChoiceUploadDialog(activity);
        // which 0 opens the camera screen. Any other value opens the picker in image mode, without
        // GIFs and limited to one pick. The result comes back to the activity's onActivityResult
        // under request 1000 or 900.
        dialog.setItemsClickListener(which -> {
            Intent intent = new Intent();
            if (which == 0) {
                intent.setClass(activity, CameraActivity.class);
                activity.startActivityForResult(intent, 1000);
            } else {
                intent.setClass(activity, PickerActivity.class);
                intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
                intent.putExtra("EXTRA_SHOW_GIF", false);
                intent.putExtra("max_select_count", 1);
                activity.startActivityForResult(intent, 900);
            }
        });
        dialog.show();
    }

    /**
     * Signs in with this device's account through LoginManager (no phone is claimed); posts
     * "logining", then "login_complete" and "userinfo" (LoginManager posts "login").
     */
    public static void goLogin(Activity activity) {
        // LoginManager and getDeviceId receive the application context, not the activity.
        Context context = activity.getApplicationContext();
        // The posts and the login call run on the UI thread, so goLogin may be called from any
        // thread.
        activity.runOnUiThread(() -> {
            RxBus.get().post("refresh", new MediaItem("logining"));
            ParamsInfos device = new ParamsInfos();
            device.authtype = "device";
            device.authname = getDeviceId(context);
            // The password is the device id plus a fixed suffix, so one device always sends the
            // same credentials.
            device.authpassword = device.authname + "aihhy";
            LoginManager.getInstance(context).loginWithParams(device, new LoginManager.LoginCallback() {
                @Override
                public void onSuccess() {
                    RxBus.get().post("refresh", new MediaItem("login_complete"));
                    RxBus.get().post("refresh", new MediaItem("userinfo"));
                }

                @Override
                public void onFailed(String message) {
                    // login_complete is posted on failure as well, so listeners that saw logining
                    // always get an ending event. userinfo is posted only on success.
                    RxBus.get().post("refresh", new MediaItem("login_complete"));
                    ToastUtils.show(StringUtil.isEmpty(message) ? "登录失败" : message);
                }
            });
        });
    }

    public static void goService(int type, Activity activity) {
        // type is not used; every call opens the same help page with the same title.
        HelpActivity.start(activity, "联系客服", "http://www.helpdesk.example/kefu/");
    }

    public static String getAgreementUrl() {
        return "https://www.vendor.example/app/default/privacy/aixz2_vip.html";
    }

    public static String getPricacyUrl() {
        return "https://www.vendor.example/app/default/privacy/aixz2_privacy.html";
    }

    public static String getUserStatementUrl() {
        return "https://www.vendor.example/app/default/privacy/aixz2_user.html";
    }

    // ---------------------------------------------------------------- free uses

    /**
     * The free-use gate: a VIP, or anyone with a free use left (QuotaManager), may run the job
     * (onSuccess(kind)); otherwise onFailure(5), the trial is used up. The free uses form one pool
     * (code 1117) with no count of its own for the day, so code 3 (today's uses spent) is not
     * given here. The use itself is counted where the job runs.
     */
    public static void writeRequestHelp(int kind, ApiCallback.RequestHelpCallback callback) {
        // A VIP passes even with no uses remaining. The quota is only read here and is never
        // decremented.
        if (VipManager.getInstance().isVip() || QuotaManager.getInstance().getRemaining() > 0) {
            callback.onSuccess(kind);
        } else {
            callback.onFailure(5);
        }
    }

    // ---------------------------------------------------------------- network and device

    public static boolean isHasNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager, or no active network, counts as no connection.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when called again within ms of the last call.
     */
    public static synchronized boolean isFastDoubleClick(long ms) {
        long now = System.currentTimeMillis();
        // lastClickTime is updated even when the call returns true, so steady taps faster than ms
        // keep returning true. For example, with ms 500 and taps at t, t+300 and t+900, the
        // results are false, true and false.
        boolean fast = now - lastClickTime < ms;
        lastClickTime = now;
        return fast;
    }

    /**
     * ANDROID_ID, or an id made once and kept when there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // ANDROID_ID can be null or empty. In that case a 32-character hex id from a random UUID
        // is stored under device_id, and later calls reuse it.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtil.isEmpty(id)) {
            id = (String) SPUtils.get("device_id", "");
            if (StringUtil.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                SPUtils.put("device_id", id);
            }
        }
        return id;
    }

    /**
     * The UMENG_CHANNEL meta-data of the manifest, "" without it.
     */
    public static String getAppChannel() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // meta.get returns the raw value, so String.valueOf turns a numeric channel in the
            // manifest into its text.
            if (meta != null && meta.get("UMENG_CHANNEL") != null) {
                return String.valueOf(meta.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup only prints the stack trace and falls through to return "".
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersionName() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Device and user fields sent as "base".
     */
    public static Map<String, Object> getBaseInfo() {
        BaseApplication app = BaseApplication.getInstance();
        Map<String, Object> base = new HashMap<>();
        // Each call reads the device id, the channel and the package info again; nothing is
        // cached.
        base.put("deviceId", getDeviceId(app));
        base.put("userId", UserManager.userId);
        // AppConstants.appChannel is used when it is set; otherwise the manifest channel is read.
        base.put("channel", StringUtil.isEmpty(AppConstants.appChannel) ? getAppChannel() : AppConstants.appChannel);
        base.put("version", getVersionName());
        return base;
    }

    /**
     * getBaseInfo as JSON, with deviceId given by the caller.
     */
    public static String getBaseInfos(String deviceId) {
        Map<String, Object> base = getBaseInfo();
        // Replaces the deviceId that getBaseInfo put in the map.
        base.put("deviceId", deviceId);
        return GsonUtils.beanToJson(base);
    }

    // ---------------------------------------------------------------- files

    public static void createDirectory() {
        String[] paths = {CommonConfig.getRootPath(), CommonConfig.getTmpPath(), CommonConfig.getImagePath(),
                CommonConfig.getMusicPath(), CommonConfig.getConfPath(), CommonConfig.getVoiceDataPath()};
        for (String path : paths) {
            File dir = new File(path);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders. Its result is not checked.
                dir.mkdirs();
            }
        }
        // Runs after the folders exist; its return value is ignored.
        CommonConfig.getAIEffectsFile();
    }

    /**
     * After the storage permission: makes the folders and tells MainActivity ("init_sdcard").
     */
    public static void initSDCard() {
        // The folders are made before the event is posted, so listeners can use them at once.
        createDirectory();
        RxBus.get().post("refresh", new MediaItem("init_sdcard"));
    }

    public static void saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The parent folders are made first, because FileOutputStream fails when the folder is
        // missing.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write error only prints the stack trace; the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * The EXIF orientation value (6 and 8 are turned by 90 degrees), 0 when unreadable.
     */
    public static int getImageOrientation(String path) {
        try {
            // A file without the tag gives ORIENTATION_NORMAL (1), while an unreadable file gives
            // 0, so callers can tell the two cases apart.
            return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- numbers

    /**
     * value formatted with a DecimalFormat pattern, e.g. ("#.##", "12.50") gives "12.5".
     */
    public static String setFormat(String pattern, String value) {
        try {
            // trim allows spaces around the number. A bad number or bad pattern ends in the catch,
            // and the input comes back as it was; for example, ("#.##", "abc") gives "abc". A null
            // value returns null.
            return new DecimalFormat(pattern).format(new BigDecimal(value.trim()));
        } catch (RuntimeException e) {
            return value;
        }
    }

    /**
     * a / b rounded half up to scale decimals.
     */
    public static String div(String a, String b, int scale) {
        // Text that is not a number throws NumberFormatException, and a b of zero throws
        // ArithmeticException. For example, div("10", "3", 2) gives "3.33" and div("2", "3", 0)
        // gives "1". toPlainString avoids exponent notation.
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).toPlainString();
    }
}
