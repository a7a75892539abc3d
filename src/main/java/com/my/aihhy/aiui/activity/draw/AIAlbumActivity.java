/*
 * Lets the user choose a photo and a style from a grid, then opens CreatePictureActivity with
 * both. initView builds the style adapter and fills it from a network request. onActivityResult
 * stores the chosen image path and shows it. onItemClick copies the selected style's template ids
 * into templateIds. The create button checks the image, the login state and the request allowance
 * before handing the path and ids on, so imagePath and templateIds are the state these steps
 * share.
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
import com.google.gson.reflect.TypeToken;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.activity.tools.CreatePictureActivity;
import com.my.aihhy.aiui.adapter.AiDrawStyleAdapter;
import com.my.aihhy.network.bean.AIDrawStyle;
import com.my.aihhy.network.bean.BaseNetDataListBean;
import com.my.aihhy.network.bean.ParamsInfos;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.chat.ApiCallback.ItemsClickListener;
import com.my.aihhy.chat.ApiCallback.RequestHelpCallback;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.widget.GridViewForScrollView;
import com.my.baseutils.widget.RoundImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 写真集
 */
public class AIAlbumActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_model_gv)
    GridViewForScrollView mModelGv;
    @BindView(R.id.m_pic_iv)
    RoundImageView mPicIv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_add_iv)
    ImageView mAddIv;

    /**
     * Set only in onActivityResult; while it is still null or empty, the create button stops with
     * a toast.
     */
    private String imagePath;

    AiDrawStyleAdapter styleAdapter;
    private List<AIDrawStyle> styles = new ArrayList<>();
    /**
     * Refilled on each new grid selection and sent unchanged as the "mode" extra, so it stays
     * empty if no style was ever tapped.
     */
    private ArrayList<String> templateIds = new ArrayList<>();
    ArrayList<Media> selectedMedia;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    /**
     * Sends the content key and app id as JSON under request code "1185". On success it parses the
     * reply as a list wrapper of AIDrawStyle and replaces what the grid shows; onFailure does
     * nothing, so the grid keeps its previous contents.
     */
    private void requestStyles(String content) {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = content;
        paramsInfos.appid = "YOUR_APP_ID";
        ChatSender.sendJson(this, "1185",
            GsonUtils.beanToJson(paramsInfos), new ResponseCallback() {
                @Override
                public void onSuccess(String content) {
                    Type type = new TypeToken<BaseNetDataListBean<AIDrawStyle>>() {
                    }.getType();
                    BaseNetDataListBean<AIDrawStyle> listBean = GsonUtils.buildGson().fromJson(content, type);
                    // Reassigning styles keeps the list that onItemClick indexes identical to the
                    // one handed to the adapter.
                    styles = listBean.getData();

                    styleAdapter.setStyles(styles);
                    styleAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String code, String msg) {

                }
            });
    }

    @Override
    protected void initView() {
        mTitleTv.setText("AI写真集");
        Utils.setStatusBar(this, mRootLl);
        mRootLl.setBackgroundResource(R.color.transparent);
        mBackIv.setImageResource(R.mipmap.icon_back_tool);

        // The adapter must exist before requestStyles runs, because the success callback writes
        // into it.
        styleAdapter = new AiDrawStyleAdapter(this);
        styleAdapter.setMode(2);
        mModelGv.setAdapter(styleAdapter);

        requestStyles("portrayStyle");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back with no intent, and both branches below read extras from it.
        if (data == null)
            return;
        // The media picker returns its list under "select_result"; only the first entry is used,
        // and an empty list leaves the view unchanged.
        if (requestCode == 900) {
            selectedMedia = data.getParcelableArrayListExtra("select_result");
            if (selectedMedia.size() > 0) {
                imagePath = selectedMedia.get(0).path;
                mPicIv.setVisibility(View.VISIBLE);
                mTipTv.setVisibility(View.GONE);
                mAddIv.setVisibility(View.GONE);
                Glide.with(this)
                    .asDrawable()
                    .load(imagePath)
                    .into(mPicIv);
            }
        } else if (requestCode == 1000) {
            // This result carries a single path in the "path" extra and may reuse a path already
            // shown, hence the cache-busting signature below.
            imagePath = data.getStringExtra("path");
            mPicIv.setVisibility(View.VISIBLE);
            mTipTv.setVisibility(View.GONE);
            mAddIv.setVisibility(View.GONE);
            // a time-based signature keeps Glide from showing a cached image for the same path
            RequestOptions options = new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()));
            Glide.with(this)
                .setDefaultRequestOptions(options)
                .load(imagePath)
                .into(mPicIv);
        }
    }

    @OnItemClick(R.id.m_model_gv)
    public void onItemClick(int position) {
        // A repeated tap on the selected cell does nothing. For example, tapping cell 2 twice
        // refreshes the grid and reloads the ids only once.
        if (styleAdapter.selectedPosition != position) {
            styleAdapter.selectedPosition = position;
            styleAdapter.notifyDataSetChanged();

            // Clearing first stops ids from an earlier style from piling up with the new style's
            // ids.
            templateIds.clear();
            templateIds.addAll(styles.get(position).getTemplateIds());
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_create_tv, R.id.m_upload_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_upload_ll:
                Utils.showTip(this, "请上传脸部清晰照片，并确保照片已获得本人授权同意！",
                    "取消", "确定", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // Only index 1, which matches the second label passed ("确定", confirm),
                            // opens the upload choice; index 0 just closes the dialog.
                            if (position == 1) {
                                Utils.choiceUpload(AIAlbumActivity.this);
                            }
                        }
                    });
                break;
            case R.id.m_create_tv:
                // The checks run in order: image, then login, then allowance. A logged-out user
                // with no image therefore sees the image toast and is not sent to login.
                if (StringUtil.isEmpty(imagePath)) {
                    showToast("请先选择图片");
                    return;
                }

                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(this);
                    return;
                }

                Utils.writeRequestHelp(4, new RequestHelpCallback() {
                    @Override
                    public void onAllowed(int code) {
                        // If no style was picked, templateIds is sent as an empty list.
                        Intent intent = new Intent(AIAlbumActivity.this, CreatePictureActivity.class);
                        intent.putExtra("path", imagePath);
                        intent.putExtra("type", CreatePictureActivity.TYPE_PHOTO_SET);
                        intent.putStringArrayListExtra("mode", templateIds);
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(int code) {
                        // Denial code 3 and code 5 show different messages, and code 5 also opens
                        // the VIP center; any other code only hides the loading indicator.
                        hideLoading();
                        if (code == 3) {
                            showToast(R.string.today_trial_procedure);
                        } else if (code == 5) {
                            showToast(R.string.trial_procedure);
                            startActivity(new Intent(AIAlbumActivity.this, VipCenterActivity.class));
                        }
                    }
                });
                break;
        }
    }
}
