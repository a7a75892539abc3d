/*
 * Lets the user pick a reference picture, type a prompt and choose a draw style and an aspect
 * ratio, then submits an image-to-image job. Pressing generate checks login, runs
 * Utils.writeRequestHelp, has the parent DrawFragment upload the picked file, and sends the
 * returned URL with the prompt, ratio and style to TaskApi. The style grid shows the first seven
 * styles plus a trailing cell that opens a dialog listing every style. Both lists share one click
 * listener, and the selection state is held in the selectedStyle/selectedRatio fields and their
 * adapter positions. RxBus events on the "refresh" tag also move the style selection.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.MainActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.adapter.style.drawstyle.DrawStyleAdapter;
import com.my.aihhy.aiui.adapter.draw.DrawRatioAdapter;
import com.my.aihhy.aiui.dialog.MoreDrawStyleDialog2;
import com.my.aihhy.network.bean.AIDrawParameters;
import com.my.aihhy.network.bean.DrawRatio;
import com.my.aihhy.network.bean.DrawStyle;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.chat.ApiCallback.RequestHelpCallback;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.chat.TaskApi;
import com.my.aihhy.user.ImageUploadListener;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.Utils;
import com.my.baseutils.widget.GradientView;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class ImageToImageFragment extends BaseFragment {
    @BindView(R.id.image_image_describe_edit_view)
    EditText describeEditView;
    @BindView(R.id.image_image_input_word_count)
    TextView inputWordCount;
    @BindView(R.id.image_image_ratio_list)
    RecyclerView drawRatioList;
    @BindView(R.id.image_image_style_list)
    RecyclerView drawStyleList;
    @BindView(R.id.image_image_generating_works)
    GradientView generatingWorks;

    @BindView(R.id.choice_layout)
    LinearLayout choiceLayout;

    @BindView(R.id.cancel_choice_image)
    ImageView cancelChoiceImage;
    @BindView(R.id.show_choice_image)
    ImageView showChoiceImage;

    /**
     * Index of the highlighted grid cell; it starts at 0 to match the first style that
     * refreshStyleList marks as selected, and equals the last index when the choice came from the
     * dialog.
     */
    private int selectedStylePosition;
    private int selectedRatioPosition;

    private final DrawStyleAdapter styleAdapter = new DrawStyleAdapter();
    private final DrawRatioAdapter ratioAdapter = new DrawRatioAdapter();

    /**
     * Holds every style received, while the grid shows only the first seven; the dialog is given
     * this full list.
     */
    private final List<DrawStyle> styleList = new ArrayList<>();
    private final List<DrawRatio> ratioList = new ArrayList<>();
    /**
     * Local path of the picked reference picture, or null when none is chosen;
     * generateFromReference refuses to run without it.
     */
    private String referenceImagePath = null;

    /**
     * Does nothing until at least seven styles have arrived. It copies the first seven into a new
     * list, so later changes to styleList do not reach the adapter, and appends an empty item of
     * view type 2 as the trailing cell. With seven styles the adapter then holds eight items, and
     * index 7 is the cell the click listener treats as the dialog opener.
     */
    private void refreshStyleList() {
        if (styleList.size() < 7) {
            return;
        }
        List<DrawStyle> subStyleList = new ArrayList<>(styleList.subList(0, 7));
        //首次刷新需要将第一项选中
        selectedStyle = subStyleList.get(0);
        selectedStyle.setSelected(true);
        DrawStyle empty = new DrawStyle();
        empty.setItemViewType(2);
        subStyleList.add(empty);
        styleAdapter.addData(subStyleList);
        drawStyleList.setAdapter(styleAdapter);
    }

    /**
     * Expects ratioList to hold at least one entry, because get(0) becomes the default ratio sent
     * by generateImage; an empty list throws here.
     */
    private void refreshRatioList() {
        ratioAdapter.addData(ratioList);
        selectedRatio = ratioList.get(0);
        drawRatioList.setAdapter(ratioAdapter);
    }

    /**
     * Shared by both adapters and told apart with instanceof. For either list it marks the new
     * item, then clears the old one, and notifies both positions so only one cell is drawn as
     * selected. A tap on the already selected position is ignored.
     */
    private final OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            if (adapter instanceof DrawRatioAdapter) {
                DrawRatioAdapter ratioAdapter = (DrawRatioAdapter) adapter;
                if (position != selectedRatioPosition) {
                    selectedRatio = ratioAdapter.getItem(position);
                    selectedRatio.setSelected(true);
                    ratioAdapter.notifyItemChanged(position);
                    ratioAdapter.getItem(selectedRatioPosition).setSelected(false);
                    ratioAdapter.notifyItemChanged(selectedRatioPosition);
                    selectedRatioPosition = position;
                }
            } else if (adapter instanceof DrawStyleAdapter) {
                DrawStyleAdapter styleAdapter = (DrawStyleAdapter) adapter;
                // The last adapter position is the trailing cell, so a tap there opens the full
                // style dialog and changes no selection.
                if (position == styleAdapter.getItemCount() - 1) {
                    showMoreStyleDialog(styleAdapter);
                } else if (position != selectedStylePosition) {
                    selectedStyle = styleAdapter.getItem(position);
                    selectedStyle.setSelected(true);
                    styleAdapter.notifyItemChanged(position);
                    styleAdapter.getItem(selectedStylePosition).setSelected(false);
                    styleAdapter.notifyItemChanged(selectedStylePosition);
                    // The trailing cell can still be highlighted after a pick from the dialog;
                    // clearing it here keeps that cell and a grid style from both showing as
                    // selected.
                    int size = styleAdapter.getItemCount() - 1;
                    DrawStyle lastItem = styleAdapter.getItem(size);
                    if (lastItem.isSelected()) {
                        lastItem.setSelected(false);
                        styleAdapter.notifyItemChanged(size);
                    }
                    selectedStylePosition = position;
                }
            }
        }
    };

    /**
     * The resolution is written as width:height, so a ratio of 1024 by 768 is sent as "1024:768".
     * The style goes out both by title and by its id as a string, and imageUrl is the upload
     * result rather than the local path.
     */
    private void generateImage(String imageUrl) {
        AIDrawParameters parameters = new AIDrawParameters();
        parameters.setAiType("2");
        parameters.setPrompt(describeEditView.getText().toString());
        parameters.setResolution(selectedRatio.getPixelW() + ":" + selectedRatio.getPixelH());
        parameters.setStyleName(selectedStyle.getTitle());
        parameters.setStyles(String.valueOf(selectedStyle.getStyleId()));
        parameters.setInputUrl(imageUrl);
        new TaskApi().imageToImage(requireContext(), GsonUtils.beanToJson(parameters), new ResponseCallback() {

            // Closes the wait dialog, then posts "refresh_works" on the "refresh" tag so
            // subscribers reload their work lists. It then starts MainActivity with index 3.
            @Override
            public void onSuccess(String result) {
                hideWaitDialog();
                RxBus.get().post("refresh", new MediaItem("refresh_works"));
                Intent intent = new Intent(requireActivity(), MainActivity.class);
                intent.putExtra("index", 3);
                startActivity(intent);
            }

            @Override
            public void onError(String code, String errorMessage) {
                hideWaitDialog();
                showToast(errorMessage);
            }
        });
    }

    /**
     * The dialog preselects the current grid position, or nothing (-1) when the trailing cell is
     * the active choice, because that index has no matching entry in the dialog.
     */
    private void showMoreStyleDialog(DrawStyleAdapter drawStyleAdapter) {
        MoreDrawStyleDialog2 moreDrawStyleDialog2 = new MoreDrawStyleDialog2();
        if (selectedStylePosition != drawStyleAdapter.getItemCount() - 1) {
            moreDrawStyleDialog2.setPosition(selectedStylePosition);
        } else {
            //当前选中的是最后一项（更多），弹窗中不预选
            moreDrawStyleDialog2.setPosition(-1);
        }
        // A pick in the dialog makes that style current and moves the grid highlight onto the
        // trailing cell. The old cell is cleared before the trailing cell is set, so when the
        // trailing cell was already selected it ends up selected rather than cleared.
        moreDrawStyleDialog2.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (adapter instanceof DrawStyleAdapter) {
                    DrawStyleAdapter dialogAdapter = (DrawStyleAdapter) adapter;
                    selectedStyle = dialogAdapter.getItem(position);
                    styleAdapter.getItem(selectedStylePosition).setSelected(false);
                    styleAdapter.notifyItemChanged(selectedStylePosition);
                    int size = styleAdapter.getItemCount() - 1;
                    styleAdapter.getItem(size).setSelected(true);
                    styleAdapter.notifyItemChanged(size);
                    selectedStylePosition = size;
                }
            }
        });
        moreDrawStyleDialog2.addDrawStyles(styleList);
        moreDrawStyleDialog2.showDialog(getChildFragmentManager());
    }

    /**
     * Runs after the request check succeeds, while the wait dialog is showing, so each early exit
     * here has to hide that dialog itself.
     */
    private void generateFromReference() {
        if (referenceImagePath == null || referenceImagePath.isEmpty()) {
            hideWaitDialog();
            showToast(getString(R.string.reference_image_fillIn));
            return;
        }
        if (getParentFragment() != null) {
            // Assumes the parent is a DrawFragment; with no parent fragment nothing is uploaded.
            DrawFragment parent = (DrawFragment) getParentFragment();
            parent.saveImage(referenceImagePath, new ImageUploadListener.Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String msg) {
                    hideWaitDialog();
                    showToast(msg);
                }

                // Only the String overload carries the uploaded file's URL, and that URL is what
                // generateImage sends as the input image.
                @Override
                public void onSuccess(String result) {
                    generateImage(result);
                }
            });
        }
    }

    @OnClick({R.id.image_image_generating_works, R.id.image_image_choice, R.id.image_image_edit_clear_up, R.id.cancel_choice_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_image_generating_works:
                // Logged-out users are sent to login before any wait dialog is shown, so nothing
                // is left to hide.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(requireActivity());
                    return;
                }
                showWaitDialog("生成中...");
                // The wait dialog stays up through this check and the upload, and every failure
                // branch below hides it.
                Utils.writeRequestHelp(4, new RequestHelpCallback() {
                    @Override
                    public void onSuccess(int request_type) {
                        generateFromReference();
                    }

                    @Override
                    public void onFailure(int status) {
                        hideWaitDialog();
                        // Only status 3 and 5 get a message; 5 also opens the VIP centre. Any
                        // other status just closes the dialog.
                        switch (status) {
                            case 3:
                                showToast(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showToast(R.string.trial_procedure);
                                startActivity(new Intent(requireContext(), VipCenterActivity.class));
                                break;
                        }
                    }
                });
                break;
            case R.id.image_image_choice:
                if (getParentFragment() != null) {
                    DrawFragment fragment = (DrawFragment) getParentFragment();
                    // Request code 2 is the value onActivityResult matches to read the picker
                    // result.
                    fragment.openImagePicker(2);
                }
                break;
            case R.id.image_image_edit_clear_up:
                describeEditView.getText().clear();
                break;
            case R.id.cancel_choice_image:
                // Resets to the empty state, so a later generate fails with the "fill in reference
                // image" toast until a new picture is chosen.
                referenceImagePath = null;
                showChoiceImage.setVisibility(View.GONE);
                cancelChoiceImage.setVisibility(View.GONE);
                choiceLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a returned intent carrying "select_result" is enough.
        if (requestCode == 2) {
            if (data != null) {
                List<Media> selectMedia = data.getParcelableArrayListExtra("select_result");
                if (selectMedia.size() > 0) {
                    // Only the first selected media item is used. A null path clears
                    // referenceImagePath but leaves the views as they were.
                    String imagePath = selectMedia.get(0).path;
                    referenceImagePath = imagePath;
                    if (imagePath != null) {
                        showChoiceImage.setVisibility(View.VISIBLE);
                        cancelChoiceImage.setVisibility(View.VISIBLE);
                        choiceLayout.setVisibility(View.GONE);
                        // centerCrop fills the preview frame, trimming the picture's edges rather
                        // than letting it leave empty bands.
                        Glide.with(showChoiceImage).load(referenceImagePath).centerCrop().into(showChoiceImage);
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_to_image;
    }

    @Override
    protected void initViews() {
        // The registration is undone in onDestroy; without it onRefresh would receive no events.
        RxBus.get().register(this);
        drawStyleList.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        drawRatioList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        drawStyleList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 9dp gap below every style cell so the rows of the four-column grid stay
                // apart.
                outRect.set(0, 0, 0, Utils.dip2px(requireContext(), 9.0F));
            }
        });
        drawRatioList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int right = Utils.dip2px(requireContext(), 9.0F);
                // Every ratio chip except the last gets a 9dp right gap, so the row does not end
                // in extra space.
                if (parent.getChildAdapterPosition(view) != ratioAdapter.getItemCount() - 1) {
                    outRect.set(0, 0, right, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        ratioAdapter.setOnItemClickListener(listener);
        styleAdapter.setOnItemClickListener(listener);
        describeEditView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the prompt box has text to scroll, the parent is told not to take the touch
                // stream, so a drag scrolls the text rather than the enclosing container. On
                // ACTION_UP it may intercept again. Returning false lets the EditText still handle
                // the event itself.
                if (Utils.canVerticalScroll(describeEditView)) {
                    //禁止父布局拦截Touch事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //恢复父布局可以拦截Touch事件
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        KeyboardVisibilityEvent.setEventListener(requireActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Clearing focus when the keyboard closes removes the cursor from the prompt box.
                if (!isOpen) {
                    describeEditView.clearFocus();
                }
            }
        });
    }

    /**
     * Appends and rebuilds, so the grid fills once the accumulated list reaches seven styles.
     */
    public void addStyles(List<DrawStyle> styles) {
        styleList.addAll(styles);
        refreshStyleList();
    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void initData() {
        describeEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter updates only while the text is at most 100 characters; typing 42
                // shows "42/100", and past 100 it keeps its last value.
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

    public void addRatios(List<DrawRatio> ratios) {
        ratioList.addAll(ratios);
        refreshRatioList();
    }

    /**
     * Lets the owning screen show or hide the generate button.
     */
    public void setGeneratingVisible(boolean visible) {
        generatingWorks.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty placeholders until refreshStyleList and refreshRatioList assign real items, so
     * generateImage always has objects to read.
     */
    private DrawStyle selectedStyle = new DrawStyle();
    private DrawRatio selectedRatio = new DrawRatio();

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Shares the "refresh" tag with the "refresh_works" post above, so events are filtered by name
     * first.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem item) {
        if (item.name.equals("refresh_image2image_draw_style")) {
            // kind carries a grid position. Only positions before the trailing cell are applied;
            // this handler clears the old highlight but does not set the new item's selected flag.
            int position = item.kind;
            if (position < styleAdapter.getItemCount() - 1) {
                styleAdapter.getItem(selectedStylePosition).setSelected(false);
                styleAdapter.notifyItemChanged(selectedStylePosition);
                styleAdapter.notifyItemChanged(position);
                selectedStylePosition = position;
            }
        }
    }

}
