/*
 * Shared base for the app's activities, with a fixed start-up order in onCreate. It inflates
 * getLayoutId(), binds Butter Knife views, makes the status bar transparent with light icons, and
 * locks portrait unless shouldLockPortrait is overridden. Only then does it call initView, so
 * subclasses can use their bound fields there. onDestroy releases the bindings. It also offers
 * title and back-button helpers, plus a lazily built LoadingDialog2 whose show, text-update and
 * hide calls are posted to the UI thread.
 */
package com.my.aihhy.aiui.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.my.aihhy.R;
import com.my.aihhy.AppHelpers.ActivityHelper;
import com.my.aihhy.AppHelpers.HostCallback;
import com.my.aihhy.aiui.dialog.LoadingDialog2;
import com.my.aihhy.utils.Utils;

public abstract class BaseActivity extends AppCompatActivity implements ActivityHelper, HostCallback {

	/**
	 * Set in onCreate and unbound in onDestroy without a null check, so onDestroy relies on
	 * onCreate having reached the bind.
	 */
	private Unbinder unbinder = null;
	protected String titleText = "";
	protected LoadingDialog2 progressDialog;

	private void callInitView() {
		initView();
	}

	private void onBackClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// Must follow setContentView, because Butter Knife finds the views in the inflated layout.
		unbinder = ButterKnife.bind(this);

		// 设置状态栏完全透明
		Utils.setStatusBarFullTransparent(this);
		// The light status bar flag needs API 23. Layout-fullscreen lets the content draw under
		// the transparent bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			this.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		// 锁定竖屏
		if (shouldLockPortrait()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Runs last, so initView sees bound views, window flags and the orientation lock.
		callInitView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}

	/**
	 * 设置标题文本
	 */
	protected void setTitleText(String title) {
		// The text is stored even when the layout has no m_title_tv.
		this.titleText = title;
		TextView titleTv = findViewById(R.id.m_title_tv);
		if (titleTv != null) {
			titleTv.setText(title);
		}
	}

	/**
	 * 初始化返回按钮点击事件
	 */
	protected void initBackButton() {
		// onCreate never calls this, so subclasses opt in. Layouts without m_back_iv get no
		// handler and no error.
		View backButton = findViewById(R.id.m_back_iv);
		if (backButton != null) {
			backButton
					.setOnClickListener(view -> onBackClick(view));
		}
	}

	protected abstract int getLayoutId();

	protected abstract void initView();

	/**
	 * 是否锁定竖屏，子类可以重写此方法来控制
	 *
	 * @return true表示锁定竖屏，false表示不锁定
	 */
	protected boolean shouldLockPortrait() {
		return true;
	}

	public void showLoading(String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog == null) {
					// The message is used only when the dialog is first built. Later calls reuse
					// that dialog with its first text unless updateLoadingMessage changes it, and
					// both listener callbacks do nothing.
					progressDialog = new LoadingDialog2(BaseActivity.this,message,new LoadingDialog2.LoadingListener(){
						@Override
						public void onComplete() {
							
						}

						@Override
						public void onCancel() {

						}
					});
				}
				progressDialog.show();
			}
		});
	}

	/**
	 * 更新加载消息
	 */
	public void updateLoadingMessage(String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Calls made before the first showLoading are dropped, since no dialog exists yet.
				if (progressDialog != null) {
					progressDialog.showText(message);
				}
			}
		});
	}

	public void hideLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
	}
}
