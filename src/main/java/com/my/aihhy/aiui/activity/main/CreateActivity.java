/*
 * Turns a typed request into generated article text and shows it, with a copy button and a clear
 * button. Tapping create stores the input in inputText, checks login and usage allowance, then
 * runs a sensitivity check through SensitivityCheckUtils. If the check passes, the input is sent
 * with ChatSender. Network and checker callbacks never touch views directly: they post coded
 * messages to handler, which updates the screen. A separate path reloads the input from SPUtils
 * when a "refresh" bus event arrives, and picking an image here opens CropActivity.
 */
package com.my.aihhy.aiui.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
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
import com.my.aihhy.AppConstants;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseAILoadActivity;
import com.my.aihhy.aiui.activity.CropActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.dialog.DialogHelper;
import com.my.aihhy.network.bean.ChatInfo;
import com.my.aihhy.network.bean.IllegalBean;
import com.my.aihhy.network.bean.ParamsInfos;
import com.my.aihhy.user.ClipboardUtil;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.chat.ApiCallback.ItemsClickListener;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.chat.ApiCallback.SensitivityCheckCallback;
import com.my.aihhy.chat.ApiCallback.RequestHelpCallback;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.SensitivityCheckUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.aihhy.widget.ChineseNumberEditText;
import com.my.baseutils.BaseUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateActivity extends BaseAILoadActivity {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;
    @BindView(R.id.m_create_ll)
    LinearLayout mCreateLl;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    /**
     * Input as it stood when create was tapped. The sensitivity check, the request body and
     * highlightIllegalTexts all read this copy, not the live field.
     */
    String inputText;
    /**
     * Set only by message 1000 when it carries non-empty text. The copy button reads it, so it
     * stays empty until a first successful result.
     */
    String resultText;
    /**
     * Filled from the picker result in onActivityResult; only the first entry's path is used.
     */
    ArrayList<Media> selectedMedia;
    String imagePath;

    /**
     * Created while the activity is being built, so this Handler uses the main looper. Callbacks
     * that may run on other threads post here so that view changes happen on the UI thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A message that arrives after finish() is dropped so that dialogs are not shown on a
            // closing activity.
            if (isFinishing()) {
                return false;
            }
            // 1000 carries the final text. An empty string means the content was rejected (see the
            // 4000 branch), so a warning is shown instead of a result.
            if (msg.what == 1000) {
                String result = (String)msg.obj;
                hideLoading();
                if (StringUtil.isEmpty(result)) {
                    Utils.showTip(CreateActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    mCreateLl.setVisibility(View.VISIBLE);
                    resultText = result;
                    mResultTv.setText(result);
                    mInputEt.setHint("请输入您的文章需求，例如：请写一篇关于春天的文章，800字左右。");
                }
                // Runs for both outcomes of 1000, accepted or rejected.
                QuotaManager.getInstance().reset();
            }else if (msg.what == 2000) {
                Utils.showTip(CreateActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                hideLoading();
            }else if (msg.what == 2500) {
                String text = (String)msg.obj;
                Utils.showTip(CreateActivity.this, text, "取消", "知道了", null);
                hideLoading();
            }
            else if (msg.what == 3000) {
                // 3000 echoes the rejected input. Text over 15 chars is cut to its first and last
                // 6. A 20-char input c0..c19 shows as c0..c5 + "..." + c14..c19, while 15 chars or
                // fewer are shown whole.
                String text = (String)msg.obj;
                if (text.length() > 15) {
                    Utils.showTip(CreateActivity.this, "'" + text.substring(0, 6) + "..." + text.substring(text.length() - 6, text.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(CreateActivity.this, "'" + text + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 4000) {
                // 4000 runs a second sensitivity check on msg.obj and forwards the outcome as a
                // 1000 message.
                String content = (String)msg.obj;
                SensitivityCheckUtils.sensitivityCheck(CreateActivity.this, content, new SensitivityCheckCallback() {
                    @Override
                    public void checkText(int status, List<String> errorText, String suggestion) {
                        // Status 1 or 2 becomes an empty string, which the 1000 branch shows as a
                        // violation. Any other status passes the content through unchanged.
                        String checked = status == 1 || status == 2 ? "" : content;
                        Message msg = new Message();
                        msg.what = 1000;
                        msg.obj = checked;
                        handler.sendMessage(msg);
                    }
                });
            } else if (msg.what == 5000) {
                // 5000 is posted when the check reports status 2 before any request is sent.
                ToastUtils.showToast(CreateActivity.this, "检测失败,请重试或者联系客服");
                hideLoading();
            }
            // Returning false lets Handler.handleMessage run too after this callback.
            return false;
        }
    });

    /**
     * Colors input fragments the server flagged. It does this only when response.message contains
     * "illegalTexts" and parses into an IllegalBean with a non-empty list. It is called from the
     * 200 branch of requestCreate.
     */
    private void highlightIllegalTexts(ChatInfo response) {
        if (!StringUtil.isEmpty(response.message)) {
            if (response.message.contains("illegalTexts")) {
                IllegalBean illegalBean = GsonUtils.jsonToBean(response.message, IllegalBean.class);
                List<String> illegalTexts = illegalBean.getIllegalTexts();
                if (illegalTexts != null && !illegalTexts.isEmpty()) {
                    // Built from inputText, so every index found below refers to the same string
                    // the spans are applied to.
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(inputText);
                    int idx = 0;
                    int len = illegalTexts.size();
                    for (int i = 0; i < len; i++) {
                        String text = illegalTexts.get(i);
                        // indexOf finds only the first occurrence, so repeated illegal text is
                        // colored once. A text that the input does not hold as written is passed over.
                        if (!inputText.contains(text)) {
                            continue;
                        }
                        idx = inputText.indexOf(text);
                        // one span object per range, a reused span would only keep its last range
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
                        spannableString.setSpan(colorSpan, idx, idx + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mInputEt.setSelection(idx);
                    mInputEt.setMovementMethod(LinkMovementMethod.getInstance());
                    mInputEt.setText(spannableString);
                }
            }
        }
    }

    private void checkAndCreate() {
        // Maps the checker's status: 0 sends the request, 1 posts 2000 and 2 posts 5000.
        SensitivityCheckUtils.sensitivityCheck(this, inputText, new SensitivityCheckCallback() {
            @Override
            public void checkText(int status, List<String> errorText, String suggestion) {
                if (status == 0) {
                    requestCreate();
                } else if (status == 1) {
                    handler.sendEmptyMessage(2000);
                } else if (status == 2) {
                    handler.sendEmptyMessage(5000);
                }
            }
        });
    }

    /**
     * Wraps inputText in a ParamsInfos, serialises it with Gson and sends it through ChatSender.
     * It then branches on the code in the returned ChatInfo.
     */
    private void requestCreate() {
        ParamsInfos sendMessageInfo = new ParamsInfos();
        sendMessageInfo.content = inputText;
        String messages = new Gson().toJson(sendMessageInfo);
        ChatSender.sendChatMessage(this, "1005", messages, 0, new ResponseCallback() {
            @Override
            public void onFailed(String errorMsg) {
                hideLoading();
            }

            @Override
            public void onSuccess(String responseMsg) {
                ChatInfo response = new Gson().fromJson(responseMsg, ChatInfo.class);
                if (response.code == 200) {
                    Message msg = new Message();
                    msg.what = 1000;
                    StringBuilder builder = new StringBuilder();
                    // Joins all results in order. Only the first has every "\n\n" removed, so
                    // ["\n\nHi", "\n\nYou"] becomes "Hi\n\nYou".
                    for (int i = 0; i < response.data.results.size(); i++) {
                        if (i == 0) {
                            builder.append(response.data.results.get(i).replace("\n\n", ""));
                        } else {
                            builder.append(response.data.results.get(i));
                        }
                    }
                    msg.obj = builder.toString();
                    handler.sendMessage(msg);
                    // Runs right after the result is posted, on the callback's thread, not through
                    // the handler.
                    highlightIllegalTexts(response);
                } else if (response.code == 400) {
                    // For code 400, an empty message is replaced by a default so that the equals
                    // and contains calls below always have text.
                    if (StringUtil.isEmpty(response.message)) {
                        response.message = "服务器错误，请修改后重试!";
                    }
                    // This exact server text means the input itself was refused. The sent content
                    // goes to 3000 so the user sees which text to change.
                    if (response.message.equals("请求内容不合法，请修改后重试!")) {
                        Message msg = new Message();
                        msg.what = 3000;
                        msg.obj = sendMessageInfo.content;
                        handler.sendMessage(msg);
                    } else {
                        // Any message containing "timeout" is swapped for a fixed timeout notice.
                        // Other 400 messages are shown as they are.
                        if (response.message.contains("timeout")) {
                            Message msg = new Message();
                            msg.what = 2500;
                            msg.obj = "服务器连接超时，请重试!";
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 2500;
                            msg.obj = response.message;
                            handler.sendMessage(msg);
                        }
                    }
                    hideLoading();
                } else {
                    // Codes other than 200 and 400 only toast the server message.
                    ToastUtils.showToast(CreateActivity.this, response.message);
                    hideLoading();
                }
            }
        });
    }

    /**
     * Puts the text saved under "crop_txt" into the field, if there is any. The cursor then goes
     * to the end of the field, whether or not text was loaded.
     */
    private void loadCroppedText() {
        String txt = (String)SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(txt)) {
            mInputEt.setText(txt);
        }
        int length = mInputEt.getText().toString().length();
        if (length < 0) {
            length = 0;
        }
        mInputEt.setSelection(length);
    }

    @Override
    protected void initView() {
        // Registration is what lets onRefresh receive events. onDestroy unregisters to match.
        RxBus.get().register(this);
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("一键创作");
        mInputEt.setHint("请输入您的文章需求，例如：请写一篇关于春天的文章，800字左右。\n\n");

        // The tip view stays visible only while AppConstants.logEnabled is set.
        if (!AppConstants.logEnabled) {
            mTipTv.setVisibility(View.GONE);
        }

        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onCountChanged(int count) {
                // The counter shows the count reported by ChineseNumberEditText against a fixed
                // 200, for example "37/200".
                mSizeTv.setText(count + "/" + 200);
            }
        });
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the field can scroll, the parent is told not to take the gesture, so a drag
                // scrolls the text. ACTION_UP gives control back.
                if (v.getId() == R.id.m_input_et && Utils.canVerticalScroll(mInputEt)) {//只有editext需要这种操作
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // false keeps the field's own touch handling, such as cursor placement and
                // scrolling, working.
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 66 is the picker's request code. A null data shows an error toast; a result with no
        // entries does nothing.
        if (requestCode == 66) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    imagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);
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
        // Drops queued messages so that no handler branch runs after destruction, for example one
        // posted by a late network callback.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(MediaItem event) {
        // Only the "camera_sysc" name triggers a reload; other events on the "refresh" tag are
        // ignored.
        if (event.name.equals("camera_sysc")) {
            loadCroppedText();
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_copy_tv, R.id.m_create_tv, R.id.m_delete_ll, R.id.photo_fetch_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo_fetch_ll:
                DialogHelper.noopHook(this);
                break;
            case R.id.m_back_iv:
               finish();
                break;
            case R.id.m_create_tv:
                // Snapshot taken before the checks below. Every later step in this flow works on
                // this value.
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.showToast(this, "请输入您的文章需求!");
                } else {
                    // Stops before showLoading, so a logged-out tap leaves no spinner behind.
                    if (!UserManager.getInstance().isLogin()) {
                        Utils.goLogin(this);
                        return;
                    }
                    // The spinner is hidden later by the handler branches or the failure
                    // callbacks.
                    showLoading("创作中...");
                    Utils.writeRequestHelp(1, new RequestHelpCallback() {
                        @Override
                        public void onAllowed(int action) {
                            checkAndCreate();
                        }

                        @Override
                        public void onDenied(int errorCode) {
                            hideLoading();
                            // Denial codes 3 and 5 show tips, and 5 also opens VipCenterActivity.
                            // Other codes only hide the spinner.
                            switch (errorCode) {
                                case 3:
                                    showTip(R.string.today_trial_procedure);
                                    break;
                                case 5:
                                    showTip(R.string.trial_procedure);
                                    startActivity(new Intent(CreateActivity.this, VipCenterActivity.class));
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.m_delete_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int which) {
                        // Only a report of 1 clears the field and restores the multi-line hint.
                        if (which == 1) {
                           mInputEt.setHint("请输入您的文章需求，例如：请写一篇关于春天的文章，800字左右。\n\n");
                            mInputEt.setText("");
                        }
                    }
                });
                break;
            case R.id.m_copy_tv:
                // Copying needs a result from a successful create. The empty case reuses the input
                // prompt toast.
                if (StringUtil.isEmpty(resultText)) {
                    ToastUtils.showToast(this, "请输入您的文章需求!");
                } else {
                    ClipboardUtil.getInstance(this).copy(resultText);
                    ToastUtils.showToast(this, "复制成功!");
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_create;
    }

}
