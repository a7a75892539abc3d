/*
 * Runs a screen where the user types or restores text, asks a server for a summary, and copies
 * either the input or the summary. A summary click runs a chain of steps: a check for empty text,
 * then a VIP or remaining-quota check, then the loading indicator, then a sensitivity check. After
 * that, summarizeInput fetches a token and requestSummary sends it, and the result goes to the
 * Handler as a message code, which updates the panel. The fields inputText and summaryText carry
 * state from the click to the async callbacks. The activity registers with RxBus in initView and
 * unregisters in onDestroy, where pending Handler messages are also dropped.
 */
package com.my.aihhy.aiui.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseAILoadActivity;
import com.my.aihhy.aiui.activity.CropActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.dialog.DialogHelper;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.WordApi;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.Data;
import com.my.aihhy.user.ClipboardUtil;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.user.VipManager;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.SensitivityCheckUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.aihhy.widget.ChineseNumberEditText;
import com.my.baseutils.BaseUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SummaryActivity extends BaseAILoadActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;

    /**
     * The last summary from the server. It is set before message 1000 is sent, cleared by the
     * delete dialog, and checked by the copy-summary button.
     */
    String summaryText;
    /**
     * Holds the input taken on a summary or copy click. requestSummary reads this field when the
     * token arrives, so a copy click made before then changes the text that is sent.
     */
    String inputText;

    /**
     * Built when the activity is constructed, on the main thread, so API callbacks post codes
     * here. Code 1000 shows the summary panel with summaryText, 2000 only hides loading after an
     * empty summary, 3000 warns of sensitive words, and 4000 reports a failed check.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages that arrive while the activity is finishing are ignored, so no dialog or
            // view update reaches a closing screen.
            if (isFinishing()) {
                return false;
            }
            if (msg.what == 1000) {
                hideLoading();
                mSummaryLl.setVisibility(View.VISIBLE);
                mSummaryTxtTv.setText(summaryText);
            } else if (msg.what == 2000) {
                hideLoading();
            } else if (msg.what == 3000) {
                Utils.showTip(SummaryActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                hideLoading();
            } else if (msg.what == 4000) {
                ToastUtils.show(SummaryActivity.this, "检测失败,请重试或者联系客服");
                hideLoading();
            }
            return false;
        }
    });
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_summary_txt_tv)
    TextView mSummaryTxtTv;
    @BindView(R.id.m_summary_ll)
    LinearLayout mSummaryLl;

    /**
     * Sends the token from fetchSummaryToken together with the current inputText. Quota is
     * consumed only when the parsed Data has a non-empty summary, so an empty reply costs nothing
     * and just hides loading through code 2000.
     */
    private void requestSummary(String txt) {
        new WordApi(SummaryActivity.this).summarize(txt, inputText, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String t) {
                Data data = new Gson().fromJson(t, Data.class);
                if (!StringUtil.isEmpty(data.summary)) {
                    QuotaManager.getInstance().consume();
                    summaryText = data.summary;
                    handler.sendEmptyMessage(1000);
                } else {
                    handler.sendEmptyMessage(2000);
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
            }
        });
    }

    private void restoreInputText() {
        checks.view.flags.ViewFlags.record(this.mInputEt == null);
        if (this.mInputEt == null) {
            return;
        }

        // Reads the text stored under the crop_txt key. An empty value leaves the current input as
        // it is.
        String txt = (String) SPUtils.get("crop_txt", "");

        if (StringUtil.isNotEmpty(txt)) {
            mInputEt.setText(txt);
        }

        // Puts the cursor at the end of the text the field now holds; for example, a restored
        // 12-character text puts the cursor at 12.
        int len = mInputEt.getText().toString().length();
        if (len >= 0) {

        } else {
            len = 0;
        }

        mInputEt.setSelection(len);
    }

    /**
     * First request step: a successful token callback goes on to requestSummary, and a failure
     * only hides the loading indicator.
     */
    private void summarizeInput() {
        new WordApi(this).fetchSummaryToken(new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String t) {
                requestSummary(t);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_summary;
    }

    @Override
    protected void initView() {
        // This registration pairs with the unregister in onDestroy and is what lets onRefresh
        // receive events.
        RxBus.get().register(this);
        Utils.setStatusBar(this, this.mRootLl);
        mTitleTv.setText("摘要生成");
        // The counter label follows the count the edit field reports; for example, a count of 35
        // shows "字数 35".
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onCountChanged(int count) {
                mSizeTv.setText("字数 " + count);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 66 is handled. The path of the first selected item is opened in
        // CropActivity, and any further items are ignored.
        if (requestCode == 66) {
            if (data != null) {
                ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
                if (select.size() > 0) {
                    Media mFile = select.get(0);
                    String path = mFile.path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", path);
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
        // Drops queued result codes so none of them is handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(MediaItem event) {
        // Only events named camera_sysc on the refresh tag reload the stored text into the input.
        if (event.name.equals("camera_sysc")) {
            restoreInputText();
        }
    }

    @OnClick({R.id.photo_fetch_ll, R.id.m_back_iv, R.id.m_summary_tv, R.id.m_delete_ll, R.id.m_copy_tv, R.id.m_copy_summary_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo_fetch_ll:
                DialogHelper.noopHook(this);
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_summary_tv:
                inputText = this.mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(SummaryActivity.this, "请输入文案!");
                    return;
                }
                // VIP users skip the quota check. Others need a remaining count above zero, so a
                // count of 0 shows the trial message and opens VipCenterActivity without sending
                // any request.
                if (!VipManager.getInstance().isVip() && QuotaManager.getInstance().getRemainCount() <= 0) {
                    showToast(R.string.trial_procedure);
                    startActivity(new Intent(this, VipCenterActivity.class));
                    return;
                }
                // Loading is shown before the async check. The handler hides it again for results
                // 1000, 2000, 3000 and 4000, and a failed request hides it.
                showLoading("加载中");
                SensitivityCheckUtils.sensitivityCheck(this, inputText, new ApiCallback.SensitivityCheckCallback() {
                    @Override
                    public void checkText(int state, List<String> wordList, String desc) {
                        // State 0 means the text passed and starts the token fetch. States 1 and 2
                        // go through the Handler as codes 3000 and 4000.
                        if (state == 0) {
                            summarizeInput();
                        } else if (state == 1) {
                            handler.sendEmptyMessage(3000);
                        } else if (state == 2) {
                            handler.sendEmptyMessage(4000);
                        }
                    }
                });
                break;
            case R.id.m_delete_ll:
                Utils.showTip(SummaryActivity.this, "是否要清空文本？", "取消", "清空", new ApiCallback.ItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // Position 1 is the confirm option. It clears the input, hides the summary
                        // panel and resets summaryText, so a later copy-summary click is refused.
                        if (position == 1) {
                            mInputEt.setText("");
                            mSummaryLl.setVisibility(View.GONE);
                            summaryText = "";
                        }
                    }
                });
                break;
            case R.id.m_copy_tv:
                // Copying the raw input needs no quota or sensitivity check, but it still
                // overwrites the shared inputText field.
                inputText = this.mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(SummaryActivity.this, "请输入文案!");
                    return;
                }
                ClipboardUtil.getInstance(SummaryActivity.this).copy(inputText);

                ToastUtils.show(SummaryActivity.this, "复制成功!");
                return;
            case R.id.m_copy_summary_tv:
                // An empty or cleared summary is refused with the same prompt used for empty
                // input.
                if (StringUtil.isEmpty(summaryText)) {
                    ToastUtils.show(SummaryActivity.this, "请输入文案!");
                    return;
                }
                ClipboardUtil.getInstance(SummaryActivity.this).copy(summaryText);

                ToastUtils.show(SummaryActivity.this, "复制成功!");
                return;
            default:
                return;
        }
    }
}
