/*
 * Steps through the runtime permissions passed in the launching intent, one at a time, while a
 * list view shows the tips and readable names. currentIndex acts as a cursor.
 * checkCurrentPermission either requests the permission at that index through PermissionUtils or,
 * if a stored refusal flag is set, offers the app settings page. Each outcome leads to
 * nextPermission, which moves the cursor on and finishes the activity after the last entry.
 * onResume also moves on when waitingForSettings is set on return from settings.
 */
package com.my.aihhy.aiui.activity;

import android.Manifest;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.my.aihhy.R;
import com.my.aihhy.aiui.adapter.PermissionAdapter;
import com.my.aihhy.utils.PermissionUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionActivity extends BaseActivity{
    @BindView(R.id.layout)
    LinearLayout layout;
    List<String> tips = new ArrayList<>();
    List<String> permissions = new ArrayList<>();
    @BindView(R.id.m_permission_lv)
    ListView mPermissionLv;
    /**
     * Maps a permission constant to the Chinese label shown in the list and passed to the settings
     * dialog.
     */
    HashMap<String, String> permissionLabels = new HashMap<>();
    /**
     * Maps a permission constant to the SPUtils key that records whether the user refused it last
     * time.
     */
    HashMap<String, String> refuseKeys = new HashMap<>();
    PermissionAdapter adapter;
    List<String> permissionNames;
    boolean waitingForSettings; // 是否等待设置页面返回
    int currentIndex; // 当前权限索引
    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(PermissionActivity.this,layout);
        // Both lists are replaced by the intent's extras, so the empty lists from the field
        // initializers never survive.
        tips = getIntent().getStringArrayListExtra("tips");
        permissions = getIntent().getStringArrayListExtra("permissions");
        // 权限名和描述一一对应
        permissionLabels = new HashMap<>();
        permissionLabels.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "读取手机存储权限");
        permissionLabels.put(Manifest.permission.READ_EXTERNAL_STORAGE, "SD卡读写权限");
        permissionLabels.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读取手机存储权限");
        permissionLabels.put(Manifest.permission.CAMERA, "相机权限");
        permissionLabels.put(Manifest.permission.RECORD_AUDIO, "录音权限");
        permissionLabels.put(Manifest.permission.READ_CONTACTS, "读取通讯录权限");

        refuseKeys = new HashMap<>();
        // The three storage permissions share one key, so a refusal recorded for any of them
        // counts for all three.
        refuseKeys.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard");
        refuseKeys.put(Manifest.permission.READ_EXTERNAL_STORAGE, "refuse_sdcard");
        refuseKeys.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "refuse_sdcard");
        refuseKeys.put(Manifest.permission.CAMERA, "refuse_camera");
        refuseKeys.put(Manifest.permission.RECORD_AUDIO, "refuse_record");
        refuseKeys.put(Manifest.permission.READ_CONTACTS, "refuse_read_contacts");

        permissionNames = new ArrayList<>();
        // Keeps permissionNames in the same order and size as permissions; a permission missing
        // from the map adds null, since HashMap.get returns null for an absent key.
        for (String permission : permissions) {
            permissionNames.add(permissionLabels.get(permission));
        }
        adapter = new PermissionAdapter(this);
        adapter.setTips(tips);
        adapter.setDescriptions(permissionNames);
        mPermissionLv.setAdapter(adapter);
        // permissions.get(0) is read at once by checkCurrentPermission, so the intent must supply
        // at least one permission.
        currentIndex = 0;
        waitingForSettings = false;
        checkCurrentPermission();
    }

    /**
     * Asks for the permission at currentIndex and, on grant or denial, stores false or true under
     * refuseKey before advancing.
     */
    private void requestPermissionAndRecord(final String refuseKey) {
        PermissionUtils.requestPermission(this, permissions.get(currentIndex), new PermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted(List<String> granted, boolean isAll) {
                SPUtils.put(refuseKey, false);
                nextPermission();
            }

            @Override
            public void onDenied(List<String> denied, boolean isAny) {
                SPUtils.put(refuseKey, true);
                nextPermission();
            }
        });
    }
    private void checkCurrentPermission() {
        waitingForSettings = false;
        String refuseKey = refuseKeys.get(permissions.get(currentIndex));
        // A key never written reads as false, so a permission the user has not answered yet is
        // requested normally.
        boolean refused = (boolean) SPUtils.get(refuseKey, false);
        // The three media permissions are requested whatever the stored flag says; the flag is
        // only consulted for the others.
        if (permissions.get(currentIndex).equals(Manifest.permission.READ_MEDIA_IMAGES)||permissions.get(currentIndex).equals(Manifest.permission.READ_MEDIA_VIDEO)||permissions.get(currentIndex).equals(Manifest.permission.READ_MEDIA_AUDIO)) {

            requestPermissionAndRecord(refuseKey);
        } else {
            if (!refused) {
                requestPermissionAndRecord(refuseKey);
            } else {
                showSettingsDialog();
            }
        }
    }
    /**
     * For example, with 3 permissions and currentIndex 2, index becomes 3, which equals size, so
     * the activity finishes; otherwise the cursor moves and the next check runs.
     */
    private void nextPermission() {
        int size = permissions.size();
        int index = currentIndex + 1;
        if (index == size) {
            waitingForSettings = false;
            finish();
        } else {
            waitingForSettings = true;
            currentIndex = index;
            checkCurrentPermission();
        }
    }
    private void showSettingsDialog() {
        PermissionUtils.showToAppSettingDialog(PermissionActivity.this, permissionNames.get(currentIndex), new PermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted(List<String> granted, boolean isAll) {
                nextPermission();
            }

            @Override
            public void onDenied(List<String> denied, boolean isAny) {
                nextPermission();
            }

            @Override
            public void toAppSetting(int requestCode) {
                if (requestCode == 1) {
                    // 前往设置页面，返回后在onResume中继续
                    waitingForSettings = true;
                } else {
                    // Any request code other than 1 advances at once instead of waiting for
                    // onResume.
                    nextPermission();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the settings page, this moves past the permission that sent the
        // user there without checking it again.
        if (waitingForSettings) {
            nextPermission();
        }
    }
}
