/*
 * Converts user text between simplified and traditional Chinese after a sensitivity check. Tapping
 * either conversion button copies the input into inputText and starts the check, whose callback
 * maps the outcome to a message code. The handler then converts inputText and shows the result
 * panel, or reports the problem, so resultText is only set through the handler. resultText feeds
 * the copy button and is reset by the clear dialog. A result with request code 66 sends the first
 * picked path to CropActivity, and a later refresh bus event named camera_sysc reloads text saved
 * under crop_txt into the input.
 */
package com.my.aihhy.aiui.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseAILoadActivity;
import com.my.aihhy.aiui.activity.CropActivity;
import com.my.aihhy.aiui.dialog.DialogHelper;
import com.my.aihhy.chat.ApiCallback.ItemsClickListener;
import com.my.aihhy.chat.ApiCallback.SensitivityCheckCallback;
import com.my.aihhy.user.ClipboardUtil;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.SensitivityCheckUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.BaseUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeTextActivity extends BaseAILoadActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_change_ll)
    LinearLayout mChangeLl;
    @BindView(R.id.m_change_tv)
    TextView mChangeTv;
    /**
     * Snapshot of the input taken when a conversion button is tapped. The handler converts this
     * snapshot, not the live field, so edits made while the check runs are not included.
     */
    String inputText;
    /**
     * Last conversion output; when it is empty or unset, the copy button has nothing to copy.
     */
    String resultText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_text;
    }

    // 1000: to simplified, 2000: to traditional, 3000: sensitive words found, 4000: check failed
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // The handler is created without an explicit Looper, so it runs on the thread that
            // built the activity, and view updates happen there even if the check callback arrives
            // on another thread. Messages that arrive after finish are dropped.
            if (isFinishing()) return false;
            switch (msg.what) {
                case 1000:
                    resultText = chat.user.text.convert.ChineseConverter.toSimplified(inputText);
                    // The result panel becomes visible only after a successful conversion; the
                    // clear dialog hides it again.
                    mChangeLl.setVisibility(View.VISIBLE);
                    mChangeTv.setText(resultText);
                    break;
                case 2000:
                    resultText = chat.user.text.convert.ChineseConverter.toTraditional(inputText);
                    mChangeLl.setVisibility(View.VISIBLE);
                    mChangeTv.setText(resultText);
                    break;
                case 3000:
                    Utils.showTip(ChangeTextActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    hideLoading();
                    break;
                case 4000:
                    ToastUtils.showToast(ChangeTextActivity.this, "检测失败,请重试或者联系客服");
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initView() {
        RxBus.get().register(this);
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("简繁体转换");
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the UTF-16 chars of the whole field, so pasting "abc" into an empty field
                // shows 字数 3.
                mSizeTv.setText("字数 " + mInputEt.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 66 results carry the picker's list under select_result, and only the first item's
        // path is used. A null Intent shows an error toast instead.
        if (requestCode == 66) {
            if (data != null) {
                ArrayList<Media> selectList = data.getParcelableArrayListExtra("select_result");
                if (selectList.size() > 0) {
                    String imgPath = selectList.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(ChangeTextActivity.this, CropActivity.class);
                    intent.putExtra("imagePath", imgPath);
                    // CropActivity is started with startActivity, so no result from it comes back
                    // through onActivityResult.
                    startActivity(intent);
                }
            } else {
                showToast("视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps queued conversion or tip messages from running after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh"),}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem item) {
        // Other refresh events are ignored; only camera_sysc reloads the cached text.
        if (item.name.equals("camera_sysc")) {
            loadCachedText();
        }
    }

    private void loadCachedText() {
        chat.check.state.StateCheck.check(mInputEt == null);
        if (mInputEt == null) return;
        // Reads the text stored under crop_txt, defaulting to an empty string; an empty value
        // leaves the current input unchanged.
        String old = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(old)) {
            mInputEt.setText(old);
        }
        int max = mInputEt.getText().toString().length();
        if (max < 0) max = 0;
        // Places the cursor at the end of whatever text the field now holds, for example after the
        // fifth character of a five-character text.
        mInputEt.setSelection(max);
    }

    @OnClick({R.id.m_back_iv, R.id.m_copy_tv, R.id.photo_fetch_ll, R.id.m_delete_ll, R.id.m_simple_tv, R.id.m_complicated_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_copy_tv:
                // Copy works on the last converted text, not on the input, so nothing is copied
                // until a conversion has succeeded.
                if (StringUtil.isEmpty(resultText)) {
                    ToastUtils.showToast(this, "转换文案为空!");
                    return;
                }
                ClipboardUtil.getInstance(this).copy(resultText);
                ToastUtils.showToast(this, "复制成功!");
                break;
            case R.id.photo_fetch_ll:
                DialogHelper.showPhotoDialog(this);
                break;
            case R.id.m_delete_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                        // Index 1 is the second button (清空); index 0 cancels and keeps the input
                        // and result.
                        if (index == 1) {
                            mInputEt.setText("");
                            resultText = "";
                            mChangeLl.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.m_simple_tv:
                inputText = mInputEt.getText().toString();
                // Empty input stops here with a toast, and no check is started.
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.showToast(this, "请输入文案!");
                    return;
                }

                SensitivityCheckUtils.sensitivityCheck(ChangeTextActivity.this, inputText, new SensitivityCheckCallback() {
                    @Override
                    public void checkText(int i, List<String> list, String s) {
                        // Check results: 0 passes and requests simplified conversion, 1 reports
                        // sensitive words, and 2 reports a failed check; any other value sends no
                        // message.
                        if (i == 0) {
                            handler.sendEmptyMessage(1000);
                        } else if (i == 1) {
                            handler.sendEmptyMessage(3000);
                        } else if (i == 2) {
                            handler.sendEmptyMessage(4000);
                        }
                    }
                });
                break;
            case R.id.m_complicated_tv:
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.showToast(this, "请输入文案!");
                    return;
                }

                SensitivityCheckUtils.sensitivityCheck(ChangeTextActivity.this, inputText, new SensitivityCheckCallback() {
                    @Override
                    public void checkText(int i, List<String> list, String s) {
                        // Same mapping as the simplified button, except that a pass sends 2000 for
                        // traditional conversion.
                        if (i == 0) {
                            handler.sendEmptyMessage(2000);
                        } else if (i == 1) {
                            handler.sendEmptyMessage(3000);
                        } else if (i == 2) {
                            handler.sendEmptyMessage(4000);
                        }
                    }
                });
                break;
        }
    }


}
