/*
 * A screen where a logged-in user types a prompt, picks a drawing style and an aspect ratio, and
 * submits a text-to-image task. Styles and ratios arrive through addStyles and addRatios, which
 * fill the backing lists and load the two RecyclerView adapters. One shared click listener, plus
 * the style dialog's listener and the RxBus handler, keeps selectedStyle, selectedRatio and their
 * indices in step with each item's selected flag. The generate button checks login and asks
 * Utils.writeRequestHelp for permission, then sends AIDrawParameters as JSON through TaskApi. The
 * fragment registers on RxBus in initViews and unregisters in onDestroy.
 */
package com.my.aihhy.aiui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.aihhy.R;
import com.my.aihhy.AppHelpers.ActivityHelper;
import com.my.aihhy.aiui.activity.MainActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.adapter.style.drawstyle.DrawStyleAdapter;
import com.my.aihhy.aiui.adapter.draw.DrawRatioAdapter;
import com.my.aihhy.aiui.dialog.MoreDrawStyleDialog2;
import com.my.aihhy.chat.ApiCallback.RequestHelpCallback;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.chat.TaskApi;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.AIDrawParameters;
import com.my.aihhy.network.bean.DrawRatio;
import com.my.aihhy.network.bean.DrawStyle;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.widget.GradientView;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class TextToImageFragment extends BaseFragment implements ActivityHelper {
    @BindView(R.id.text_image_describe_edit_view)
    EditText describeEditView;

    @BindView(R.id.text_image_input_word_count)
    TextView inputWordCount;

    @BindView(R.id.text_image_style_list)
    RecyclerView drawStyleList;

    @BindView(R.id.text_image_ratio_list)
    RecyclerView drawRatioList;

    @BindView(R.id.text_image_generating_works)
    GradientView generatingWorks;

    /**
     * Adapter position of the highlighted style cell; it starts at 0 because initStyleList marks
     * the first style as selected.
     */
    private int selectedStyleIndex = 0;
    /**
     * Defaults to 0, the position initRatioList takes as selectedRatio.
     */
    private int selectedRatioIndex;
    private final DrawStyleAdapter styleAdapter = new DrawStyleAdapter();
    private final DrawRatioAdapter ratioAdapter = new DrawRatioAdapter();
    private final List<DrawStyle> styleList = new ArrayList<>();
    private final List<DrawRatio> ratioList = new ArrayList<>();
    /**
     * Placeholder objects that generateImage reads until initStyleList and initRatioList replace
     * them with the first loaded items.
     */
    private DrawStyle selectedStyle = new DrawStyle();
    private DrawRatio selectedRatio = new DrawRatio();

    /**
     * The wait dialog opened in onViewClicked is hidden on every path here: an empty prompt, a
     * success or a failure.
     */
    private void generateImage() {
        if (describeEditView.getText().length() <= 0) {
            hideWaitDialog();
            showToast(getString(R.string.painting_description_fillIn));
            return;
        }
        AIDrawParameters params = new AIDrawParameters();
        params.setAiType("1");
        params.setPrompt(describeEditView.getText().toString());
        // Resolution is sent as "width:height" in pixels, e.g. pixelW 1024 and pixelH 768 give
        // "1024:768".
        params.setResolution(selectedRatio.getPixelW() + ":" + selectedRatio.getPixelH());
        params.setStyleName(selectedStyle.getTitle());
        params.setStyles(String.valueOf(selectedStyle.getStyleId()));

        new TaskApi().textToImage(requireContext(), GsonUtils.beanToJson(params), new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                hideWaitDialog();
                // This fragment also gets this "refresh" post, but onRefresh ignores the name
                // "refresh_works".
                RxBus.get().post("refresh", new MediaItem("refresh_works"));
                // Switch to the works tab of the main screen
                Intent intent = new Intent(requireActivity(), MainActivity.class);
                intent.putExtra("index", 3);
                startActivity(intent);
            }

            @Override
            public void onFailure(String error, String msg) {
                hideWaitDialog();
                showToast(msg);
            }
        });

    }

    private void generateAfterTrial() {
        generateImage();
    }

    /**
     * Runs only with at least 7 styles: it takes the first 7, selects the first and appends the
     * "more" item, giving 8 cells, two full rows in the 4-column grid. With fewer than 7, nothing
     * is added and the style list gets no adapter.
     */
    private void initStyleList() {
        if (styleList.size() >= 7) {
            List<DrawStyle> styles = new ArrayList<>(styleList.subList(0, 7));
            selectedStyle = styles.get(0);
            selectedStyle.setSelected(true);
            // Trailing item that opens the dialog with all styles
            DrawStyle style = new DrawStyle();
            style.setItemViewType(2);
            styles.add(style);
            styleAdapter.addData(styles);
            drawStyleList.setAdapter(styleAdapter);
        }
    }

    /**
     * Needs a non-empty ratioList, since get(0) throws on an empty list.
     */
    private void initRatioList() {
        ratioAdapter.addData(ratioList);
        selectedRatio = ratioList.get(0);
        drawRatioList.setAdapter(ratioAdapter);
    }

    private void showMoreStyleDialog(DrawStyleAdapter adapter) {
        MoreDrawStyleDialog2 dialog2 = new MoreDrawStyleDialog2();
        // If a grid style is highlighted, the dialog opens on that index; if the trailing item
        // holds a style picked earlier in the dialog, it gets -1. With 8 cells, selectedStyleIndex
        // 2 passes 2 and 7 passes -1.
        if (selectedStyleIndex != (adapter.getItemCount() - 1)) {
            dialog2.setPosition(selectedStyleIndex);
        } else {
            dialog2.setPosition(-1);
        }
        dialog2.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Here adapter is the dialog's own list, so the picked style is read from it,
                // while the grid's highlight is moved through the outer styleAdapter.
                if (adapter instanceof DrawStyleAdapter) {
                    DrawStyleAdapter styleAdapter = (DrawStyleAdapter) adapter;
                    selectedStyle = styleAdapter.getItem(position);
                    DrawStyle style2 = TextToImageFragment.this.styleAdapter.getItem(selectedStyleIndex);
                    style2.setSelected(false);
                    TextToImageFragment.this.styleAdapter.notifyItemChanged(selectedStyleIndex);
                    // A style picked in the dialog is shown as the trailing "more" item
                    int len = TextToImageFragment.this.styleAdapter.getItemCount() - 1;
                    style2 = TextToImageFragment.this.styleAdapter.getItem(len);
                    style2.setSelected(true);
                    TextToImageFragment.this.styleAdapter.notifyItemChanged(len);
                    selectedStyleIndex = len;
                }
            }
        });
        // The dialog gets the full styleList, not just the 7 shown in the grid.
        dialog2.addDrawStyles(styleList);
        dialog2.showDialog(getChildFragmentManager());
    }

    /**
     * Shared by both adapters and dispatched by adapter type. Within each list, a click on the
     * item already selected does nothing; otherwise the new item is flagged, the old one
     * unflagged, and both are redrawn.
     */
    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            if (adapter instanceof DrawRatioAdapter) {
                DrawRatioAdapter ratioAdapter = (DrawRatioAdapter) adapter;
                if (position != selectedRatioIndex) {
                    selectedRatio = ratioAdapter.getItem(position);
                    selectedRatio.setSelected(true);
                    ratioAdapter.notifyItemChanged(position);
                    ratioAdapter.getItem(selectedRatioIndex).setSelected(false);
                    ratioAdapter.notifyItemChanged(selectedRatioIndex);
                    selectedRatioIndex = position;
                }
            } else if (adapter instanceof DrawStyleAdapter) {
                DrawStyleAdapter styleAdapter = (DrawStyleAdapter) adapter;
                int len = styleAdapter.getItemCount() - 1;
                // The trailing cell opens the full style dialog instead of becoming the selection.
                if (position == len) {
                    showMoreStyleDialog(styleAdapter);
                } else if (position != selectedStyleIndex) {
                    selectedStyle = styleAdapter.getItem(position);
                    selectedStyle.setSelected(true);
                    styleAdapter.notifyItemChanged(position);
                    styleAdapter.getItem(selectedStyleIndex).setSelected(false);
                    styleAdapter.notifyItemChanged(selectedStyleIndex);
                    len = styleAdapter.getItemCount() - 1;
                    DrawStyle style = styleAdapter.getItem(len);
                    // Clears the trailing cell's highlight, which a dialog pick leaves set, so
                    // only one cell shows as selected.
                    if (style.isSelected()) {
                        style.setSelected(false);
                        styleAdapter.notifyItemChanged(len);
                    }
                    selectedStyleIndex = position;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so the bus stops calling onRefresh after the
        // fragment is destroyed.
        RxBus.get().unregister(this);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initViews() {
        RxBus.get().register(this);
        // Four columns match the 7 styles plus the "more" cell built by initStyleList.
        drawStyleList.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        drawRatioList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        drawStyleList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 9dp gap only below each style cell.
                outRect.set(0, 0, 0, Utils.dip2px(requireContext(), 9.0F));
            }
        });
        drawRatioList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int space = Utils.dip2px(requireContext(), 9.0F);
                // No trailing spacing after the last ratio item
                if (parent.getChildAdapterPosition(view) != ratioAdapter.getItemCount() - 1) {
                    outRect.set(0, 0, space, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        ratioAdapter.setOnItemClickListener(itemClickListener);
        styleAdapter.setOnItemClickListener(itemClickListener);
        // Let the description field scroll inside the scrolling parent
        describeEditView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only when the text can scroll does the parent stop intercepting, so vertical
                // drags move the text; ACTION_UP releases the parent again.
                if (Utils.canVerticalScroll(describeEditView)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });
        KeyboardVisibilityEvent.setEventListener(requireActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Dropping focus when the keyboard closes hides the cursor from the field.
                if (!isOpen) {
                    describeEditView.clearFocus();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_to_image;
    }

    /**
     * Delivered on the main thread because it changes views. "show_desc" fills the prompt from the
     * event; "refresh_text2image_draw_style" moves the grid highlight to media.kind.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem media) {
        String name = media.name;
        if (name.equals("show_desc")) {
            describeEditView.setText(media.getText());
        } else if (name.equals("refresh_text2image_draw_style")) {
            int index = media.kind;
            // Accepts only grid style cells, not the trailing "more" cell: with 8 cells, kind 0 to
            // 6 is used and 7 or more is ignored.
            if (index < (styleAdapter.getItemCount() - 1)) {
                styleAdapter.getItem(selectedStyleIndex).setSelected(false);
                styleAdapter.notifyItemChanged(selectedStyleIndex);
                styleAdapter.notifyItemChanged(index);
                selectedStyleIndex = index;
            }
        }
    }

    @Override
    protected void initData() {
        describeEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is updated only up to 100 characters; longer text leaves the last
                // count shown, so pasting from 90 to 150 characters keeps "90/100".
                int len = s.length();
                if (len <= 100) {
                    inputWordCount.setText(len + "/100");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({
            R.id.text_image_generating_works,
            R.id.text_image_edit_clear_up
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_image_generating_works:
                // A guest is sent to login before any wait dialog opens, so nothing needs hiding
                // on this path.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(requireActivity());
                    return;
                }
                // Shown here and hidden in onDenied or in generateImage, whichever path the
                // request takes.
                showWaitDialog("生成中...");
                Utils.writeRequestHelp(4, new RequestHelpCallback() {
                    @Override
                    public void onAllowed(int status) {
                        generateAfterTrial();
                    }

                    @Override
                    public void onDenied(int msgCode) {
                        hideWaitDialog();
                        // Code 3 only shows a toast, and code 5 also opens the VIP center; any
                        // other code only hides the dialog.
                        if (msgCode == 3) {
                            showToast(R.string.today_trial_procedure);
                        } else if (msgCode == 5) {
                            showToast(R.string.trial_procedure);
                            startActivity(new Intent(requireContext(), VipCenterActivity.class));
                        }
                    }
                });
                break;
            case R.id.text_image_edit_clear_up:
                // Clearing goes through the TextWatcher, so the counter drops to "0/100".
                describeEditView.getText().clear();
                break;
        }
    }

    public void setGeneratingVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
        generatingWorks.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends to styleList before rebuilding the grid, and initStyleList uses the bound
     * RecyclerView, so this needs the view to exist.
     */
    public void addStyles(List<DrawStyle> styles) {
        styleList.addAll(styles);
        initStyleList();
    }

    public void addRatios(List<DrawRatio> ratios) {
        // The ratio list is appended and rebuilt, and initRatioList selects its first item.
        ratioList.addAll(ratios);
        initRatioList();
    }
}
