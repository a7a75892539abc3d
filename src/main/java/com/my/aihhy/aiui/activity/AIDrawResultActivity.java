/*
 * Displays a finished drawing. The "TITLE" extra is the image address that Glide loads, and "TEXT"
 * is the prompt text shown beside it. Tapping submit_gv either starts storage-permission handling
 * or, when the permission is held, downloads the image as play.png under the temp path. On success
 * it inserts the image into the media store, broadcasts a media scan, deletes the temp file and
 * shows a toast. The stored refuse_sdcard flag decides whether to ask again or send the user to
 * the app settings.
 */
package com.my.aihhy.aiui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.my.aihhy.BaseApplication;
import com.my.aihhy.R;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.utils.DownloadUtil;
import com.my.aihhy.utils.FileUtils;
import com.my.aihhy.utils.PermissionUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

import log.core.Logger;

public class AIDrawResultActivity extends BaseActivity {


	@BindView(R.id.imageView)
	ImageView mImageView;
	@BindView(R.id.m_root_ll)
	LinearLayout mRootLl;
	@BindView(R.id.m_title_tv)
	TextView mTitleTv;
	@BindView(R.id.call_word_tv)
	TextView mCallWordTv;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ai_draw_result;
	}

	@Override
	protected void initView() {
		Utils.setStatusBar(this,mRootLl);
		mTitleTv.setText("绘画结果");
		String title = getIntent().getStringExtra("TITLE");
		String text = getIntent().getStringExtra("TEXT");
		mCallWordTv.setText(text);
		// The TITLE extra holds the image address, not a caption.
		Glide.with(this).load(title).into(mImageView);
		findViewById(R.id.m_back_iv).setOnClickListener(view -> onBackClick(view));
		findViewById(R.id.submit_gv).setOnClickListener(view -> downloadImage(title, view));
	}

	private void onBackClick(View view) {
		finish();
	}
	private void downloadImage(String imageUrl, View view) {
		showToast("下载中");
		// Permission missing and not previously refused: show an explanation, then the system
		// request, recording refusal under refuse_sdcard. Missing and already refused: open the
		// settings dialog instead. In both cases nothing is downloaded on this tap, so the user
		// must tap again after granting.
		if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
			if (!(boolean) SPUtils.get("refuse_sdcard", false)) {
				Utils.showRequestPermission(this, new ApiCallback.PermissionCallback() {
					@Override
					public void callBack() {
						//申请储存权限
						PermissionUtils.requestPermission(AIDrawResultActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard", new ApiCallback.PermissionCallback() {
							@Override
							public void callBack() {
								Utils.initSDCard();
							}
						});
					}
				});
			} else {
				PermissionUtils.showToAppSettingDialog(this, "读取手机存储权限");
			}
		} else {
			// The permission is held now, so an earlier refusal is cleared.
			SPUtils.put("refuse_sdcard", false);
			try {
				// A malformed address only prints a stack trace. The "downloading" toast has
				// already shown and no failure toast follows.
				DownloadUtil.get().download(
						new URL(imageUrl),
						CommonConfig.getTmpPath(), "play.png",
						new DownloadUtil.OnDownloadListener() {
							@Override
							public void onDownloadSuccess(File file) {
								try {
									// insertImage stores its own copy in the media store, which is
									// why the temp file can be deleted right after. The title
									// passed is the literal "png".
									MediaStore.Images.Media.insertImage(BaseApplication.getInstance().getContentResolver(), file.getAbsolutePath(), "png", null);
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
								//通知图库更新
								BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
								// Rebuilds the same path the download wrote to: the temp directory
								// plus play.png.
								FileUtils.delFile(CommonConfig.getTmpPath() + "play.png");
								showToast("文件已添加到相册");
							}

							@Override
							public void onDownloading(int progress) {
								// Progress is only logged; nothing on screen reflects it.
								Logger.Companion.log("progress = " + progress);
							}

							@Override
							public void onDownloadFailed(Exception e) {
								showToastRes(R.string.download_failed);

							}
						});
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}
}
