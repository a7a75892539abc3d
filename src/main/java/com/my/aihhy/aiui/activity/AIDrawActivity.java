/*
 * Hosts one DrawFragment in the content_fl container and hands it the "index" intent extra, which
 * defaults to 0. The base class calls initView from onCreate after the layout is set, and initView
 * then replaces the container with the fragment.
 */
package com.my.aihhy.aiui.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.my.aihhy.R;
import com.my.aihhy.aiui.fragment.DrawFragment;

public class AIDrawActivity extends BaseActivity {


	private DrawFragment drawFragment;
	int index;

	@Override
	protected void initView() {
		index = getIntent().getIntExtra("index",0);
		FragmentManager manager = getSupportFragmentManager();
		// After the activity is recreated, the fragment manager may already hold a fragment under
		// this tag. Reusing it avoids a second instance, and in that case the index extra goes
		// unused.
		drawFragment = (DrawFragment) manager.findFragmentByTag("DrawFragment");
		if (drawFragment == null) {
			drawFragment = DrawFragment.newInstance(index);
		}
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.content_fl, drawFragment, "DrawFragment");
		transaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		drawFragment = null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_draw;
	}
}
