/*
 * Static helpers that build and show the app's dialogs. Confirm and message boxes use
 * MessageDialog, the delete and privacy-consent sheets use FancyDialog, and the tip and progress
 * dialogs use an AlertDialog whose window content is swapped for a custom layout. showPhotoDialog
 * is the camera entry point and enforces a free-use quota. Results go back through the callbacks
 * or listeners each caller passes in, and the helpers keep no state beyond the flags and counters
 * they read and write in CommonSetting.
 */
package com.my.aihhy.aiui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.mine.HelpActivity;
import com.my.aihhy.user.AccountManager;
import com.my.aihhy.user.VipManager;
import com.my.aihhy.utils.CommonSetting;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;

public class DialogHelper {

    public interface TextCallback {
        void onText(String text);
    }

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }
    /**
     * MessageDialog.show takes the message first, then the cancel label, then the confirm label,
     * so no is passed before yes. When content is empty, the title is shown as the message body
     * and no separate title is set.
     */
    public static void showConfirmDialog(Context context, String title, String content, String yes, String no, MessageDialog.MessageDialogCallback messageDialogCallback) {
        MessageDialog mDialog = new MessageDialog(context, messageDialogCallback);
        mDialog.setCancelable(true);
        if (StringUtil.isEmpty(content)) {
            mDialog.show(title,no,yes);
        } else {
            mDialog.setTitle(title);
            mDialog.show(content,no,yes);
        }
    }

    /**
     * Cancel ("取消") goes to onCancel and yes ("确定") to onConfirm.
     */
    public static void showMessageDialog(Context context, MessageDialog.MessageDialogCallback messageDialogCallback, String message) {
        MessageDialog mDialog = new MessageDialog(context, messageDialogCallback);
        mDialog.setCancelable(true);
        mDialog.show(message, "取消", "确定");
    }

    public static void showNextTipDialog(Context mContext,String tip)
    {
        // The context is cast to Activity, so callers must pass one, and a finishing Activity gets
        // no dialog.
        if(((Activity)mContext).isFinishing()) return;
        // Once the user has ticked the checkbox, this flag is false and every later call returns
        // here.
        if(!CommonSetting.instance().getISShowNextTip()) return;
        // The dialog is shown with an empty title and message first. Its window content is then
        // replaced by the custom layout, which needs the window that show() has just created.
        final AlertDialog dialog = new AlertDialog.Builder(mContext,R.style.DialogStyle).setTitle("").setMessage("").show();
        Window window = dialog.getWindow();

        // Width is 90% of the screen, e.g. 972 px on a screen 1080 px wide.
        window.setLayout((int) (Utils.getScreenW(mContext) * 0.9), ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.dialog_check_next);

        TextView tipView = dialog.getWindow().findViewById(R.id.compileContent);
        tipView.setText(tip);
        CheckBox checkBox = dialog.getWindow().findViewById(R.id.checkBoxId);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking stores false so the tip stops appearing, and unticking before closing
                // restores true.
                if(isChecked){
                    CommonSetting.instance().setISShowNextTip(false);
                }else{
                    CommonSetting.instance().setISShowNextTip(true);
                }
            }
        });


        LinearLayout okButton = dialog.getWindow().findViewById(R.id.checknextbtn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             dialog.dismiss();
            }
        });
    }


    public static void showDeleteDialog(Activity activity, View.OnClickListener yes) {
        FancyDialog.FancyDialogBuilder<FancyDialog> builder = new FancyDialog.FancyDialogBuilder<>(activity);
        builder.setContentView(R.layout.dialog_delete_tips)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setClickListener(R.id.dialog_delete_cancel, (dialog, view) ->
                {
                    if (null != dialog) dialog.dismiss();
                })
                .setClickListener(R.id.dialog_delete_delete, (dialog, view) ->
                {
                    // The delete button only forwards the click with the pressed view, so the
                    // dialog stays open unless the listener closes it.
                    yes.onClick(view);
                });
        builder.show();
    }

    public static void showPrivacyDialog(Activity activity, FancyDialog.DialogClickListener yes)
    {
        FancyDialog.FancyDialogBuilder<FancyDialog> builder = new FancyDialog.FancyDialogBuilder<>(activity);
        builder.setContentView(R.layout.dialog_consent_privacy)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)

                .setClickListener(R.id.iv_close, (dialog, view) ->
                {
                    if (null != dialog) dialog.dismiss();
                })

                .setClickListener(R.id.user_statement, (dialog, view) ->
                {
                    // Both policy links open HelpActivity over the sheet and leave the sheet open.
                    HelpActivity.start(activity, "用户服务条款", Utils.getUserStatementUrl());
                })

                .setClickListener(R.id.privacy, (dialog, view) ->
                {
                    HelpActivity.start(activity, activity.getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
                })
                .setClickListener(R.id.tv_ok, new FancyDialog.DialogClickListener<View>() {
                    @Override
                    public void onClick(FancyDialog dialog, View view) {
                        // The confirm callback runs before dismissal, so it still gets the live
                        // dialog, and a null callback just closes it.
                        if (yes != null) yes.onClick(dialog, view);
                        dialog.dismiss();
                    }
                });
        builder.show();

    }



    public static void noopHook(Activity activity){

    }

    /**
     * Picks a photo of text through startCameraPicker. A non-VIP user whose free camera uses are
     * spent gets the camera limit dialog instead.
     */
    public static void showPhotoDialog(Activity activity) {
        // nums counts camera launches so far and is compared with the account's free allowance.
        // For example, with an allowance of 3, nums 2 opens the picker and stores 3, and the next
        // call with nums 3 shows CameraLimitDialog. VIP users skip the check but still raise the
        // counter.
        int nums = CommonSetting.instance().getCameraFreeNums();
        if (!VipManager.getInstance().isVip() && nums >= AccountManager.getAccount().getFreeCount()) {
            new CameraLimitDialog(activity).show();
        } else {
            startCameraPicker(activity, nums);
        }
    }

    private static void startCameraPicker(Activity activity, int nowCount){
        Intent intent = new Intent();
        // The result returns to the caller's onActivityResult with request code 66, and at most
        // one item can be chosen.
        intent.setClass(activity, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        activity.startActivityForResult(intent, 66);
        // The free use is counted as soon as the picker opens, whether or not a photo comes back.
        CommonSetting.instance().setCameraFreeNums(nowCount+1);
    }



    /**
     * Single-button variant: only the confirm label is supplied, and the given callback receives
     * the result.
     */
    public static void showAlertWithOk(Context context, MessageDialog.MessageDialogCallback yes,String message){
        MessageDialog mDialog = new MessageDialog(context, yes);
        mDialog.setCancelable(true);
        mDialog.showWithOk(message,"我知道了");
    }

    public  static void showSimpleDialog(Context context, String message) {
        // Both callbacks are empty, so closing the dialog does nothing beyond hiding it.
        MessageDialog mDialog = new MessageDialog(context,new MessageDialog.MessageDialogCallback() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        mDialog.setCancelable(true);
        mDialog.showWithOk(message,"我知道了");

    }



    public static AlertDialog showProgressDialog(Context context,String message){

        AlertDialog loadDialog = new AlertDialog.Builder(context,R.style.DialogStyle).setTitle("").setMessage("").show();
        Window win = loadDialog.getWindow() ;
        // The first two entries of getDeviceInfo become the window width and height, with the
        // layout centered in that area.
        int[] size = Utils.getDeviceInfo(context) ;

        WindowManager.LayoutParams params = win.getAttributes() ;
        params.gravity = Gravity.CENTER ;
        params.width = size[0] ;
        params.height = size[1] ;
        win.setAttributes(params) ;
        win.setContentView(R.layout.dialog_progressbar);

        ProgressBar proBar = loadDialog.findViewById(R.id.dialog_progress_round);
        TextView  txt = loadDialog.findViewById(R.id.dialog_progress_tips);
        // An empty or null message keeps the layout's default text.
        if(!TextUtils.isEmpty(message)){txt.setText(message);}

        // The dialog is returned already showing, and the caller must dismiss it.
        return loadDialog;

    }


}
