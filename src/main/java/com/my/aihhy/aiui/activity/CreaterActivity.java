/*
 * Builds a form from the list of field configs passed in the launching intent, with one row per
 * entry, and submits the collected answers as a creation request. Each row writes into answers at
 * its own index, so answers keeps the same length and order as creaters. The create button checks
 * the answers, the login state and a request gate before requestCreate sends JSON. The network
 * callback turns the reply into Message objects for handler, which shows tips or opens
 * ResultShowActivity on success.
 */
package com.my.aihhy.aiui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.adapter.TableAdapter;
import com.my.aihhy.network.bean.ChatInfo;
import com.my.aihhy.network.bean.CreaterInfo;
import com.my.aihhy.network.bean.ParamsInfos;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.aihhy.widget.ChineseNumberEditText;
import com.my.baseutils.BaseUtils.ToastUtils;
import com.my.baseutils.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据传入的配置生成创作表单并提交创作请求
 */
public class CreaterActivity extends BaseAILoadActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * result holds the last successful output, set by handler case 1000 just before it is
     * forwarded to ResultShowActivity.
     */
    String title, promptId, result;
    /**
     * Holds one string per config entry, at the same index as creaters; initView fills it with ""
     * and then the row owning that index replaces its entry.
     */
    List<String> answers = new ArrayList<>();
    /**
     * Read as-is from the "creaters" intent extra; initView iterates it without a null check.
     */
    List<CreaterInfo> creaters;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater2;
    }

    /**
     * Rows are appended to layout in list order; type 1 becomes a choice grid and every other type
     * a text input.
     */
    @Override
    protected void initView() {
        // The resize keyboard mode shrinks the window when the keyboard opens, so lower inputs can
        // move into view.
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(true).navigationBarEnable(true).fitsSystemWindows(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        title = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
        mTitleTv.setText(title);
        for(int i = 0; i < creaters.size(); i++){
            // The "" must be added before the row is built, because both builders call
            // answers.set(index, …), which needs that index to exist already.
            answers.add("");
            if(creaters.get(i).type == 1){
                addTableItem(i, creaters.get(i).title, creaters.get(i).isShowStar, creaters.get(i).infos);
            }else {
                addInputItem(i, creaters.get(i).title, creaters.get(i).isShowStar, creaters.get(i).hintStr, creaters.get(i).isLimitNumber, creaters.get(i).limit, creaters.get(i).isNumber, creaters.get(i).inputHeight);
            }
        }
    }

    /**
     * Create runs three checks in order: every answer non-empty, then user logged in, then
     * Utils.writeRequestHelp. Only the gate's onSuccess reaches requestCreate.
     */
    @OnClick({R.id.m_back_iv, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_create_tv:
                // A single empty answer blocks submission, whether or not its row shows the star.
                // Table rows start with their first option, so untouched text inputs are what
                // usually stop it here.
                for(int i = 0; i < answers.size(); i++){
                    if(StringUtil.isEmpty(answers.get(i))){
                        ToastUtils.showToast(this, "请输入你想输入的内容！");
                        return;
                    }
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ApiCallback.ItemsClickListener() {
                        @Override
                        public void onItemsClick(int which) {
                            // Only which == 1 leads to Utils.goLogin; any other value does
                            // nothing, and no request is sent either way.
                            if (which == 1) {
                                Utils.goLogin(CreaterActivity.this);
                            }
                        }
                    });
                    return;
                }
                // Loading is shown before the gate, so the gate's onFailed and every reply path of
                // requestCreate must hide it.
                showLoading("创作中...");
                Utils.writeRequestHelp(1, new ApiCallback.RequestHelpCallback() {
                    @Override
                    public void onSuccess(int writeType) {
                        requestCreate();
                    }

                    @Override
                    public void onFailed(int writeType) {
                        hideLoading();
                        // writeType values other than 3 and 5 only hide the loading indicator,
                        // with no message.
                        if (writeType == 3) {
                            ToastUtils.showToast(CreaterActivity.this, R.string.today_trial_procedure);
                        } else if (writeType == 5) {
                            ToastUtils.showToast(CreaterActivity.this, R.string.trial_procedure);
                            startActivity(new Intent(CreaterActivity.this, VipCenterActivity.class));
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends the prompt id and all answers as conditions in JSON, with an empty content field. Code
     * 200 becomes a 1000 message, code 400 becomes 3000 or 2500, and any other code is toasted
     * directly.
     */
    private void requestCreate(){
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.promptId = promptId;
        paramsInfos.conditions = answers;
        ChatSender.sendChatMessage(this, "1009", new Gson().toJson(paramsInfos), 0, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                ChatInfo requestInfo = new Gson().fromJson(result, ChatInfo.class);
                if(requestInfo.code == 200){
                    Message msg = new Message();
                    msg.what = 1000;
                    StringBuilder str = new StringBuilder();
                    // Results are joined with no separator; for example ["Hello ", "world"] gives
                    // "Hello world". An empty results list gives "", which case 1000 reports as a
                    // violation.
                    for(int i = 0; i < requestInfo.data.results.size(); i++){
                        str.append(requestInfo.data.results.get(i));
                    }
                    msg.obj = str.toString();
                    handler.sendMessage(msg);
                }else if(requestInfo.code == 400){
                    // A blank message gets a default text, so the equals and contains checks below
                    // always have a string to test.
                    if(StringUtil.isEmpty(requestInfo.message)){
                        requestInfo.message = "服务器错误，请修改后重试!";
                    }
                    if(requestInfo.message.equals("请求内容不合法，请修改后重试!")){
                        Message msg = new Message();
                        msg.what = 3000;
                        // The answers are joined with a full-width comma for the tip; for example
                        // ["cat", "red"] becomes "cat，red".
                        msg.obj = TextUtils.join("，", answers);
                        handler.sendMessage(msg);
                    }else if(requestInfo.message.contains("timeout")){
                        Message msg = new Message();
                        msg.what = 2500;
                        msg.obj = "服务器连接超时，请重试!";
                        handler.sendMessage(msg);
                    }else {
                        Message msg = new Message();
                        msg.what = 2500;
                        msg.obj = requestInfo.message;
                        handler.sendMessage(msg);
                    }
                    hideLoading();
                }else {
                    ToastUtils.showToast(CreaterActivity.this, requestInfo.message);
                    hideLoading();
                }
            }

            @Override
            public void onFailed(String msg) {
                hideLoading();
            }
        });
    }

    /**
     * Android creates activities on the main thread, so this handler is bound to the main looper.
     * Network callbacks post here, and dialogs and navigation then run on the UI thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages that arrive after finish() are dropped, so no dialog or activity is opened
            // from a closing screen.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                // 请求内容含违规词
                case 3000: {
                    String str = (String) msg.obj;
                    // Long text is shortened to its first and last six characters. For a
                    // 20-character string, substring(0, 6) and substring(14, 20) are joined by
                    // "...". Strings of 15 or fewer characters are shown whole.
                    if (str.length() > 15) {
                        Utils.showTip(CreaterActivity.this, "'" + str.substring(0, 6) + "..." + str.substring(str.length() - 6, str.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }else {
                        Utils.showTip(CreaterActivity.this, "'" + str + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }
                }
                break;
                // 请求失败，提示服务器返回的信息
                case 2500: {
                    String str = (String) msg.obj;
                    Utils.showTip(CreaterActivity.this, str, "取消", "知道了", null);
                    // hideLoading runs again here even though requestCreate already called it for
                    // code 400.
                    hideLoading();
                }
                break;
                // 创作成功
                case 1000: {
                    String str = (String) msg.obj;
                    hideLoading();
                    if (StringUtil.isEmpty(str)) {
                        Utils.showTip(CreaterActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                    } else {
                        result = str;
                        Intent intent = new Intent();
                        intent.setClass(CreaterActivity.this, ResultShowActivity.class);
                        intent.putExtra("result", result);
                        startActivity(intent);
                    }
                    // The quota is refreshed after every 1000 message, whether the result was
                    // empty or not.
                    QuotaManager.getInstance().refreshQuota();
                }
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending handler messages so none is processed after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Inflates one text-input row and wires its edits into answers at index.
     */
    private void addInputItem(int index, String title, boolean isStar, String hintStr, boolean isLimitNumber, int limit, boolean isNumber, int height){
        View v = LayoutInflater.from(this).inflate(R.layout.layout_input, null);
        View space = v.findViewById(R.id.space);
        TextView m_name_tv = v.findViewById(R.id.m_name_tv);
        ImageView m_star_iv = v.findViewById(R.id.m_star_iv);
        ChineseNumberEditText m_input_et = v.findViewById(R.id.m_input_et);
        TextView m_size_tv = v.findViewById(R.id.m_size_tv);
        // Only the first row, at index 0, shows the top spacer.
        if(index == 0){
            space.setVisibility(View.VISIBLE);
        }else {
            space.setVisibility(View.GONE);
        }
        m_name_tv.setText(title);
        if(isStar){
            m_star_iv.setVisibility(View.VISIBLE);
        }else {
            m_star_iv.setVisibility(View.GONE);
        }
        m_input_et.setHint(hintStr);
        if(isLimitNumber){
            m_size_tv.setVisibility(View.VISIBLE);
            // The counter starts at "0/limit". It is shown whenever isLimitNumber is set, even
            // when limit is 0, in which case no length filter is applied.
            m_size_tv.setText("0/" + limit);
        }else {
            m_size_tv.setVisibility(View.GONE);
        }
        // LengthFilter caps typed and pasted text at limit characters; a limit of 0 or less leaves
        // the input unbounded.
        if(limit > 0){
            m_input_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        m_input_et.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onTextChanged(int len) {
                if(isLimitNumber){
                    m_size_tv.setText(len + "/" + limit);
                }
                // The whole current text, not len, is stored, so the answer always matches what is
                // in the box.
                answers.set(index, m_input_et.getText().toString());
            }
        });
        if(isNumber){
            // Brings up the numeric keyboard.
            m_input_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Heights of 0 and 100 keep the layout's own height. Any other value is treated as dp and
        // converted with Utils.dip2px.
        if(height != 0 && height != 100){
            m_input_et.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this, height)));
        }
        m_input_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the input can scroll, the parent is told not to intercept touches, so a
                // drag scrolls the text instead of the page. The block is released on ACTION_UP,
                // and returning false lets the input handle the event normally.
                if (Utils.canVerticalScroll(m_input_et)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() ==MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        layout.addView(v);
    }

    /**
     * Inflates one option-grid row. infos[0] is stored as the answer up front, so the row counts
     * as filled without a tap.
     */
    private void addTableItem(int index, String title, boolean isStar, String[] infos){
        View v = LayoutInflater.from(this).inflate(R.layout.layout_table, null);
        View space = v.findViewById(R.id.space);
        TextView m_name_tv = v.findViewById(R.id.m_name_tv);
        ImageView m_star_iv = v.findViewById(R.id.m_star_iv);
        GridViewForScrollView m_table_gv = v.findViewById(R.id.m_table_gv);
        if(index == 0){
            space.setVisibility(View.VISIBLE);
        }else {
            space.setVisibility(View.GONE);
        }
        m_name_tv.setText(title);
        if(isStar){
            m_star_iv.setVisibility(View.VISIBLE);
        }else {
            m_star_iv.setVisibility(View.GONE);
        }
        answers.set(index, infos[0]);
        TableAdapter tableAdapter = new TableAdapter(this);
        tableAdapter.setData(infos);
        m_table_gv.setAdapter(tableAdapter);
        m_table_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid is redrawn only when the selection changes, but the answer is rewritten
                // on every tap.
                if (tableAdapter.selectedPosition != position) {
                    tableAdapter.selectedPosition = position;
                    tableAdapter.notifyDataSetChanged();
                }
                answers.set(index, infos[position]);
            }
        });

        layout.addView(v);
    }
}
