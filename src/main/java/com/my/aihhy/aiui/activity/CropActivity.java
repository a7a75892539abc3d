/*
 * Lets the user crop a picture named by the "imagePath" intent extra, turn it in quarter turns,
 * and then have the crop read as text. initView decodes a downsampled copy into mBitmap and shows
 * it in the CropImageView; the rotate buttons replace mBitmap and rescan the crop corners. Confirm
 * crops, writes a JPEG to the path from CommonConfig.getCropPath(), uploads that same file, and
 * passes the returned URL to ChatSender. On success it stores the text under CROP_TXT, posts a bus
 * event and finishes. mBitmap is shared by loadImage, rotateBitmap and the rotate cases, and the
 * crop file is written before the upload reads it.
 */
package com.my.aihhy.aiui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.R;
import com.my.aihhy.aiui.dialog.LoadingDialog;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.event.EventName;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.user.ImageUploadListener;
import com.my.aihhy.user.ImageUploader;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.BaseUtils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;
import me.pqpo.smartcropperlib.SmartCropper;
import me.pqpo.smartcropperlib.view.CropImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CancelAdapt opts this screen out of AutoSize's density adaptation.
 */
public class CropActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_crop_iv)
    CropImageView mCropIv;
    Unbinder mUnbinder;
    LoadingDialog mProgressDialog;
    /**
     * Corner points from the last SmartCropper scan; set only after a rotation.
     */
    Point[] mPoints;
    /**
     * The downsampled or rotated bitmap shown for cropping; rotateBitmap recycles the old instance
     * when it replaces it.
     */
    Bitmap mBitmap;
    String mImagePath;
    /**
     * Recognised text; it stays empty when the response is not JSON or has no "text" field.
     */
    String mPendingText = "";
    public static final String CROP_TXT = "crop_txt";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mImagePath = getIntent().getStringExtra("imagePath");
        mTitleTv.setText("图片裁剪");
        loadImage();
        mProgressDialog = new LoadingDialog(this, "正在识别...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Dismissing here keeps the loading dialog from outliving the finished activity.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @OnClick({R.id.m_reset_ll, R.id.m_left_rotate_ll, R.id.m_right_rotate_ll, R.id.m_confirm_iv, R.id.m_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_reset_ll:
                // Reset decodes the file again, dropping any rotations made since the last load.
                loadImage();
                break;
            case R.id.m_left_rotate_ll:
                rotateBitmap(-90);
                // The old corner points belong to the old orientation, so the rotated bitmap is
                // scanned again.
                mPoints = SmartCropper.scan(mBitmap);
                mCropIv.setCropPoints(mPoints);
                mCropIv.setImageToCrop(mBitmap);
                break;
            case R.id.m_right_rotate_ll:
                rotateBitmap(90);
                mPoints = SmartCropper.scan(mBitmap);
                mCropIv.setCropPoints(mPoints);
                mCropIv.setImageToCrop(mBitmap);
                break;
            case R.id.m_confirm_iv:
                Bitmap resultBitmap = mCropIv.crop();
                if (resultBitmap != null) {
                    // The crop goes to a fixed path from CommonConfig, which onCropSaved then
                    // uploads.
                    File destFile = new File(CommonConfig.getCropPath());
                    saveBitmap(resultBitmap, destFile);
                    // saveBitmap only prints an IOException, so the upload starts even if the
                    // write failed.
                    onCropSaved();
                } else {
                    ToastUtils.show(this, "裁切失败");
                }
                break;
        }
    }

    private void saveBitmap(Bitmap bitmap, File file) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100; any alpha channel is dropped.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Read the image bounds first so the sample size is computed from the real size
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mImagePath, options);
        options.inJustDecodeBounds = false;
        // The decoder rounds inSampleSize down to a power of two.
        options.inSampleSize = computeSampleSize(options);
        mBitmap = BitmapFactory.decodeFile(mImagePath, options);
        // Automatic scanning is off, so a freshly loaded image gets no detected crop points.
        mCropIv.setAutoScanEnable(false);
        mCropIv.setImageToCrop(mBitmap);
    }

    /**
     * Scales the longer side down to roughly 1000 px with integer division. For example, a
     * 3000x2000 image has width 3000 > 1000, so the result is 3000/1000 = 3; the decoder uses 2
     * and yields 1500x1000. An 800x600 image returns 1.
     */
    private int computeSampleSize(BitmapFactory.Options options) {
        int max = 1000;
        int sampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > max || width > max) {
            if (height > width) {
                sampleSize = height / max;
            } else {
                sampleSize = width / max;
            }
        }
        if (sampleSize < 1) {
            sampleSize = 1;
        }
        return sampleSize;
    }

    /**
     * Positive angles turn clockwise, so 90 is a right turn and -90 a left turn. The result is
     * RGB_565, so transparency is lost.
     */
    public void rotateBitmap(int rotate) {
        if (mBitmap == null) {
            return;
        }
        // Rotate around the center into a bitmap with width and height swapped
        Matrix m = new Matrix();
        // Moves the old centre to the origin so the rotation pivots on it. For a 400x300 bitmap,
        // the centre (200,150) goes to (0,0), then to (150,200), the centre of the new 300x400
        // bitmap.
        m.postTranslate(-mBitmap.getWidth() / 2, -mBitmap.getHeight() / 2);
        m.postRotate(rotate);
        m.postTranslate(mBitmap.getHeight() / 2, mBitmap.getWidth() / 2);
        Bitmap bitmapRotate = Bitmap.createBitmap(mBitmap.getHeight(), mBitmap.getWidth(), Bitmap.Config.RGB_565);
        Canvas canvasRotate = new Canvas(bitmapRotate);
        canvasRotate.drawBitmap(mBitmap, m, null);
        // The old bitmap is recycled only after drawing it into the new one; it must not be used
        // afterwards.
        mBitmap.recycle();
        mBitmap = bitmapRotate;
    }

    /**
     * Recognises the text of the saved crop: the picture is uploaded, the backend reads it (1305),
     * and the text goes to "crop_txt" and the "camera_sysc" event, which the screen that asked
     * reads into its input.
     */
    private void onCropSaved() {
        // The dialog stays up through both the upload and the recognition call; each failure
        // branch dismisses it.
        mProgressDialog.show();
        ImageUploader.getInstance(this).save(this, CommonConfig.getCropPath(), "jpeg", new ImageUploadListener.Callback() {
            @Override
            public void onSuccess(String url) {
                recognize(url);
            }

            @Override
            public void onError(String msg) {
                mProgressDialog.dismiss();
                ToastUtils.show(CropActivity.this, "识别失败");
            }
        });
    }

    private void recognize(String url) {
        Map<String, String> param = new HashMap<>();
        param.put("imageUrl", url);
        ChatSender.sendText(this, "1305", GsonUtils.beanToJson(param), new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                mProgressDialog.dismiss();
                try {
                    // optString gives "" when "text" is absent.
                    mPendingText = new JSONObject(data).optString("text");
                } catch (JSONException e) {
                    mPendingText = "";
                }
                SPUtils.put(CROP_TXT, mPendingText);
                // The text goes to preferences before the event is posted, so a receiver of the
                // event can read it at once.
                RxBus.get().post("refresh", new MediaItem(EventName.CAMERA_SYSC));
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                // On failure the screen stays open, so the user can retry with confirm.
                mProgressDialog.dismiss();
                ToastUtils.show(CropActivity.this, "识别失败");
            }
        });
    }

}
