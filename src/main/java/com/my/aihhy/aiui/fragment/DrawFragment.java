/*
 * Hosts two drawing pages in a ViewPager, with the text page at position 0 and the image page at
 * position 1, and binds a tab indicator to the pager. initData relies on pagerAdapter already
 * having been created in initViews. It builds the pages, requests style and ratio options and
 * passes them to both pages, and finally selects the start page read from the "index" argument.
 * Activity results and soft keyboard visibility are passed on to the pages, and "refresh" events
 * named HOME_INDEX switch the shown page.
 */
package com.my.aihhy.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.aihhy.R;
import com.my.aihhy.aiui.adapter.NoCachePagerAdapter;
import com.my.aihhy.aiui.adapter.TitleAdapter;
import com.my.aihhy.aiui.adapter.draw.DrawTabTitleAdapter;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.AIDrawCore;
import com.my.aihhy.network.bean.BaseNetDataBean;
import com.my.aihhy.network.bean.DrawRatio;
import com.my.aihhy.network.bean.ParamsInfos;
import com.my.aihhy.user.ImageUploadListener;
import com.my.aihhy.user.ImageUploader;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class DrawFragment extends BaseFragment {

    @BindView(R.id.draw_tab_layout)
    MagicIndicator drawTabLayout;
    @BindView(R.id.draw_view_pager)
    ViewPager mViewPager;

    /**
     * Titles follow the order of the fragments list, so entry 0 labels textFragment and entry 1
     * labels imageFragment.
     */
    private static final String[] TAB_TITLES = {"文生图", "图生图"};
    public static final int TAB_LIMIT = 7;

    private NoCachePagerAdapter pagerAdapter;
    private final List<Fragment> fragments = new ArrayList<>();
    private ImageToImageFragment imageFragment;
    private TextToImageFragment textFragment;
    /**
     * Page selected at the end of initData; it stays 0 when the fragment has no arguments.
     */
    int startIndex = 0;

    /**
     * Stores the start page under "index", which initData reads back: 0 selects the text page and
     * 1 the image page.
     */
    public static DrawFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        DrawFragment fragment = new DrawFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Requests the style and ratio options and gives each page its own list copies, so adding to
     * one page's list leaves the other page's list unchanged. The first ratio in each copy is
     * marked selected as the default, so get(0) needs at least one ratio. It is called from
     * initData after both page fields are assigned, and onSuccess dereferences both of them.
     */
    private void loadStyleData() {
        ParamsInfos infos = new ParamsInfos();
        infos.content = "mixToImgStyle";
        infos.appid = "YOUR_APP_ID";
        String json = GsonUtils.beanToJson(infos);
        ChatSender.sendJson(requireContext(), "1185", json, new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                // AIDrawCore inside the wrapper instead of a plain map.
                BaseNetDataBean<AIDrawCore> response = GsonUtils.buildGson().fromJson(json, new TypeToken<BaseNetDataBean<AIDrawCore>>() {
                }.getType());
                AIDrawCore entity = response.getData();
                ArrayList tStyle = new ArrayList<>(entity.getDrawStyle());
                ArrayList iStyle = new ArrayList<>(entity.getDrawStyle());
                List<DrawRatio> tRatio = new ArrayList<>(entity.getDrawRatio());
                tRatio.get(0).setSelected(true);
                List<DrawRatio> iRatio = new ArrayList<>(entity.getDrawRatio());
                iRatio.get(0).setSelected(true);
                //文
                textFragment.addRatios(tRatio);
                textFragment.addStyles(tStyle);
                //图
                imageFragment.addRatios(iRatio);
                imageFragment.addStyles(iStyle);
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    /**
     * Every result goes to both pages whatever its request code, so each page must check
     * requestCode itself. Picker results land here because openImagePicker starts the picker from
     * this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        textFragment.onActivityResult(requestCode, resultCode, data);
        imageFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Switches page without animation when a "refresh" event named HOME_INDEX arrives. For
     * example, HomeFragment2.postHomeRefresh posts index 1, which shows the image page. Events
     * with other names are ignored, and item.name must not be null.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(MediaItem item) {
        if (item.name.equals("HOME_INDEX")) {
            int index = item.index;
            mViewPager.setCurrentItem(index, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draw;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy; after that, refresh events stop reaching this
        // instance.
        RxBus.get().register(this);
        pagerAdapter = new NoCachePagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void initData() {
        Bundle data = getArguments();
        if (data != null) {
            startIndex = data.getInt("index");
        }
        textFragment = new TextToImageFragment();
        imageFragment = new ImageToImageFragment();
        fragments.add(textFragment);
        fragments.add(imageFragment);
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (2) keeps both pages attached while either one is shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        commonNavigator.setSkimOver(true);
        TitleAdapter titleAdapter = new DrawTabTitleAdapter();
        titleAdapter.setViewPager(mViewPager);
        titleAdapter.setTitles(TAB_TITLES);
        commonNavigator.setAdapter(titleAdapter);
        drawTabLayout.setNavigator(commonNavigator);
        // Binding makes the indicator follow both swipes and programmatic page changes.
        ViewPagerHelper.bind(drawTabLayout, mViewPager);
        // 加载风格信息
        loadStyleData();
        // 监听软键盘
        KeyboardVisibilityEvent.setEventListener(requireActivity(), visible -> {
            int position = mViewPager.getCurrentItem();
            if (position == 0) {
                textFragment.setGeneratingVisible(!visible);
            } else if (position == 1) {
                imageFragment.setGeneratingVisible(!visible);
            }
        });
        // Runs last, after the adapter and indicator are bound, so the indicator reflects the
        // start page.
        mViewPager.setCurrentItem(startIndex);
    }

    /**
     * Saves the image at url as png through the shared uploader. A null or empty url does nothing,
     * and the callback is then never invoked.
     */
    public void saveImage(String url, ImageUploadListener.Callback callback) {
        if (url != null && !url.isEmpty()) {
            ImageUploader.getInstance(requireContext()).save(requireContext(), url, "png", callback);
        }
    }

    /**
     * Opens a picker for one image with GIFs hidden; its result comes back under code to
     * onActivityResult, which passes it on to both pages. It returns without opening the picker
     * when requestStorage returns true.
     */
    public void openImagePicker(int code) {
        boolean allow = PermissionUtils.requestStorage(requireContext(), getResources().getString(R.string.image_permissions_tips));
        if (allow) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(requireContext(), PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("EXTRA_SHOW_GIF", false);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, code);
    }

}
