/*
 * Shows a two-purpose notice dialog whose content is fixed in onCreate from type and
 * violationCount, so both setters must be called before the dialog is first shown. Type 1 shows a
 * conduct notice with a confirm button. Every other type shows a violation warning with a
 * customer-service button, which opens HelpActivity only for type 2 and then dismisses.
 */
package com.my.aihhy.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.mine.HelpActivity;
import com.my.aihhy.user.AccountManager;

/**
 * describe: 双功能Dialog
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {
    /**
     * Held for launching HelpActivity, where it is cast to Activity when type is 2, so a type 2
     * dialog needs an Activity context.
     */
    Context context;
    ImageView closeIv,speakIv,noticeIv;
    TextView tipTv,sureTv;
    LinearLayout sureLl;
    int type;
    int violationCount;
    public NoticeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_sure_ll:
                // Other types besides 1 show the same customer-service label, but for them the
                // button only dismisses.
                if(type==2){
                    HelpActivity.start((Activity) context,"联系客服","http://www.helpdesk.example/kefu/");
                }
                dismiss();
                break;
            case R.id.m_close_iv:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        closeIv=findViewById(R.id.m_close_iv);
        speakIv=findViewById(R.id.m_speak_iv);
        noticeIv=findViewById(R.id.m_notice_iv);
        tipTv=findViewById(R.id.m_tip_tv);
        sureTv=findViewById(R.id.m_sure_tv);
        sureLl=findViewById(R.id.m_sure_ll);
        // The text and icons are set once here, so changing type or violationCount after the
        // dialog is created does not change what it shows.
        if(type==1){
            speakIv.setVisibility(View.GONE);
            noticeIv.setImageResource(R.mipmap.icon_notice);
            tipTv.setText("本平台始终拥护中国共产党的领导，坚持一个中国原则，坚决抵制任何反动言论，立志建设一个美好的网络环境，您如果在使用中出现不合规发言，平台将在提醒后采取强制封号措施，为了您能正常使用本平台对话，请您在使用中理智文明发言。");
            sureTv.setText("确定");
        }else{
            speakIv.setVisibility(View.VISIBLE);
            noticeIv.setImageResource(R.mipmap.icon_speak_tip);
            // With a maximum of 3, a count of 2 shows the warning that names the limit, while 3 or
            // more shows the text asking the user to contact customer service.
            if(violationCount<AccountManager.getInstance().getMaxViolationCount()){
                tipTv.setText("您的账号存在违规，请注意违规"+AccountManager.getInstance().getMaxViolationCount()+"次后账号即将封禁。");
            }else{
                tipTv.setText("您的账号存在违规，请联系客服解封");
            }
            sureTv.setText("联系客服");
        }
        sureLl.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }
    public void setType(int type) {
        this.type = type;
    }

    public void setViolationCount(int count) {
        this.violationCount=count;
    }
}
