/*
 * Making a poem is a chain of asynchronous steps. The create click checks the keyword and the
 * login; writeRequestHelp(1) then either lets the request go on or sends the user to
 * VipCenterActivity. checkAndCreate runs the sensitive-word check, and requestPoem sends the
 * request and shows the joined result. keyText, inputText and resultText carry values between
 * these steps and the copy button. Separately, onRefresh takes text from the crop screen through
 * an RxBus "refresh" event; the activity registers for it in initView and unregisters in
 * onDestroy.
 */
package com.my.aihhy.aiui.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.ChatInfo;
import com.my.aihhy.network.bean.ParamsInfos;
import com.my.aihhy.user.ClipboardUtil;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.SensitivityCheckUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.aihhy.widget.ChineseNumberEditText;
import com.my.baseutils.BaseUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * AI poem from a keyword (the theme) and an optional text, written with the "诗歌" template of
 * sort.data (1009).
 */
public class PoetryActivity extends BaseAILoadActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_key_et)
    ChineseNumberEditText mKeyEt;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_create_ll)
    LinearLayout mCreateLl;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;

    /**
     * Sent as ParamsInfos.promptId with every poem request.
     */
    static final String PROMPT_ID = "8";

    /**
     * Snapshot of both inputs, taken on the create click and read by the later callbacks, so edits
     * made during the request do not change what is sent; resultText stays null until a poem
     * arrives, and the copy button checks it.
     */
    String keyText, inputText, resultText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_poetry;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onRefresh receives events only between
        // the two.
        RxBus.get().register(this);
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("AI写诗");
        // Only the text field has a counter; the keyword field has none.
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onCountChanged(int count) {
                mSizeTv.setText("字数 " + count);
            }
        });
    }

    @OnClick({R.id.m_back_iv, R.id.m_delete_ll, R.id.m_create_tv, R.id.m_copy_tv, R.id.photo_fetch_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.photo_fetch_ll:
                DialogHelper.showPhotoDialog(this);
                break;
            case R.id.m_delete_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ApiCallback.ItemsClickListener() {
                    @Override
                    public void onItemsClick(int which) {
                        // Only which == 1 clears the two fields; any other value leaves them as
                        // they are.
                        if (which == 1) {
                            mKeyEt.setText("");
                            mInputEt.setText("");
                        }
                    }
                });
                break;
            case R.id.m_copy_tv:
                // resultText is set only when a poem with text arrives, so nothing can be copied
                // before one exists.
                if (StringUtil.isEmpty(resultText)) {
                    ToastUtils.show(this, "请先生成诗歌!");
                    return;
                }
                ClipboardUtil.getInstance(this).copy(resultText);
                ToastUtils.show(this, "复制成功!");
                break;
            case R.id.m_create_tv:
                keyText = mKeyEt.getText().toString();
                inputText = mInputEt.getText().toString();
                // The keyword is required; the free text may be empty and is still sent as
                // content.
                if (StringUtil.isEmpty(keyText)) {
                    ToastUtils.show(this, "请输入关键词!");
                    return;
                }
                // Login is checked before the loading dialog opens, so the jump to login leaves no
                // dialog to close.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(this);
                    return;
                }
                // From here on, every path in the callbacks ends in hideLoading: the use check
                // failing, the word check failing or finding words, and the request succeeding or
                // failing.
                showLoading("创作中...");
                Utils.writeRequestHelp(1, new ApiCallback.RequestHelpCallback() {
                    @Override
                    public void onSuccess(int type) {
                        checkAndCreate();
                    }

                    @Override
                    public void onFailure(int code) {
                        // Closes the loading dialog, shows the trial_procedure message and opens
                        // VipCenterActivity instead of writing.
                        hideLoading();
                        showToast(R.string.trial_procedure);
                        startActivity(new Intent(PoetryActivity.this, VipCenterActivity.class));
                    }
                });
                break;
        }
    }

    private void checkAndCreate() {
        // Keyword and text are checked as one joined string: "春天" and "花开" are checked as "春天花开".
        SensitivityCheckUtils.sensitivityCheck(this, keyText + inputText, new ApiCallback.SensitivityCheckCallback() {
            @Override
            public void checkText(int code, List<String> words, String desc) {
                // Code 0 passes, and the loading dialog stays open for the request; 1 means
                // sensitive words were found, and any other code means the check itself failed.
                if (code == 0) {
                    requestPoem();
                    return;
                }
                hideLoading();
                if (code == 1) {
                    Utils.showTip(PoetryActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                } else {
                    ToastUtils.show(PoetryActivity.this, "检测失败,请重试或者联系客服");
                }
            }
        });
    }

    private void requestPoem() {
        // The request body is ParamsInfos as JSON: content holds the free text and conditions
        // holds the single keyword, so the keyword "春" gives conditions ["春"].
        ParamsInfos params = new ParamsInfos();
        params.content = inputText;
        params.promptId = PROMPT_ID;
        params.conditions = new ArrayList<>();
        params.conditions.add(keyText);
        ChatSender.sendChatMessage(this, "1009", new Gson().toJson(params), 0, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The loading dialog closes first, before the response is parsed.
                hideLoading();
                ChatInfo chatInfo = new Gson().fromJson(result, ChatInfo.class);
                // Any code other than 200 shows the server's message, or a generic one when that
                // message is empty, and uses no quota.
                if (chatInfo.code != 200) {
                    Utils.showTip(PoetryActivity.this, StringUtil.isEmpty(chatInfo.message) ? "服务器错误，请修改后重试!" : chatInfo.message, "取消", "知道了", null);
                    return;
                }
                StringBuilder builder = new StringBuilder();
                // The poem can arrive in several parts, which are joined without separators:
                // ["床前", "明月光"] becomes "床前明月光".
                for (String part : chatInfo.data.results) {
                    builder.append(part);
                }
                // A 200 answer with no text counts as a rejected poem, and any earlier result
                // stays on screen.
                if (builder.length() == 0) {
                    Utils.showTip(PoetryActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    resultText = builder.toString();
                    mResultTv.setText(resultText);
                    mCreateLl.setVisibility(View.VISIBLE);
                }
                // Quota is used for every 200 answer, including the empty one above.
                QuotaManager.getInstance().consume();
            }

            @Override
            public void onFailed(String msg) {
                // A failed request only closes the loading dialog; it shows no message and uses no
                // quota.
                hideLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 66 expects a list of Media under "select_result"; only the first item's path is
        // passed on to CropActivity.
        if (requestCode == 66 && data != null) {
            ArrayList<Media> list = data.getParcelableArrayListExtra("select_result");
            if (list != null && list.size() > 0) {
                Intent intent = new Intent(this, CropActivity.class);
                intent.putExtra("imagePath", list.get(0).path);
                startActivity(intent);
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(MediaItem item) {
        // Only the "camera_sysc" event is handled; the text comes from the SPUtils key "crop_txt",
        // not from the event itself, and an empty value changes nothing.
        if ("camera_sysc".equals(item.name) && mInputEt != null) {
            String txt = (String) SPUtils.get("crop_txt", "");
            if (StringUtil.isNotEmpty(txt)) {
                mInputEt.setText(txt);
                // Moves the cursor to the end of the inserted text.
                mInputEt.setSelection(txt.length());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops onRefresh from running after the activity is destroyed.
        RxBus.get().unregister(this);
    }
}
