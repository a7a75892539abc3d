/*
 * Hosts a web page in an X5WebView and answers the calls its script makes through the bridge
 * registered as aixzObj. Most bridge methods post a message to handler, which runs on the main
 * thread, skips work once the activity is finishing, and replies to the page by loading
 * javascript: URLs such as setUserInfo, h5Vip, getAixzContent and showCreateResult. Text from the
 * page goes through SensitivityCheckUtils, whose callback posts a follow-up message with the
 * outcome, so each check passes through handler twice. The page address and the title shown above
 * it come from the launching Intent's extras.
 */
package com.my.aihhy.aiui.activity.produce;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.my.aihhy.AppConstants;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.chat.ApiCallback.SensitivityCheckCallback;
import com.my.aihhy.chat.LoadingDialog;
import com.my.aihhy.user.AccountHelper;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.user.VipManager;
import com.my.aihhy.utils.SensitivityCheckUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.aihhy.widget.X5WebView;
import com.my.baseutils.BaseUtils.ToastUtils;

import java.util.List;

public class ProduceActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.webView)
    X5WebView webview;
    /**
     * Both are read from the Intent extras "url" and "title" in initView.
     */
    String url, title;

    /**
     * Each code below is sent as Message.what and matched by one case in handler; the values only
     * need to be distinct.
     */
    final int MSG_SENSITIVE_WORD = 1000; //可疑敏感词
    final int MSG_USER_INFO = 2000; //获取用户信息
    final int MSG_CHECK_VIP = 3000; //检测是否是Vip
    final int MSG_CHECK_WORDS = 4000; //检测用户输入的文字
    final int MSG_CREATE_RESULT = 4500; //检测创作结果
    final int MSG_AIXZ_CONTENT = 5000; //检测通过，通知网页继续下一步
    final int MSG_CREATE_OK = 5500; //通知网页显示创作结果
    final int MSG_CHECK_FAILED = 6000; //检测失败
    final int MSG_BAN_ACCOUNT = 7000; //封号

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).
                titleBar(mRootLl).statusBarDarkFont(true).
                navigationBarEnable(true).fitsSystemWindows(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        mTitleTv.setText(title);
        // JavaScript is enabled and the bridge is added before loadUrl, because the page's script
        // needs aixzObj to exist when it runs.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(webview.webViewClient);
        webview.setWebChromeClient(webview.webChromeClient);
        webview.addJavascriptInterface(new JavascriptBridge(), "aixzObj");
        webview.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only messages still in the queue are removed; a sensitivity callback that arrives later
        // can still post, and the isFinishing check in handleMessage then drops it.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    /**
     * The page's script calls these methods off the main thread, so most of them pass the work to
     * handler or runOnUiThread instead of touching views directly.
     */
    public class JavascriptBridge {

        @JavascriptInterface
        public void gotoVip() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessage(R.string.trial_procedure);
                    startActivity(new Intent(ProduceActivity.this, VipCenterActivity.class));
                }
            });
        }

        @JavascriptInterface
        public void checkIsVip() {
            handler.sendEmptyMessage(MSG_CHECK_VIP);
        }

        @JavascriptInterface
        public void checkWords(String value, int is_vip) {
            Message message = new Message();
            message.what = MSG_CHECK_WORDS;
            message.obj = value;
            message.arg1 = is_vip;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void getCreateResult(String cresult) {
            Message message = new Message();
            message.what = MSG_CREATE_RESULT;
            message.obj = cresult;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void getUserInfo() {
            // A logged-out user gets no setUserInfo reply; the login screen opens instead.
            if (UserManager.getInstance().isLogin()) {
                handler.sendEmptyMessage(MSG_USER_INFO);
            } else {
                Utils.goLogin(ProduceActivity.this);
            }
        }

        @JavascriptInterface
        public void banAccount() {
            handler.sendEmptyMessage(MSG_BAN_ACCOUNT);
        }
    }

    /**
     * Created without a Looper, so it uses the main looper of the thread that builds the activity,
     * and every case below runs on the UI thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Returns before any view or dialog is touched while the window is closing.
            if (ProduceActivity.this.isFinishing()) {
                return false;
            }
            switch (message.what) {
                case MSG_USER_INFO:
                    String currAesKey = UserManager.getInstance().aesKey;
                    // getBaseInfos receives the user's aesKey, or the device id when that key is
                    // empty or equals "1".
                    String userInfo = Utils.getBaseInfos(StringUtil.isEmpty(currAesKey) || currAesKey.equals("1") ? Utils.getDeviceId(ProduceActivity.this) : currAesKey);
                    webview.loadUrl("javascript:setUserInfo('" + userInfo + "')");
                    // The page gets isBanUser('1') when AppConstants.isBanned is set and
                    // isBanUser('0') otherwise.
                    if (AppConstants.isBanned) {
                        webview.loadUrl("javascript:isBanUser('" + "1" + "')");
                    } else {
                        webview.loadUrl("javascript:isBanUser('" + "0" + "')");
                    }
                    break;

                case MSG_CHECK_VIP: //通知网页当前用户是否有使用权
                    boolean isVip = VipManager.getInstance().isVip();
                    // Use is allowed for a VIP or anyone with quota left. For example, a non-VIP
                    // with getRemaining() of 2 gets h5Vip(true), and one with 0 gets h5Vip(false).
                    webview.loadUrl("javascript:h5Vip(" + (isVip || QuotaManager.getInstance().getRemaining() > 0 ? true : false) + ")");
                    break;

                case MSG_CHECK_WORDS:
                    String txt = (String) message.obj;
                    // arg1 is copied to a final local because the callback runs later, after this
                    // Message has been handled and recycled.
                    final int arg1 = message.arg1;
                    SensitivityCheckUtils.sensitivityCheck(ProduceActivity.this, txt, new SensitivityCheckCallback() {
                        @Override
                        public void checkText(int code, List<String> wordList, String val) {
                            // Code 0 means the text passed and 1 means sensitive words were found,
                            // with val holding them; any other code counts as a failed check. Each
                            // outcome is posted back to handler instead of being handled here.
                            if (code == 0) {
                                Message message = new Message();
                                message.what = MSG_AIXZ_CONTENT;
                                message.arg1 = arg1;
                                handler.sendMessage(message);
                            } else if (code == 1) {
                                Message message = new Message();
                                message.what = MSG_SENSITIVE_WORD;
                                message.obj = val;
                                handler.sendMessage(message);
                            } else {
                                handler.sendEmptyMessage(MSG_CHECK_FAILED);
                            }
                        }
                    });
                    break;

                case MSG_CREATE_RESULT:
                    new LoadingDialog(ProduceActivity.this).show(1);
                    String cresult = (String) message.obj;
                    // The result text is only checked and is never passed back. A clean check just
                    // tells the page to show the result it already holds.
                    SensitivityCheckUtils.sensitivityCheck(ProduceActivity.this, cresult, new SensitivityCheckCallback() {
                        @Override
                        public void checkText(int code, List<String> wordList, String val) {
                            if (code == 0) {
                                handler.sendEmptyMessage(MSG_CREATE_OK);
                            } else if (code == 1) {
                                Message message = new Message();
                                message.what = MSG_SENSITIVE_WORD;
                                message.obj = val;
                                handler.sendMessage(message);
                            } else {
                                handler.sendEmptyMessage(MSG_CHECK_FAILED);
                            }
                        }
                    });
                    break;

                case MSG_CREATE_OK:
                    webview.loadUrl("javascript:showCreateResult()");
                    break;

                case MSG_AIXZ_CONTENT: //检测通过，通知网页继续下一步
                    int arg = message.arg1;
                    webview.loadUrl("javascript:getAixzContent(" + arg + ")");
                    break;

                case MSG_SENSITIVE_WORD: //捕捉到敏感词
                    String words = (String) message.obj;
                    // val from the check is inserted into the warning, so the user sees which
                    // words were rejected.
                    Utils.showTip(ProduceActivity.this, "检测到敏感词" + words + "，请重新输入!", "取消", "知道了", null);
                    break;
                case MSG_CHECK_FAILED: //接口检测失败
                    ToastUtils.show(ProduceActivity.this, "检测失败,请重试或者联系客服");
                    break;

                case MSG_BAN_ACCOUNT:
                    // The ban is applied with the oaid stored on UserManager.
                    AccountHelper.getInstance().banAccount(ProduceActivity.this, UserManager.getInstance().oaid);
                    break;
            }
            // Returning false also lets Handler call its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });
}
