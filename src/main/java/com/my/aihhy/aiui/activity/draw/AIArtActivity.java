/*
 * Builds the AI art-text screen: the user types a short text, picks either a server-provided style
 * or writes a custom idea, chooses an aspect ratio, and starts generation in
 * CreatePictureActivity. initView wires the counters, adapters and default ratio, then loadStyles
 * fills the style grid asynchronously and preselects its first entry. Grid taps, the style dialog
 * and the ratio grid all write into the shared styleCode, styleName, selectedStyle and ratio
 * fields, which the create button reads together with mode when it builds the request.
 */
package com.my.aihhy.aiui.activity.draw;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.activity.tools.CreatePictureActivity;
import com.my.aihhy.aiui.adapter.draw.IdeaAdapter;
import com.my.aihhy.aiui.adapter.ScaleAdapter;
import com.my.aihhy.aiui.adapter.AiDrawStyleAdapter;
import com.my.aihhy.aiui.dialog.StyleDialog;
import com.my.aihhy.network.bean.AIDrawStyle;
import com.my.aihhy.network.bean.ParamsInfos;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.chat.ApiCallback.ItemsClickListener;
import com.my.aihhy.chat.ApiCallback.RequestHelpCallback;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AI 艺术字
 */
public class AIArtActivity extends BaseActivity {

  @BindView(R.id.m_back_iv)
  ImageView               mBackIv;
  @BindView(R.id.m_root_ll)
  LinearLayout            mRootLl;
  @BindView(R.id.m_title_tv)
  TextView                mTitleTv;
  @BindView(R.id.m_input_et)
  EditText                mInputEt;
  @BindView(R.id.m_size_tv)
  TextView                mSizeTv;
  @BindView(R.id.m_style_gv)
  GridViewForScrollView   mStyleGv;
  @BindView(R.id.m_style_tv)
  TextView                mStyleTv;
  @BindView(R.id.m_custom_tv)
  TextView                mCustomTv;
  @BindView(R.id.m_scale_gv)
  GridViewForScrollView   mScaleGv;
  @BindView(R.id.m_custom_ll)
  LinearLayout            mCustomLl;
  @BindView(R.id.m_idea_et)
  EditText                mIdeaEt;
  @BindView(R.id.m_length_tv)
  TextView                mLengthTv;
  @BindView(R.id.m_idea_rv)
  RecyclerView            mIdeaRv;
  /**
   * Selects which tab feeds the request: 0 sends the chosen style's code and name, 1 sends an
   * empty code and the idea text as the name.
   */
  int                      mode      = 0;
  /**
   * Parallel to ratios below, index by index, so the icon for position 1 belongs to "16:9"; both
   * arrays are also handed to the scale adapter in this order.
   */
  int[]                    scaleIcons = {R.mipmap.icon_scale_1, R.mipmap.icon_scale_16, R.mipmap.icon_scale_9};
  String[]                 ratios     = {"1:1", "16:9", "9:16"};
  /**
   * Full style list from the server, used by the dialog and for code/name lookups by position.
   */
  private List<AIDrawStyle> styleList  = new ArrayList<>();
  /**
   * What the grid actually shows: at most five real styles plus an optional "more" tile, so its
   * positions match styleList only for indexes 0 to 4.
   */
  private List<AIDrawStyle> displayStyles = new ArrayList<>();
  /**
   * Last chosen index into styleList; passed to the dialog as its initial selection.
   */
  int                      selectedStyle = 0;
  /**
   * ratio is written by initView and the ratio grid, and inputText is captured when the create
   * button is pressed so the async callback uses that snapshot.
   */
  String                   styleCode, styleName, inputText, ratio;
  String[]                 ideaTexts  = {"国潮山水", "花开富贵", "创意果冻", "彩虹假日"};
  ScaleAdapter             scaleAdapter;
  AiDrawStyleAdapter       styleAdapter;
  IdeaAdapter              ideaAdapter;

  @Override
  protected void initView() {
    mTitleTv.setText("AI艺术字");
    Utils.setStatusBar(this, mRootLl);
    mRootLl.setBackgroundResource(R.color.transparent);

    mBackIv.setImageResource(R.mipmap.icon_back_tool);
    mInputEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Recomputes the counter from the whole field on each change, e.g. three characters show
        // "3/5".
        mSizeTv.setText(mInputEt.getText().length() + "/5");
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    mIdeaEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        mLengthTv.setText(mIdeaEt.getText().length() + "/50");
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // 风格
    styleAdapter = new AiDrawStyleAdapter(this);
    // Also fixes the grid's column count and cell layout through the adapter.
    styleAdapter.setMode(4);
    mStyleGv.setAdapter(styleAdapter);
    // 点子
    ideaAdapter = new IdeaAdapter();
    ideaAdapter.setList(Arrays.asList(ideaTexts));
    mIdeaRv.setAdapter(ideaAdapter);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
    mIdeaRv.setLayoutManager(linearLayoutManager);
    // 点击事件
    ideaAdapter.setOnItemClickListener((adapter, view, position) -> mIdeaEt.setText(ideaTexts[position]));
    // 比例
    scaleAdapter = new ScaleAdapter(this);
    scaleAdapter.setRatios(ratios);
    scaleAdapter.setIcons(scaleIcons);
    mScaleGv.setAdapter(scaleAdapter);
    // Preselects "1:1" so the ratio check in the create branch passes even if the user never taps
    // the ratio grid.
    ratio = ratios[0];
    // 风格
    loadStyles("artTextStyle");
  }

  private void loadStyles(String type) {
    ParamsInfos paramsInfos = new ParamsInfos();
    paramsInfos.content = type;
    // Sends request "1018" with the style category in content. The callback replaces styleList and
    // the grid contents; on failure nothing changes, so styleCode and styleName keep their
    // previous values.
    ChatSender.sendChatMessage(this, "1018", GsonUtils.beanToJson(paramsInfos), 0,
        new ResponseCallback() {
          @Override
          public void onSuccess(String data) {
            styleList = GsonUtils.jsonToList(data, AIDrawStyle.class);
            displayStyles.clear();
            // With more than five styles only the first five are shown and a sixth tile opens the
            // full list, e.g. eight styles give six tiles; with five or fewer, all are shown and
            // no "more" tile is added.
            if (styleList.size() > 5) {
              displayStyles.add(styleList.get(0));
              displayStyles.add(styleList.get(1));
              displayStyles.add(styleList.get(2));
              displayStyles.add(styleList.get(3));
              displayStyles.add(styleList.get(4));

              // The "more" tile carries only an icon resource in its id, with no code, name or
              // template URL.
              AIDrawStyle moreStyle = new AIDrawStyle();
              moreStyle.setId(R.mipmap.icon_style_more);
              displayStyles.add(moreStyle);
            } else {
              displayStyles.addAll(styleList);
            }
            styleAdapter.setStyles(displayStyles);
            // Resets the highlight to the first tile and stores its code and name as the default
            // style.
            styleAdapter.selectedPosition = 0;
            styleAdapter.notifyDataSetChanged();
            styleCode = displayStyles.get(0).getCode();
            styleName = displayStyles.get(0).getName();
          }

          @Override
          public void onFailure(String code, String message) {
          }
        });
  }

  @OnItemClick(R.id.m_style_gv)
  public void onItemClick(int position) {
    // A tile with no template URL opens the full style dialog instead of being selected.
    if (StringUtil.isEmpty(displayStyles.get(position).getTemplateUrl())) {
      showStyleDialog();
    } else {
      // Selection is recorded even if the tile is already highlighted; only the redraw is skipped.
      selectedStyle = position;
      if (styleAdapter.selectedPosition != position) {
        styleAdapter.selectedPosition = position;
        styleAdapter.notifyDataSetChanged();
      }
      // Reads from styleList rather than displayStyles; the two agree here because only the first
      // five tiles are real styles.
      styleCode = styleList.get(position).getCode();
      styleName = styleList.get(position).getName();
    }
  }

  @OnItemClick(R.id.m_scale_gv)
  public void onScaleItemClick(int position) {
    // Tapping the current ratio again does nothing, so ratio only changes when the position
    // changes.
    if (scaleAdapter.selectedPosition != position) {
      scaleAdapter.selectedPosition = position;
      scaleAdapter.notifyDataSetChanged();
      ratio = ratios[position];
    }
  }

  @OnClick({R.id.m_back_iv, R.id.m_style_tv, R.id.m_custom_tv, R.id.m_create_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // 返回
      case R.id.m_back_iv:
        finish();
        break;
      // AI风格
      case R.id.m_style_tv:
        // Switches to the preset-style tab; mode decides later whether styleCode or the idea text
        // goes into the request.
        mode = 0;
        updateModeTabs();
        mStyleGv.setVisibility(View.VISIBLE);
        mCustomLl.setVisibility(View.GONE);
        break;
      // 自定义
      case R.id.m_custom_tv:
        mode = 1;
        updateModeTabs();
        mStyleGv.setVisibility(View.GONE);
        mCustomLl.setVisibility(View.VISIBLE);
        break;
      // 生成
      case R.id.m_create_tv:
        // Validation runs in order: empty text first, then missing ratio, then login, then the
        // quota check.
        inputText = mInputEt.getText().toString();
        if (StringUtil.isEmpty(inputText)) {
          showToast("请输入文本内容!");
        } else if (StringUtil.isEmpty(ratio)) {
          showToast("请选择图片比例!");
        } else {
          if (!UserManager.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
          } else {
            // The quota check runs asynchronously, and the screen is opened only from its success
            // callback.
            Utils.writeRequestHelp(4, new RequestHelpCallback() {
              @Override
              public void onSuccess(int type) {
                // Works on local copies so that custom mode does not overwrite the stored style
                // selection.
                String code = styleCode, name = styleName;
                if (mode == 1) {
                  code = "";
                  name = mIdeaEt.getText().toString();
                }
                // Pipe-joined payload, e.g. "abc|code|name|1:1", or "abc||my idea|16:9" in custom
                // mode, where the code is empty.
                String params = inputText + "|" + code + "|" + name + "|" + ratio;
                Intent intent = new Intent(AIArtActivity.this, CreatePictureActivity.class);
                intent.putExtra("path", "");
                intent.putExtra("type", CreatePictureActivity.TYPE_ART_TEXT);
                intent.putExtra("mode", params);
                startActivity(intent);
              }

              @Override
              public void onFailure(int type) {
                hideLoading();
                // Type 3 only shows the daily-trial message; type 5 also sends the user to the VIP
                // center; any other type just hides the loader.
                if (type == 3) {
                  showToast(R.string.today_trial_procedure);
                } else if (type == 5) {
                  showToast(R.string.trial_procedure);
                  startActivity(new Intent(AIArtActivity.this, VipCenterActivity.class));
                }
              }
            });
          }
        }
        break;
    }
  }

  private void updateModeTabs() {
    // Highlights the active tab in white and greys out the other, based on mode.
    mStyleTv.setTextColor(ContextCompat.getColor(this, mode == 0 ? R.color.white : R.color.gray));
    mCustomTv.setTextColor(ContextCompat.getColor(this, mode == 1 ? R.color.white : R.color.gray));
  }

  private void showStyleDialog() {
    StyleDialog dialog = new StyleDialog(this);
    // The dialog gets the complete list, so its positions index styleList directly.
    dialog.setStyles(styleList);
    dialog.setSelectedIndex(selectedStyle);
    dialog.setItemListener(new ItemsClickListener() {
      @Override
      public void onItemsClick(int position) {
        // A choice among the first five is also highlighted in the grid; a later one clears the
        // grid highlight with -1, because that style has no tile there.
        if (position < 5) {
          styleAdapter.selectedPosition = position;
        } else {
          styleAdapter.selectedPosition = -1;
        }
        styleAdapter.notifyDataSetChanged();
        selectedStyle = position;
        // The code and name come from the dialog position in styleList, so they stay correct even
        // when no grid tile is highlighted.
        styleCode = styleList.get(position).getCode();
        styleName = styleList.get(position).getName();
      }
    });
    dialog.show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_art;
  }
}
