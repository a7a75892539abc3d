/*
 * Shows a two-column grid of tool tiles that initViews builds from the parallel toolIcons and
 * toolTitles arrays. A tap first checks login and sends a signed-out user to the login screen. For
 * a signed-in user, openTool starts the activity that matches the tile's position. The
 * add-watermark tile goes through a single-image picker first, and onActivityResult passes the
 * picked path on to AddWMActivity.
 */
package com.my.aihhy.aiui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.tools.AddWMActivity;
import com.my.aihhy.aiui.activity.tools.PicRemoveWMActivity;
import com.my.aihhy.aiui.activity.tools.PictureToHighActivity;
import com.my.aihhy.aiui.activity.tools.ProductImageActivity;
import com.my.aihhy.aiui.activity.tools.PuzzleActivity;
import com.my.aihhy.aiui.activity.tools.VideoCompressActivity;
import com.my.aihhy.aiui.activity.tools.VideoRemoveWMActivity;
import com.my.aihhy.aiui.activity.tools.VideoSpeedChangeActivity;
import com.my.aihhy.aiui.adapter.common.ToolAdapter;
import com.my.aihhy.network.bean.Effects;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.Utils;

import java.util.ArrayList;

public class AIEffectsFragment extends BaseFragment {

    /**
     * These values are adapter positions, so they must follow the order of toolIcons and
     * toolTitles. openTool has no case for 8, so taps there fall to default.
     */
    private static final int TOOL_PIC_REMOVE_WM = 0;
    private static final int TOOL_VIDEO_REMOVE_WM = 1;
    private static final int TOOL_PUZZLE = 2;
    private static final int TOOL_VIDEO_COMPRESS = 3;
    private static final int TOOL_PICTURE_TO_HIGH = 4;
    private static final int TOOL_VIDEO_SPEED_CHANGE = 5;
    private static final int TOOL_PRODUCT_IMAGE = 6;
    private static final int TOOL_ADD_WM = 7;
    private static final int TOOL_SLOT_8 = 8;

    /**
     * initViews creates one tile per entry here and reads toolTitles at the same index. The two
     * arrays must therefore keep the same length and order. Eight entries give positions 0 to 7.
     */
    private static final int[] toolIcons = new int[]{
            R.mipmap.ai_effects01,
            R.mipmap.ai_effects02,
            R.mipmap.ai_effects04,
            R.mipmap.ai_effects06,
            R.mipmap.ai_effects09,
            R.mipmap.ai_effects07,
            R.mipmap.ai_effects00,
            R.mipmap.ai_effects08,
    };

    private static final String[] toolTitles = new String[]{
            "图片去水印",
            "视频去水印",
            "一键拼图",
            "视频压缩",
            "图片变高清",
            "视频变速",
            "AI商品图",
            "添加水印",
    };

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.ai_effects_tools)
    RecyclerView mToolRv;

    /**
     * Filled once in initViews and never cleared.
     */
    private final ToolAdapter toolAdapter = new ToolAdapter();

    private final OnItemClickListener toolClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // A signed-out tap only opens login. The tool is not opened afterwards, so the user
            // has to tap again.
            if (!UserManager.getInstance().isLogin())
                Utils.goLogin(requireActivity());
            else
                openTool(position);
        }
    };

    private void openTool(int position) {
        // A single Intent is built per tap. Each case sets its target class and starts it, except
        // the picker case, which waits for a result.
        Intent intent = new Intent();
        switch (position) {
            case TOOL_PIC_REMOVE_WM:
                intent.setClass(requireContext(), PicRemoveWMActivity.class);
                startActivity(intent);
                break;
            case TOOL_VIDEO_REMOVE_WM:
                intent.setClass(requireContext(), VideoRemoveWMActivity.class);
                startActivity(intent);
                break;
            case TOOL_PUZZLE:
                intent.setClass(requireContext(), PuzzleActivity.class);
                startActivity(intent);
                break;
            case TOOL_VIDEO_COMPRESS:
                intent.setClass(requireContext(), VideoCompressActivity.class);
                startActivity(intent);
                break;
            case TOOL_PICTURE_TO_HIGH:
                intent.setClass(requireContext(), PictureToHighActivity.class);
                startActivity(intent);
                break;
            case TOOL_VIDEO_SPEED_CHANGE:
                intent.setClass(requireContext(), VideoSpeedChangeActivity.class);
                startActivity(intent);
                break;
            case TOOL_PRODUCT_IMAGE:
                intent.setClass(requireContext(), ProductImageActivity.class);
                startActivity(intent);
                break;
            case TOOL_ADD_WM:
                // The picture to mark is picked first; onActivityResult opens AddWMActivity on it.
                intent.setClass(requireContext(), PickerActivity.class);
                // The picker is limited to images, hides GIFs and allows at most one selection.
                intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
                intent.putExtra("EXTRA_SHOW_GIF", false);
                intent.putExtra("max_select_count", 1);
                // The request code is TOOL_ADD_WM (7), which is the value onActivityResult checks.
                startActivityForResult(intent, TOOL_ADD_WM);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-watermark request is handled. A result that carries no Intent is skipped.
        if (requestCode == TOOL_ADD_WM && data != null) {
            ArrayList<Media> medias = data.getParcelableArrayListExtra("select_result");
            if (medias.size() > 0) {
                // Only the first picked item's path is forwarded. It is sent as a String under the
                // same "select_result" key that the picker used for its list.
                startActivity(new Intent(requireContext(), AddWMActivity.class).putExtra("select_result", medias.get(0).path));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_effects;
    }

    /**
     * Nothing is loaded here. The tiles come from the static arrays in initViews.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // ImmersionBar pads mRootLl for the status bar height and uses light status-bar icons. It
        // leaves the navigation bar as it is.
        com.gyf.immersionbar.ImmersionBar.with(this)
                .titleBar(mRootLl)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();

        // The shared title bar is reused with a transparent background, no back button and a fixed
        // title.
        mRootLl.setBackgroundResource(R.color.transparent);
        mBackIv.setVisibility(View.GONE);
        mTitleTv.setText("AI工具");

        mToolRv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        mToolRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each tile gets a 15dp bottom gap and no other offset.
                outRect.set(0, 0, 0, Utils.dip2px(requireContext(), 15.0F));
            }
        });

        for (int i = 0, len = toolIcons.length; i < len; i++) {
            Effects effects = new Effects();
            effects.setResID(toolIcons[i]);
            effects.setTitle(toolTitles[i]);
            // Only the first two tiles are flagged free. The rest keep Effects' default for that
            // flag.
            if (i == 0 || i == 1)
                effects.setFree(true);
            toolAdapter.addData(effects);
        }
        // The click listener is in place before the adapter is attached, so the first tap already
        // reaches the login check.
        toolAdapter.setOnItemClickListener(toolClickListener);
        mToolRv.setAdapter(toolAdapter);
    }

}
