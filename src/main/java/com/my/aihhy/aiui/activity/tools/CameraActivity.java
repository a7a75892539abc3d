/*
 * Runs a back-camera capture screen that hands one image path back to its caller, either from a
 * shot taken here or from one image chosen in the media picker. onResume opens the camera and
 * overlays, and a handler loop keeps refocusing: a delayed message calls focusAt at a fixed point,
 * the focus view's callback schedules the next pass, and either the autofocus callback or a
 * 3-second timeout clears isFocusing. Taking a picture holds the JPEG bytes and freezes the
 * preview until confirm or cancel. Confirming and picking share a free-use counter, with a limit
 * dialog for non-VIP users, and a successful save or pick finishes with result code 1000 and the
 * path under the "path" extra.
 */
package com.my.aihhy.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.aiui.dialog.CameraLimitDialog;
import com.my.aihhy.user.VipManager;
import com.my.aihhy.user.AccountManager;
import com.my.aihhy.chat.ApiCallback.PermissionCallback;
import com.my.aihhy.chat.ApiCallback.ItemsClickListener;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.utils.CommonSetting;
import com.my.aihhy.utils.PermissionUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.Utils;
import com.my.aihhy.widget.camera.CameraImageUtils;
import com.my.aihhy.widget.camera.CameraPreview;
import com.my.aihhy.widget.camera.OverCameraView;
import com.my.baseutils.BaseUtils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

//拍照页面
public class CameraActivity extends BaseActivity {
    @BindView(R.id.album_button)
    ImageView mAlbumIv;
    @BindView(R.id.m_cancle_iv)
    ImageView mCancleIv;
    @BindView(R.id.light_button)
    ImageView mLightIv;
    @BindView(R.id.camera_preview_layout)
    FrameLayout mPreviewLayout;
    @BindView(R.id.m_sure_iv)
    ImageView mSureIv;
    @BindView(R.id.take_photo_button)
    ImageView mTakePhotoIv;
    Unbinder unbinder;

    /**
     * Opened in onResume, then released and set to null in onPause.
     */
    private Camera camera;
    /**
     * Mirrors the last torch request only; it is flipped even when the camera rejects the mode.
     */
    private boolean isFlashOn;
    /**
     * Guards focusAt against overlapping passes; cleared by the autofocus callback, the timeout,
     * onPause and each touch.
     */
    private boolean isFocusing;   // 是否正在聚焦
    /**
     * Set when the shutter is pressed and cleared on cancel or by the focus view callback; while
     * it is true, focusAt starts no pass.
     */
    private boolean isCapturing;  // 是否正在拍摄
    private Runnable focusTimeoutRunnable;
    /**
     * Held while the preview is frozen; savePhoto writes these bytes and cancel drops them.
     */
    private byte[] pictureData;   // 存储照片数据
    OverCameraView overCameraView;

    String imagePath;
    ArrayList<Media> selectedMedia;
    /**
     * Writes the held shot to a fixed file name, so each save overwrites the previous Camera.jpg,
     * then rewrites that file with the processed bitmap. The counter becomes nums + 1 before the
     * write, from the value read when confirm was tapped; a count of 2 becomes 3. Result code 1000
     * and finish come only after the stream opened and closed; an IOException in that block sets
     * code 1 and leaves the activity open.
     */
    private void savePhoto(int nums) {
        String savePath = CommonConfig.getImagePath() + "Camera.jpg";
        CommonSetting.instance().setCameraFreeNums(nums + 1);
        File file = new File(savePath);
        FileOutputStream outStream = null;

        try {
            outStream = new FileOutputStream(file);
            outStream.write(pictureData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                    // Read back only after close, so the decoder sees the whole file.
                    Bitmap bitmap = BitmapFactory.decodeFile(savePath);
                    Bitmap newBitmap = CameraImageUtils.processBitmap(0,bitmap);
                    CameraImageUtils.saveBitmap(newBitmap,savePath);

                    // 恢复UI状态
                    mLightIv.setVisibility(View.VISIBLE);
                    mCancleIv.setVisibility(View.GONE);
                    mAlbumIv.setVisibility(View.VISIBLE);
                    mSureIv.setVisibility(View.GONE);
                    mTakePhotoIv.setClickable(true);

                    imagePath = savePath;
                    Intent intent = new Intent();
                    intent.putExtra("path",imagePath);
                    setResult(1000,intent);
                    CameraActivity.this.finish();
                } catch (IOException e) {
                    setResult(1);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * JPEG callback of takePicture: swaps the shutter controls for confirm and cancel, disables
     * the shutter so a second shot cannot replace the held bytes, and stops the preview so the
     * frame stays until cancel restarts it.
     */
    private void handlePictureTaken(byte[] data, Camera camera) {
        // 更新UI状态
        mLightIv.setVisibility(View.GONE);
        mCancleIv.setVisibility(View.VISIBLE);
        mAlbumIv.setVisibility(View.GONE);
        mSureIv.setVisibility(View.VISIBLE);
        mTakePhotoIv.setClickable(false);
        pictureData = data;
        this.camera.stopPreview();
    }
    /**
     * Every message, whatever its code, runs a focus pass at one fixed screen point; onResume
     * sends the first after one second and each finished pass sends another after 500 ms, until
     * onPause empties the queue.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            focusAt(528, 1408);
            return false;
        }
    });

    /**
     * 处理聚焦操作
     */
    private void focusAt(float x, float y) {
        // A pass already in progress makes this a no-op, which is why a touch clears the flag
        // first.
        if (isFocusing) return;

        // Set even when no pass starts (camera null or capturing), so it then stays set until the
        // timeout below clears it.
        isFocusing = true;

        if (camera != null && !isCapturing) {
            overCameraView.startFocus(camera, autoFocusCallback, x, y,new PermissionCallback() {
                @Override
                public void callBack() {
                    isFocusing = false;
                    isCapturing = false;
                    // Chains the next focus pass to keep the loop going.
                    handler.sendEmptyMessageDelayed(100,500);
                }
            });
        }
        // 设置超时计时器
        focusTimeoutRunnable = () -> onFocusTimeout();
        handler.postDelayed(focusTimeoutRunnable, 3000);
    }

    /**
     * 处理聚焦超时
     */
    private void onFocusTimeout() {
        Toast.makeText(this,"自动聚焦超时,请调整合适的位置拍摄！",Toast.LENGTH_SHORT).show();
        isFocusing = false;
        overCameraView.setFoucuing(false);
        overCameraView.resetFocusView();
    }

    /**
     * 自动聚焦回调
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // 重置聚焦状态
            isFocusing = false;
            overCameraView.setFoucuing(false);
            overCameraView.resetFocusView();
            // 停止超时计时器
            handler.removeCallbacks(focusTimeoutRunnable);
        }
    };
    /**
     * Opens the picker for a single image under request code 66 and counts the use at once, so
     * opening the picker and backing out still uses one free turn.
     */
    private void openPicker(int nums) {
        Intent intent = new Intent();
        intent.setClass(CameraActivity.this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 66);
        CommonSetting.instance().setCameraFreeNums(nums + 1);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the picker request is handled. An empty selection leaves the activity open with
            // no result; only a null intent shows the error toast.
            case 66:
                if (data != null) {
                     selectedMedia = data.getParcelableArrayListExtra("select_result");
                    if(selectedMedia.size() > 0 ){
                        imagePath =  selectedMedia.get(0).path;
                        Intent intent = new Intent();
                        intent.putExtra("path",imagePath);
                        setResult(1000,intent);
                        CameraActivity.this.finish();
                    }
                }else{
                    ToastUtils.show(CameraActivity.this,"视频文件出错，请重新选择文件！");
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // The camera is usually already null here because onPause released it; emptying the
        // handler queue keeps focus messages from running after destruction.
        super.onDestroy();
        if (camera != null) {
            camera.release();
        }
        handler.removeCallbacks(focusTimeoutRunnable);
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera, its preview views and the focus passes are let go while the screen is away;
        // onResume opens and adds new ones.
        handler.removeCallbacksAndMessages(null);
        isFocusing = false;
        // Clearing the old preview and overlay keeps onResume from stacking a second set.
        mPreviewLayout.removeAllViews();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A camera and new preview views are created on every resume; onPause releases the
        // camera.
        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraPreview preview = new CameraPreview(this,camera);
         overCameraView = new OverCameraView(this);
        mPreviewLayout.addView(preview);
        mPreviewLayout.addView(overCameraView);
        // Starts the focus loop one second after the preview is attached.
        handler.sendEmptyMessageDelayed(100,1000);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // Clearing the flag lets a tap interrupt a running pass and refocus at the touched
                // point.
                isFocusing = false;
                focusAt(x,y);
                break;
        }

        return super.onTouchEvent(event);
    }
    // 事件绑定
    @OnClick({R.id.album_button, R.id.light_button,
        R.id.take_photo_button,R.id.m_cancle_iv, R.id.m_sure_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.album_button:
                // When storage access is missing, the click only starts the permission flow and
                // returns, so the user taps again after granting. While refuse_sdcard is true the
                // app settings dialog is shown instead of a new request; holding the permission
                // resets it to false.
                if(PermissionUtils.checkPermission(CameraActivity.this,
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
                    SPUtils.put("refuse_sdcard",false);
                }else{
                    if(!(boolean)SPUtils.get("refuse_sdcard",false)){
                        Utils.showRequestPermission(CameraActivity.this ,new PermissionCallback() {
                            @Override
                            public void callBack() {
                                PermissionUtils.requestPermission(CameraActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard",new PermissionCallback(){
                                    @Override
                                    public void callBack() {
                                        Utils.initSDCard();
                                    }
                                });
                            }
                        });
                    }else{
                        PermissionUtils.showToAppSettingDialog(CameraActivity.this,"读取手机存储权限");
                    }
                    return;
                }
                boolean isVip = VipManager.getInstance().isVip();
                int nums = CommonSetting.instance().getCameraFreeNums();
                int maxcount = AccountManager.getAccount().getFreeCount();
                //非会员且超出免费次数时先弹出提示
                if(!isVip && nums >= maxcount){
                    CameraLimitDialog dialog = new CameraLimitDialog(CameraActivity.this);
                    dialog.setItemListener(new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            openPicker(nums);
                        }
                    });
                    dialog.show();
                }else{
                    openPicker(nums);
                }
                break;
            // Torch mode keeps the light on during preview rather than flashing only at capture;
            // the icon changes before the camera call, so it flips even when the mode is rejected.
            case R.id.light_button:
                // 切换闪光灯状态
                isFlashOn = !isFlashOn;
                mLightIv.setImageResource(isFlashOn ? R.drawable.bd_ocr_light_on : R.drawable.bd_ocr_light_off);
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    String flashMode = isFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
                    parameters.setFlashMode(flashMode);
                    camera.setParameters(parameters);
                } catch (Exception e) {
                   Toast.makeText(CameraActivity.this ,"该设备不支持闪光灯",Toast.LENGTH_SHORT).show();
                }
                break;
            // Same quota check as the album button, but the dialog choice leads to savePhoto with
            // the count read here.
            case R.id.m_sure_iv:
                // 确定保存
                boolean isVipCamera = VipManager.getInstance().isVip();
                int cameraNums = CommonSetting.instance().getCameraFreeNums();
                int cameraMaxCount = AccountManager.getAccount().getFreeCount();
                //非会员且超出免费次数时先弹出提示
                if(!isVipCamera && cameraNums >= cameraMaxCount){
                    CameraLimitDialog dialog = new CameraLimitDialog(CameraActivity.this);
                    dialog.setItemListener(new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            savePhoto(cameraNums);
                        }
                    });
                    dialog.show();
                }else{
                    savePhoto(cameraNums);
                }
                break;
            // Clearing isCapturing lets focusAt start passes again, for example on the next touch.
            case R.id.m_cancle_iv:
                // 取消并恢复预览
                mLightIv.setVisibility(View.VISIBLE);
                mCancleIv.setVisibility(View.GONE);
                mAlbumIv.setVisibility(View.VISIBLE);
                mSureIv.setVisibility(View.GONE);
                mTakePhotoIv.setClickable(true);
                camera.startPreview();
                // 清理照片数据
                pictureData = null;
                isCapturing = false;
                break;
            case R.id.take_photo_button:
                // Set before the guard; a tap within 1000 ms of the previous one returns without
                // taking a new picture.
                isCapturing = true;
                //防重复按钮
                if(Utils.isFastDoubleClick(1000)){
                    return ;
                }
                // Only the JPEG callback is given; shutter, raw and postview callbacks are null.
                camera.takePicture(null, null, null, (data, cam) -> {
                    handlePictureTaken(data, cam);
                });
                break;
            default:
                break;
        }
    }
}
