/*
 * Lets the user pick up to nine images and combines them into one puzzle picture, which can then
 * be saved as a JPEG. initView checks the storage permission and opens the image picker.
 * onActivityResult takes the picked media and calls setupRecyclerViews, which fills the layout,
 * color and shape lists and prepares the puzzle view. loadPuzzleBitmaps decodes images on worker
 * threads and hands them to MessageHandler on the main thread, keyed by message code: small
 * thumbnails go to the layout strip, screen-width images go to the puzzle. The save button first
 * runs a remote request check, and only on success is the view drawn into a bitmap and written to
 * disk.
 */
package com.my.aihhy.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.adapter.draw.PuzzleLayoutAdapter;
import com.my.aihhy.aiui.adapter.draw.PuzzleShapeAdapter;
import com.my.aihhy.aiui.adapter.draw.PuzzleColorAdapter;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.network.bean.PuzzleColor;
import com.my.aihhy.network.bean.PuzzleInfo;
import com.my.aihhy.network.bean.PuzzleShape;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.utils.CommonConfig;
import com.my.aihhy.utils.PermissionUtils;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.Utils;
import com.my.aihhy.widget.puzzle.PuzzleLayoutFactory;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.SquarePuzzleView;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/*
* 拼图
* */
public class PuzzleActivity extends BaseToolsActivity {

    // selected media
    private ArrayList<Media> selectedMedia;
    // format
    private static final String FILE_NAME_FORMAT = "img_puzzle_%s.%s";

    /**
     * Passed to ImmersionBar as the title bar so the toolbar sits below the status bar.
     */
    @BindView(R.id.tools_layout)
    ViewGroup toolsLayout;

    @BindView(R.id.show_puzzle_list)
    RecyclerView showPuzzleList;

    @BindView(R.id.show_puzzle_view)
    SquarePuzzleView showPuzzleView;

    @BindView(R.id.puzzle_color_list)
    RecyclerView puzzleColorList;

    @BindView(R.id.puzzle_shape_list)
    RecyclerView puzzleShapeList;

    @BindView(R.id.seek_puzzle_frame)
    SeekBar puzzleFrameSeek;

    // current puzzle layout
    private PuzzleLayout currentLayout;
    /**
     * Read once in initView and used as both the width and the height bound when decoding full
     * puzzle images.
     */
    private int screenWidth;

    // 缩略图
    private final List<Bitmap> thumbnails = new ArrayList<>();
    // 拼图用的图片
    private final List<Bitmap> puzzleBitmaps = new ArrayList<>();

    /**
     * Uses the main looper and holds the activity weakly, so worker threads can post results
     * without keeping a finished activity alive.
     */
    private final MessageHandler handler = new MessageHandler(this);

    /**
     * Created empty with the activity and filled only after the picker returns media.
     */
    private final PuzzleLayoutAdapter layoutAdapter = new PuzzleLayoutAdapter();
    private final PuzzleColorAdapter colorAdapter = new PuzzleColorAdapter();
    private final PuzzleShapeAdapter shapeAdapter = new PuzzleShapeAdapter();

    /**
     * Each index names the list item whose selected flag is true. All start at 0 to match the
     * first item, which initLayoutList, initColors and initShapes mark as selected.
     */
    private int selectedLayoutIndex = 0;
    private int selectedColorIndex = 0;
    private int selectedShapeIndex = 0;

    /**
     * These codes also decide, inside loadPuzzleBitmaps, whether a decoded bitmap goes to the
     * shared thumbnails list or to the list sent with the message.
     */
    private static final int MSG_LOAD_THUMBS = 1;
    private static final int MSG_UPDATE_PUZZLE = 2;
    /**
     * The first entry is the default: setupPuzzleView reads item 0 of the color list for the
     * initial line color.
     */
    private static final String[] COLORS = new String[]{"#FFFFFF", "#F9457E",
            "#F0635D", "#EBCB38", "#45CF5F", "#4DA0FF", "#7074F0", "#EB3C2F",
            "#00FFFF", "#F09A79"};

    /**
     * Each string becomes a PuzzleShape, and its dimension ratio is written into the puzzle view's
     * ConstraintLayout params when tapped.
     */
    private static final String[] RATIOS = new String[]{"1:1", "16:9", "9:16",
            "1:2", "2:1", "4:3", "3:4"};
    @Override
    protected int getLayoutId() {
        return R.layout.activity_puzzle;
    }

    @Override
    protected void initView() {
        // Measured before any image load starts, because every full-size decode reads it.
        screenWidth = ScreenUtils.getScreenWidth(this);
        ImmersionBar.with(this).titleBar(toolsLayout).statusBarDarkFont(false)
                .navigationBarEnable(false).fitsSystemWindows(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        // If the permission is missing and the stored "refuse_sdcard" flag is false, an
        // explanation is shown and then the permission is requested; on grant the SD card is
        // initialised and the picker opens. If the flag is true, only the settings dialog is shown
        // and the picker is not opened here.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            boolean isRefuse = (boolean) SPUtils.get("refuse_sdcard", false);
            if (!isRefuse) {
                Utils.showRequestPermission(this, new ApiCallback.PermissionCallback() {
                    @Override
                    public void callBack() {
                        PermissionUtils.requestPermission(PuzzleActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard", new ApiCallback.PermissionCallback() {
                            @Override
                            public void callBack() {
                                Utils.initSDCard();
                                openPicker();
                            }
                        });
                    }
                });
            } else {
                //跳转权限页面
            PermissionUtils.showToAppSettingDialog(this, "读取手机存储权限");
            }
        } else {
            // The permission is held, so the earlier refusal flag is cleared before the picker
            // opens.
            SPUtils.put("refuse_sdcard", false);
            openPicker();
        }
    }

    /**
     * Must run only after selectedMedia holds at least one item, because initLayoutList and
     * setupPuzzleView read its size. onActivityResult calls it only in that case.
     */
    private void setupRecyclerViews() {
        shapeAdapter.setOnItemClickListener(itemClickListener);
        puzzleShapeList.setAdapter(shapeAdapter);
        puzzleShapeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The shape chips get a 15dp left gap. The zero-offset branch applies only when the
        // adapter position equals the item count.
        puzzleShapeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == shapeAdapter.getItemCount()) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(Utils.dip2px(PuzzleActivity.this, 15), 0, 0, 0);
                }
            }
        });
        puzzleColorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        puzzleColorList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == colorAdapter.getItemCount()) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(Utils.dip2px(PuzzleActivity.this, 15), 0, 0, 0);
                }
            }
        });
        colorAdapter.setOnItemClickListener(itemClickListener);
        puzzleColorList.setAdapter(colorAdapter);

        // The layout strip gets its adapter later, when MessageHandler receives the thumbnails, so
        // here it only gets a layout manager and a 10dp right gap.
        showPuzzleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        showPuzzleList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == layoutAdapter.getItemCount()) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, Utils.dip2px(PuzzleActivity.this, 10), 0);
                }
            }
        });
        layoutAdapter.setOnItemClickListener(itemClickListener);
        puzzleFrameSeek.setOnSeekBarChangeListener(frameSeekListener);
        // The order matters: setupPuzzleView reads layoutAdapter item 0 and colorAdapter item 0,
        // so initLayoutList and initColors must fill those adapters first.
        initLayoutList();
        initColors();
        initShapes();
        setupPuzzleView();
    }

    // seek bar change
    SeekBar.OnSeekBarChangeListener frameSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The raw progress value is used as piece padding. setupPuzzleView applies the bar's
            // starting progress the same way.
            showPuzzleView.setPiecePadding(progress);
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    // init layout list
    private void initLayoutList() {
        // The media count picks which layouts the factory returns. Every PuzzleInfo shares the
        // same path list, so every layout shows the same photos.
        int size = selectedMedia.size();
        List<String> selectedPaths = new ArrayList<>();
        for (Media media : selectedMedia) {
            selectedPaths.add(media.path);
        }
        List<PuzzleLayout> layouts = PuzzleLayoutFactory.getLayouts(size);
        for (int i = 0, len = layouts.size(); i < len; i++) {
            // selectedLayoutIndex is 0 at this point, so only the first layout starts marked as
            // selected.
            PuzzleInfo info = new PuzzleInfo(layouts.get(i), selectedPaths, i == selectedLayoutIndex);
            layoutAdapter.addData(info);
        }
        // Thumbnails are bounded to 300x300 pixels, which is enough for the layout strip.
        loadPuzzleBitmaps(300, 300, selectedPaths, MSG_LOAD_THUMBS);
    }

    // item click listener
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // One listener serves all three adapters and branches on the adapter type. Each branch
            // moves the selected flag, refreshes both rows and only then updates the index.
            // Example: the selection is 0 and the user taps 3; item 3 becomes selected, item 0 is
            // cleared, rows 3 and 0 are redrawn, and the index becomes 3. Tapping the item that is
            // already selected does nothing.
            if (adapter instanceof PuzzleLayoutAdapter) {
                PuzzleLayoutAdapter puzzleLayoutAdapter = (PuzzleLayoutAdapter) adapter;
                PuzzleInfo puzzleLayout = puzzleLayoutAdapter.getItem(position);
                PuzzleInfo before = puzzleLayoutAdapter.getItem(selectedLayoutIndex);
                if (position != selectedLayoutIndex) {
                    puzzleLayout.setSelected(true);
                    before.setSelected(false);
                    // currentLayout is set before the load starts, because MessageHandler applies
                    // whatever layout is current when the bitmaps arrive.
                    currentLayout = puzzleLayout.getLayout();
                    loadPuzzleBitmaps(screenWidth, screenWidth, puzzleLayout.getPhotoPaths(), MSG_UPDATE_PUZZLE);
                    puzzleLayoutAdapter.notifyItemChanged(position);
                    puzzleLayoutAdapter.notifyItemChanged(selectedLayoutIndex);
                    selectedLayoutIndex = position;
                }
            } else if (adapter instanceof PuzzleColorAdapter) {
                PuzzleColorAdapter puzzleColorAdapter = (PuzzleColorAdapter) adapter;
                PuzzleColor puzzleColor = puzzleColorAdapter.getItem(position);
                PuzzleColor before = puzzleColorAdapter.getItem(selectedColorIndex);
                if (position != selectedColorIndex) {
                    puzzleColor.setSelected(true);
                    before.setSelected(false);
                    // The same parsed color fills the view background and the dividing lines, so
                    // the gaps and the borders match.
                    int colorId = Color.parseColor(puzzleColor.getPuzzleColor());
                    ColorDrawable drawable = new ColorDrawable();
                    drawable.setColor(colorId);
                    showPuzzleView.setBackground(drawable);
                    showPuzzleView.setLineColor(colorId);
                    puzzleColorAdapter.notifyItemChanged(position);
                    puzzleColorAdapter.notifyItemChanged(selectedColorIndex);
                    selectedColorIndex = position;
                }
            } else if (adapter instanceof PuzzleShapeAdapter) {
                PuzzleShapeAdapter puzzleShapeAdapter = (PuzzleShapeAdapter) adapter;
                PuzzleShape puzzleShape = puzzleShapeAdapter.getItem(position);
                PuzzleShape before = puzzleShapeAdapter.getItem(selectedShapeIndex);
                if (position != selectedShapeIndex) {
                    puzzleShape.setSelected(true);
                    before.setSelected(false);
                    // This cast assumes the puzzle view's parent is a ConstraintLayout.
                    // Reassigning the params triggers a new layout with the chosen aspect ratio.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) showPuzzleView.getLayoutParams();
                    params.dimensionRatio = puzzleShape.getDimensionRatio();
                    showPuzzleView.setLayoutParams(params);
                    puzzleShapeAdapter.notifyItemChanged(position);
                    puzzleShapeAdapter.notifyItemChanged(selectedShapeIndex);
                    selectedShapeIndex = position;
                }
            }
        }
    };

    // 初始化颜色列表
    private void initColors() {
        // Only index 0 starts selected, which matches selectedColorIndex starting at 0.
        for (int i = 0, len = COLORS.length; i < len; i++) {
            boolean isSelected = (i == 0);
            String color = COLORS[i];
            PuzzleColor puzzleColor = new PuzzleColor(color, isSelected);
            colorAdapter.addData(puzzleColor);
        }
    }

    // 初始化形状列表
    private void initShapes() {
        // Only index 0 starts selected, which matches selectedShapeIndex starting at 0.
        for (int i = 0, len = RATIOS.length; i < len; i++) {
            boolean isSelected = (i == 0);
            String ratio = RATIOS[i];
            PuzzleShape shape = new PuzzleShape(ratio, isSelected);
            shapeAdapter.addData(shape);
        }
    }

    // 设置PuzzleView
    private void setupPuzzleView() {
        showPuzzleView.setTouchEnable(true);
        showPuzzleView.setNeedDrawLine(true);
        showPuzzleView.setNeedDrawOuterLine(true);
        showPuzzleView.setPiecePadding(puzzleFrameSeek.getProgress());
        // Lines are 6 pixels wide. A piece being edited is outlined and given handles in red.
        showPuzzleView.setLineSize(6);
        int lineColor = Color.parseColor(colorAdapter.getItem(0).getPuzzleColor());
        showPuzzleView.setLineColor(lineColor);
        showPuzzleView.setSelectedLineColor(Color.RED);
        showPuzzleView.setHandleBarColor(Color.RED);
        // A zero duration and a zero radian give instant changes and square corners.
        showPuzzleView.setAnimateDuration(0);
        showPuzzleView.setPieceRadian(0);
        int size = selectedMedia.size();
        List<PuzzleLayout> layouts = PuzzleLayoutFactory.getLayouts(size);
        // Calls the same factory with the same count as initLayoutList, so this layout matches
        // layout list item 0.
        currentLayout = layouts.get(0);
        loadPuzzleBitmaps(screenWidth, screenWidth, layoutAdapter.getItem(0).getPhotoPaths(), MSG_UPDATE_PUZZLE);
    }

    // 加载图片asBitmap
    private void loadPuzzleBitmaps(final int width, final int height, final List<String> photoPaths, final int what) {
        // Decoding runs on a plain worker thread because Glide's submit().get() blocks until each
        // image is ready. The results reach the UI only through the handler message sent after the
        // loop; the puzzle pictures travel in it as this load's own list.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Each load gets its own list, so two loads running at once never mix their puzzle
                // images.
                List<Bitmap> loaded = new ArrayList<>();
                for (String photoPath : photoPaths) {
                    try {
                        // A blocking Glide call, which is why it runs off the main thread.
                        // centerInside with override keeps each bitmap within width×height, and
                        // RGB_565 uses half the memory of ARGB_8888.
                        Bitmap bitmap = Glide.with(PuzzleActivity.this)
                                .asBitmap()
                                .centerInside()
                                .load(photoPath)
                                .override(width, height)
                                .format(DecodeFormat.PREFER_RGB_565)
                                .submit()
                                .get();
                        // Thumbnails go into the shared field, which MessageHandler reads
                        // directly. For a thumbnail load the message carries an empty list.
                        if (what == MSG_LOAD_THUMBS) {
                            thumbnails.add(bitmap);
                        } else if (what == MSG_UPDATE_PUZZLE) {
                            loaded.add(bitmap);
                        }
                    } catch (ExecutionException | InterruptedException ignored) {
                    }
                }
                // The message is sent even when every decode failed, so the handler still runs
                // with an empty list.
                handler.obtainMessage(what, loaded).sendToTarget();
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // 1000 is the request code used by openPicker. A cancelled pick or an empty selection
        // closes the activity.
        if (requestCode == 1000) {
            selectedMedia = data != null ? data.getParcelableArrayListExtra("select_result") : null;
            if (selectedMedia != null && selectedMedia.size() > 0) {
                setupRecyclerViews();
            } else {
                finish();
            }
        }
    }

    @OnClick({R.id.tools_back, R.id.tools_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tools_back:
                finish();
                break;
            case R.id.tools_right_btn:
                // The network check comes first; with no connection, no loading dialog or request
                // is started.
                if (!Utils.isHasNet(this)) {
                    ToastUtils.show("请检查网络");
                    return;
                }
                showLoadingDialog("一键拼图中...");
                // On success, quota is used up, a message is shown and then the image is saved. On
                // failure, code 3 shows the daily-trial message, code 5 shows the trial message
                // and opens the VIP center, and any other code only closes the dialog.
                Utils.writeRequestHelp(1, new ApiCallback.RequestHelpCallback() {
                    @Override
                    public void onSuccess(int requestType) {
                        dismissLoadingDialog();
                        QuotaManager.getInstance().consumeQuota(true);
                        showMessage("保存成功！");
                        saveImage();
                    }
                    @Override
                    public void onFailed(int code) {
                        dismissLoadingDialog();
                        if (code == 3) {
                            showToast(R.string.today_trial_procedure);
                        }else if(code == 5){
                            showToast(R.string.trial_procedure);
                            Intent intent = new Intent(PuzzleActivity.this, VipCenterActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                break;
        }
    }


    // 保存图片，先放到AI影像
    private void saveImage() {
        // 保存照片
        String photoName = String.format(FILE_NAME_FORMAT, System.currentTimeMillis(), "jpg");
        // The name is "img_puzzle_" followed by the current milliseconds and ".jpg", so saves made
        // at different milliseconds get different files.
        File cameraFile = new File(CommonConfig.getAIEffectsFile(), photoName);
        // The view is drawn as it looks now, including its current layout, padding, color and
        // shape.
        Bitmap b = captureView(showPuzzleView);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(cameraFile);
            // Written at quality 100. The file is added to the gallery only if it exists after the
            // write.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if (cameraFile.exists()) {
                saveMediaToGallery(cameraFile.getAbsolutePath(), IMAGE_TYPE);//保存到影像
            }
        } catch (IOException ignored) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
            }
            // The captured bitmap is used only for this write, so it is recycled whether or not
            // the write succeeded.
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
    }
    /*截图*/
    public static Bitmap captureView(PuzzleView puzzleView) {
        // clearHandling removes the red selection outline and handles so they do not appear in the
        // picture. The view must already be laid out, since Bitmap.createBitmap throws for a width
        // or height of zero.
        puzzleView.clearHandling();
        puzzleView.invalidate();
        Bitmap screenshot = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        puzzleView.draw(canvas);
        return screenshot;
    }

    /**
     * 图片选择
     */
    private void openPicker() {
        // Asks for images only, without GIFs, and at most nine. The result comes back under
        // "select_result" with request code 1000.
        Intent intent = new Intent();
        intent.setClass(PuzzleActivity.this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("EXTRA_SHOW_GIF", false);
        intent.putExtra("max_select_count", 9);
        startActivityForResult(intent, 1000);
    }

    /**
     * Static, so queued messages do not hold the activity. Messages that arrive after the activity
     * is gone or finishing are dropped.
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<PuzzleActivity> activityRef;

        protected MessageHandler(PuzzleActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            PuzzleActivity activity = activityRef.get();
            if (null == activity || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_LOAD_THUMBS:
                    // The adapter is attached only when the thumbnails are ready, so the strip
                    // appears along with its images. The shared thumbnails list is handed over,
                    // not msg.obj.
                    activity.showPuzzleList.setAdapter(activity.layoutAdapter);
                    activity.layoutAdapter.addBitmaps(activity.thumbnails);
                    break;
                case MSG_UPDATE_PUZZLE:
                    // The last load's pictures replace the earlier ones.
                    activity.puzzleBitmaps.clear();
                    // msg.obj is always the List<Bitmap> sent by loadPuzzleBitmaps, so this
                    // unchecked cast holds.
                    activity.puzzleBitmaps.addAll((List<Bitmap>) msg.obj);
                    // The layout is set before the pieces are added, so the bitmaps fill the cells
                    // of the current layout in order.
                    activity.showPuzzleView.setPuzzleLayout(activity.currentLayout);
                    activity.showPuzzleView.addPieces(activity.puzzleBitmaps);
                    break;
            }
        }
    }
}
