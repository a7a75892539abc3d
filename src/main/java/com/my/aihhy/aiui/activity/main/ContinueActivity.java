/*
 * Turns the user's text and an optional word limit into an AI continuation, then shows it with
 * copy and clear actions. A create click checks the input and login, asks Utils.writeRequestHelp
 * for permission, runs a sensitivity check, and then sends the text through ChatSender. Network
 * and check callbacks post coded messages to one Handler, and that Handler updates the screen:
 * 1000 means success and 2000, 2500, 3000 and 5000 are error tips. The RxBus register in initView
 * pairs with the unregister in onDestroy. A "refresh" event named camera_sysc reloads text stored
 * under the "crop_txt" preference.
 */
package com.my.aihhy.aiui.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import com.my.aihhy.chat.ApiCallback.ItemsClickListener;
import com.my.aihhy.chat.ApiCallback.RequestHelpCallback;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.chat.ApiCallback.SensitivityCheckCallback;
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

import debug.log.util.Logutils;

import java.util.ArrayList;
import java.util.List;

/**
 * 写作续写
 */
public class ContinueActivity extends BaseAILoadActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_size_et)
    EditText mSizeEt;

    @BindView(R.id.m_result_tv)
    TextView mResultTv;
    @BindView(R.id.m_create_ll)
    LinearLayout mCreateLl;

    /**
     * contentText and wordLimitText are captured when create is clicked and read later by the
     * check and the request. resultText keeps the last non-empty result so the copy button has
     * something to copy.
     */
    String contentText, wordLimitText, resultText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_continue;
    }

    @Override
    protected void initView() {
        RxBus.get().register(this);
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("文章续写");

        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onCountChanged(int number) {
                // The count comes from the widget's own listener, and the counter shows it against
                // a fixed 5000, for example "120/5000".
                mSizeTv.setText(number + "/5000");
            }

        });
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // When the field has more lines than fit, the parent is told not to intercept
                // touches, so a drag scrolls the text and not the page. The hold is released on
                // ACTION_UP. Returning false lets the EditText still handle the event itself.
                if (v.getId() == R.id.m_input_et) {
                    if (Utils.canVerticalScroll(mInputEt)) {
                        //说明当前是多行文本
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

    }

    /**
     * The Handler is created with the activity, so its callback runs on that thread's looper.
     * Every result and error path is routed here by message code, which keeps the view updates in
     * one place.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            // Messages that arrive after the activity has started finishing are dropped, so no
            // tips are shown on a closing screen.
            if (isFinishing()) return false;

            if (msg.what == 1000) {
                String result = (String) msg.obj;
                hideLoading();
                // An empty result is treated as rejected content and gets a violation tip. A 4000
                // re-check also produces one when its check returns 1 or 2.
                if (StringUtil.isEmpty(result)) {
                    Utils.showTip(ContinueActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    mCreateLl.setVisibility(View.VISIBLE);
                    resultText = result;
                    mResultTv.setText(result);
                }

                // Quota is consumed for every 1000 message, whether the result was shown or
                // rejected as empty.
                QuotaManager.getInstance().consume();

            } else if (msg.what == 2000) {
                Utils.showTip(ContinueActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                hideLoading();
            } else if (msg.what == 2500) {
                String result = (String) msg.obj;
                Utils.showTip(ContinueActivity.this, result, "取消", "知道了", null);
                hideLoading();
            } else if (msg.what == 3000) {
                String s = (String) msg.obj;
                // Long offending text is shortened to its first six and last six characters. For
                // example, a 20-character input shows chars 0–5, "...", then chars 14–19; text of
                // 15 characters or fewer is quoted whole.
                if (s.length() > 15) {
                    String head = s.substring(0, 6);
                    String tail = s.substring(s.length() - 6, s.length());
                    Utils.showTip(ContinueActivity.this, "'" + head + "..." + tail + "'以上内容含有违规，请修改后重试!", "取消",
                            "知道了", null);
                } else {
                    Utils.showTip(ContinueActivity.this, "'" + s + "'以上内容含有违规，请修改后重试!", "取消",
                            "知道了", null);
                }
            } else if (msg.what == 4000) {
                // Runs a sensitivity check on the supplied text and reposts it as a 1000 message.
                // The text is blanked when the check returns 1 or 2, so those cases end in the
                // violation tip.
                String content = (String) msg.obj;
                SensitivityCheckUtils.sensitivityCheck(ContinueActivity.this, content,
                        new SensitivityCheckCallback() {
                            @Override
                            public void checkText(int pass, List<String> sensitiveWords, String desc) {

                                String text = content;
                                if (pass == 1) text = "";
                                if (pass == 2) text = "";

                                Message message = new Message();
                                message.what = 1000;
                                message.obj = text;
                                handler.sendMessage(message);
                            }

                        });

            } else if (msg.what == 5000) {
                ToastUtils.show(ContinueActivity.this, "检测失败,请重试或者联系客服");
                hideLoading();
            }

            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 66 returns the media picker's selection. Only the first chosen item's path
        // is passed to CropActivity. When no data comes back, the user is asked to choose again.
        switch (requestCode) {
            case 66:
                if (null != data) {

                    ArrayList<Media> list = data.getParcelableArrayListExtra("select_result");
                    if (list.size() > 0) {

                        String realPath = list.get(0).path;
                        Intent cropIntent = new Intent();
                        cropIntent.setClass(this, CropActivity.class);
                        cropIntent.putExtra("imagePath", realPath);
                        startActivity(cropIntent);

                    }
                } else {
                    showToast("视频文件出错，请重新选择文件！");
                }
                break;
        }
    }

    /**
     * Reloads the text saved under "crop_txt" into the input and puts the cursor at the end. An
     * empty saved value leaves the current text as it is.
     */
    private void restoreSavedText() {
        Logutils.log(mInputEt == null);
        if (mInputEt == null) return;

        String cropTxt = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(cropTxt)) {
            mInputEt.setText(cropTxt);
        }

        int innerPos = mInputEt.getText().toString().length();
        if (innerPos < 0) {
            innerPos = 0;
        }
        mInputEt.setSelection(innerPos);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending handler messages are removed so that late network or check callbacks do not post
        // into a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }


    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(MediaItem item) {

        // Other "refresh" events are ignored. Only the "camera_sysc" item triggers a text reload.
        if (item.name.equals("camera_sysc")) {
            restoreSavedText();
        }

    }

    @OnClick({R.id.m_back_iv,
            R.id.m_create_tv, R.id.photo_fetch_ll,
            R.id.m_delete_ll, R.id.m_copy_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;

            // Checks run in a fixed order: empty text, then the word limit, then login. Only after
            // all three pass does loading show and the permission request start. For example, a
            // limit of "700" is rejected, while "600" or an empty limit passes.
            case R.id.m_create_tv:
                //文章续写
                contentText = mInputEt.getText().toString();
                wordLimitText = mSizeEt.getText().toString();

                if (StringUtil.isEmpty(contentText)) {
                    ToastUtils.show(ContinueActivity.this, "请输入您的文本内容!");
                    return;
                }

                if (!StringUtil.isEmpty(wordLimitText)) {
                    if (Integer.parseInt(wordLimitText) > 600) {
                        ToastUtils.show(ContinueActivity.this, "续写字数最多600字!");
                        return;
                    }
                }
                //调用接口-AI
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(ContinueActivity.this);
                    return;
                }

                showLoading("创作中...");
                // When the request is allowed, the flow moves on to the sensitivity check. When it
                // is rejected, loading is hidden: action 3 shows the daily trial message, action 5
                // shows the trial message and opens VipCenterActivity, and any other action only
                // hides loading.
                Utils.writeRequestHelp(1, new RequestHelpCallback() {
                    @Override
                    public void onPass(int action) {
                        checkSensitiveAndSubmit();
                    }

                    @Override
                    public void onReject(int action) {
                        hideLoading();
                        if (action == 3) {
                            showToastRes(R.string.today_trial_procedure);
                        } else if (action == 5) {
                            showToastRes(R.string.trial_procedure);
                            startActivity(new Intent(ContinueActivity.this, VipCenterActivity.class));
                        }
                    }
                });

                break;

            case R.id.photo_fetch_ll:
                DialogHelper.noopHook(this);
                break;

            case R.id.m_delete_ll:
                // The confirm dialog reports 1 when the user chose to clear, and only then is the
                // input emptied.
                Utils.showTip(ContinueActivity.this, "是否要清空文本？", "取消",
                        "清空", new ItemsClickListener() {
                            @Override
                            public void onItemsClick(int sure) {
                                if (sure == 1) {
                                    mInputEt.setText("");
                                }
                            }
                        });
                break;

            case R.id.m_copy_tv:
                // Copy needs a previous successful result; until one exists, the user gets a tip
                // instead.
                if (StringUtil.isEmpty(resultText)) {
                    ToastUtils.show(ContinueActivity.this, "请输入您的文章需求!");
                    return;
                }
                //复制
                ClipboardUtil.getInstance(ContinueActivity.this).copy(resultText);
                ToastUtils.show(ContinueActivity.this, "复制成功!");
                break;
        }
    }

    /**
     * 调用接口
     */
    private void requestContinuation() {
        // Every branch sends the content under promptId "29". A word limit is added as a condition
        // only when it parses to a positive number. For example, "300" gives conditions ["300"],
        // while "0" or an empty limit sends no conditions.
        ParamsInfos params = new ParamsInfos();
        if (StringUtil.isEmpty(wordLimitText)) {
            params.content = contentText;
            params.promptId = "29";
        } else if (Integer.parseInt(wordLimitText) > 0) {
            params.content = contentText;
            params.promptId = "29";
            params.conditions = new ArrayList<>();
            params.conditions.add(wordLimitText);
        } else {
            params.content = contentText;
            params.promptId = "29";
        }

        //按照上面的格式进行调用，如果检测到服务器错误，我们接口提示了服务器错误，那么我们自己提示，如果提示非服务器错误，就直接显示服务器提示信息。
        ChatSender.sendChatMessage(ContinueActivity.this, "1009", new Gson().toJson(params), 0, new ResponseCallback() {

            @Override
            public void onFailed(String msg) {

                hideLoading();
            }

            @Override
            public void onSuccess(String result) {
                ChatInfo chatInfo = new Gson().fromJson(result, ChatInfo.class);
                int code = chatInfo.code;

                // The result items are joined in order, and every "\n\n" is removed from the first
                // item only. For example, ["\n\nA", "B"] becomes "AB".
                if (code == 200) {
                    Message message = new Message();
                    message.what = 1000;
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < chatInfo.data.results.size(); ++i) {
                        if (i == 0) {
                            stringBuilder.append(chatInfo.data.results.get(i).replace("\n\n", ""));
                        } else {
                            stringBuilder.append(chatInfo.data.results.get(i));
                        }
                    }
                    message.obj = stringBuilder.toString();
                    handler.sendMessage(message);
                } else if (code == 400) {
                    if (StringUtil.isEmpty(chatInfo.message)) {
                        chatInfo.message = "服务器错误，请修改后重试!";
                    }

                    if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                        Message message = new Message();
                        message.what = 3000;
                        message.obj = params.content;
                        handler.sendMessage(message);
                    } else if (chatInfo.message.contains("timeout")) {
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = "服务器连接超时，请重试!";
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = chatInfo.message;
                        handler.sendMessage(message);
                    }

                    hideLoading();
                } else {
                    ToastUtils.show(ContinueActivity.this, chatInfo.message);
                    hideLoading();
                }
            }
        });

    }

    /**
     * 检测敏感信息
     */
    private void checkSensitiveAndSubmit() {
        // A check result of 0 sends the request. A result of 1 posts 2000, the sensitive-word tip,
        // and 2 posts 5000, the check-failed toast. Any other value posts nothing.
        SensitivityCheckUtils.sensitivityCheck(ContinueActivity.this, contentText, new SensitivityCheckCallback() {
            @Override
            public void checkText(int pass, List<String> sensitiveWords, String desc) {
                if (pass == 0) {
                    requestContinuation();
                } else if (pass == 1) {
                    handler.sendEmptyMessage(2000);
                } else if (pass == 2) {
                    handler.sendEmptyMessage(5000);
                }
            }

        });
    }
}
