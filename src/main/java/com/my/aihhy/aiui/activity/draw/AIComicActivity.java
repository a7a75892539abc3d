/*
 * Lets the user pick a face photo and a comic style, then hands both to CreatePictureActivity for
 * the comic-face conversion. initView fills the style grid from a server request, and onItemClick
 * records the chosen style's code in typeCode. onActivityResult stores the picked photo's path and
 * shows the photo. The create click needs a photo and a logged-in user, then asks
 * Utils.writeRequestHelp for permission before starting the next screen; refusals show a toast and
 * may open the VIP center.
 */
package com.my.aihhy.aiui.activity.draw;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.activity.tools.CreatePictureActivity;
import com.my.aihhy.aiui.adapter.AiDrawStyleAdapter;
import com.my.aihhy.chat.ApiCallback.ItemsClickListener;
import com.my.aihhy.chat.ApiCallback.RequestHelpCallback;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.network.bean.AIDrawStyle;
import com.my.aihhy.network.bean.BaseNetDataListBean;
import com.my.aihhy.network.bean.ParamsInfos;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.widget.GridViewForScrollView;
import com.my.baseutils.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class AIComicActivity extends BaseActivity {

    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_pic_iv)
    RoundImageView mPicIv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_add_iv)
    ImageView mAddIv;
    @BindView(R.id.m_model_gv)
    GridViewForScrollView mModelGv;

    /**
     * Last result from the media picker; only its first entry is used.
     */
    ArrayList<Media> selectedMedia;
    String imagePath;

    AiDrawStyleAdapter styleAdapter;
    /**
     * Kept in step with the adapter's list so a grid position indexes the same style here.
     */
    private List<AIDrawStyle> styles = new ArrayList<>();
    /**
     * Code of the selected style, sent as the mode extra; it stays null until a style is tapped.
     */
    String typeCode;

    /**
     * Posts the class code as request 1185 and, on success, replaces both this list and the
     * adapter's list with the returned data.
     */
    private void loadStyles(String classCode) {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.appid = "YOUR_APP_ID";
        paramsInfos.content = classCode;
        ChatSender.sendJson(this, "1185", GsonUtils.beanToJson(paramsInfos), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = GsonUtils.buildGson();
                BaseNetDataListBean<AIDrawStyle> respInfo = gson
                        .fromJson(result, new TypeToken<BaseNetDataListBean<AIDrawStyle>>() {
                        }.getType());
                // The reference itself is replaced, so onItemClick reads from the new list after a
                // reload.
                styles = respInfo.getData();
                styleAdapter.setStyles(styles);
                styleAdapter.notifyDataSetChanged();
            }

            // Failures are ignored, leaving the grid as it was, which is empty on the first load.
            @Override
            public void onFailure(String errCode, String errMsg) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("AI漫画脸");
        Utils.setStatusBar(this, mRootLl);
        mRootLl.setBackgroundResource(R.color.transparent);
        mBackIv.setImageResource(R.mipmap.icon_back_tool);
        styleAdapter = new AiDrawStyleAdapter(this);
        styleAdapter.setMode(2);
        mModelGv.setAdapter(styleAdapter);
        // Loaded once per view setup; the grid stays empty until the response arrives.
        loadStyles("animeStyle");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without intent data change nothing; resultCode is not checked, so any result
        // that carries data is used.
        if (data != null) {
            // Request 900 returns a media list under select_result; the photo is shown, and the
            // tip and add icon are hidden, only if that list is non-empty.
            if (requestCode == 900) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    imagePath = selectedMedia.get(0).path;
                    mPicIv.setVisibility(View.VISIBLE);
                    mTipTv.setVisibility(View.GONE);
                    mAddIv.setVisibility(View.GONE);
                    Glide.with(this).asBitmap().load(imagePath).into(mPicIv);
                }
            } else if (requestCode == 1000) {
                // Request 1000 returns a single path string instead of a media list.
                imagePath = data.getStringExtra("path");
                mPicIv.setVisibility(View.VISIBLE);
                mTipTv.setVisibility(View.GONE);
                mAddIv.setVisibility(View.GONE);
                // Time-based signature so a file rewritten at the same path is not served from cache
                RequestOptions options = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                Glide.with(this).setDefaultRequestOptions(options).load(imagePath).into(mPicIv);
            }
        }
    }

    @OnItemClick({R.id.m_model_gv})
    public void onItemClick(int position) {
        // Tapping the already selected row does nothing and avoids a redraw; for example, with
        // selectedPosition 2, tapping row 2 leaves typeCode as it is.
        if (styleAdapter.selectedPosition != position) {
            styleAdapter.selectedPosition = position;
            styleAdapter.notifyDataSetChanged();
            typeCode = styles.get(position).getTypeCode();
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_upload_ll, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_create_tv:
                // Checks run in order, photo first and then login, so a logged-out user without a
                // photo sees the photo toast.
                if (StringUtil.isEmpty(imagePath)) {
                    showToast("请先选择图片");
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(this);
                    return;
                }
                // The start of CreatePictureActivity waits for this callback, and path, type and
                // style code are read only when it fires, so their values at that moment are what
                // get sent.
                Utils.writeRequestHelp(4, new RequestHelpCallback() {
                    @Override
                    public void onSuccess(int type) {
                        Intent intent = new Intent(AIComicActivity.this, CreatePictureActivity.class);
                        intent.putExtra("path", imagePath);
                        intent.putExtra("type", CreatePictureActivity.TYPE_COMIC_FACE);
                        intent.putExtra("mode", typeCode);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int type) {
                        hideLoading();
                        if (type == 3) {
                            showToast(R.string.today_trial_procedure);
                        } else if (type == 5) {
                            showToast(R.string.trial_procedure);
                            startActivity(new Intent(AIComicActivity.this, VipCenterActivity.class));
                        }
                    }
                });
                break;
            case R.id.m_upload_ll:
                Utils.showTip(this, "请上传脸部清晰照片，并确保照片已获得本人授权同意！", "取消", "确定", new ItemsClickListener() {

                    @Override
                    public void onItemsClick(int position) {
                        // Only position 1, the second button passed to showTip, opens the upload
                        // chooser.
                        if (position == 1) {
                            Utils.choiceUpload(AIComicActivity.this);
                        }
                    }
                });
                break;
        }
    }
}
