/*
 * Screen where the user enters text, has it checked for sensitive words, and gets keywords back
 * from a remote service, shown in a list and copyable as one comma-separated string. An extract
 * click checks for empty input and, for non-VIP users, remaining quota, then shows loading, runs
 * the sensitivity check, fetches a token and sends the extract request. Results and failures come
 * back as numbered messages (1000–4000) to a Handler that updates the list and hides loading; a
 * failed network step hides loading directly. compareResults is shared by the extract response,
 * the copy action and the clear dialog. The activity also listens on the RxBus "refresh" tag to
 * put cropped-image text saved under "crop_txt" into the input.
 */
package com.my.aihhy.aiui.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseAILoadActivity;
import com.my.aihhy.aiui.activity.CropActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.adapter.CompareAdapter;
import com.my.aihhy.aiui.dialog.DialogHelper;
import com.my.aihhy.chat.WordApi;
import com.my.aihhy.chat.ApiCallback.ItemsClickListener;
import com.my.aihhy.chat.ApiCallback.ResponseCallback;
import com.my.aihhy.chat.ApiCallback.SensitivityCheckCallback;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.CompareInfos;
import com.my.aihhy.network.bean.Data;
import com.my.aihhy.user.ClipboardUtil;
import com.my.aihhy.user.QuotaManager;
import com.my.aihhy.user.VipManager;
import com.my.aihhy.utils.SPUtils;
import com.my.aihhy.utils.SensitivityCheckUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;
import com.my.aihhy.widget.ChineseNumberEditText;
import com.my.baseutils.BaseUtils.ToastUtils;
import com.my.baseutils.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词提取
 */

public class ExtractWordActivity extends BaseAILoadActivity  {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;

    @BindView(R.id.m_compare_lv)
    ListViewForScrollView mCompareLv;
    @BindView(R.id.m_compare_ll)
    LinearLayout mCompareLl;
CompareAdapter compareAdapter;


    /**
     * Replaced wholesale by each successful extract and set to null by the clear dialog, so
     * readers must handle both null and empty.
     */
    List<CompareInfos>compareResults=new ArrayList<>();
/**
 * Captured when extract is clicked and reused by extractWords, so the request sends the text as it
 * was at click time even if the user edits meanwhile.
 */
String inputText;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_word;
    }

    @Override
    protected void initView() {

        // Paired with unregister in onDestroy; without it onRefresh never receives "refresh"
        // events.
        RxBus.get().register(this);

        Utils.setStatusBar(this, mRootLl);

        mTitleTv.setText("关键词提取");
        compareAdapter = new CompareAdapter(this);

        mCompareLv.setAdapter(compareAdapter);
        // Keeps the counter label in step with the length the edit text reports on each edit.
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onEdit(int length) {
                mSizeTv.setText("字数 " + length);
            }
        });
    }

    @OnClick({R.id.m_back_iv, R.id.m_delete_ll, R.id.photo_fetch_ll, R.id.m_extract_tv, R.id.m_copy_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();

                break;
            case R.id.photo_fetch_ll:
                DialogHelper.noopHook(this);


                break;
            case R.id.m_delete_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // Only position 1 clears; any other choice leaves the text and results
                        // untouched.
                        if (position == 1) {
                            mInputEt.setText("");
                            // Clearing also hides the result area, and the null makes a later copy
                            // show the "extract first" toast.
                            compareResults=null;
                            mCompareLl.setVisibility(View.GONE);
                        }

                    }
                });
                break;
            case R.id.m_copy_tv:
                if (compareResults == null ||compareResults.size()==0) {
                    ToastUtils.show(this, "请先提取关键词!");
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                // Joins words with commas and no trailing comma: words a, b, c give "a,b,c"; a
                // single word gives just that word.
                for (int i = 0; i < compareResults.size(); i++) {
                    if (i == compareResults.size() - 1) {

                        stringBuilder.append(compareResults.get(i).word);
                    } else {
                        stringBuilder.append(compareResults.get(i).word + ",");
                    }
                }
                ClipboardUtil.getInstance(this).copy(stringBuilder.toString());
                ToastUtils.show(this, "复制成功!");

                break;
            case R.id.m_extract_tv:
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {

                    ToastUtils.show(this, "请输入文案!");

                    return;
                }

                // VIP users skip the quota check; a non-VIP with remaining quota of 0 or less goes
                // to the VIP screen and no request is sent.
                if (!VipManager.getInstance().isVip()) {
                    if (QuotaManager.getInstance().getRemaining() <= 0) {

                        showToast(R.string.trial_procedure);
                        Intent intent = new Intent(this, VipCenterActivity.class);
                        startActivity(intent);
                        return;
                    }
                }


                // The handler hides this for messages 1000, 2000, 3000 and 4000, and a failed
                // request hides it.
                showLoading("加载中");
                // Code 0 proceeds to the token request, 1 sends 3000 (sensitive words) and 2 sends
                // 4000 (check failed).
                SensitivityCheckUtils.sensitivityCheck(this, inputText, new SensitivityCheckCallback() {

                    @Override
                    public void checkText(int code, List<String> badWords, String desc) {

                        if (code == 0) {

                            requestExtract();

                        } else if (code == 1) {
                            handler.sendEmptyMessage(3000);//敏感词

                        } else if (code == 2) {
                            handler.sendEmptyMessage(4000);

                        }
                    }
                });


                break;
        }
    }


    /**
     * Built during field initialisation, so it handles messages on the looper of the thread that
     * constructs the activity; the network callbacks send message codes here instead of touching
     * views themselves.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Messages arriving after finish() are ignored, so no dialog or view update runs on a
            // closing screen.
            if (isFinishing()) { return false; }

            switch (message.what) {
                case 1000: {

                    hideLoading();
                    mCompareLl.setVisibility(View.VISIBLE);
                    // compareResults was set by extractWords just before this message was sent, so
                    // the adapter gets the latest response.
                    compareAdapter.setData(compareResults);
                    compareAdapter.notifyDataSetChanged();

                }

                break;
                // A response without results only hides loading; any previously shown list stays
                // as it was.
                case 2000:
                    hideLoading();

                    break;
                case 3000:
                    Utils.showTip(ExtractWordActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);

                    hideLoading();
                    break;
                case 4000:

                    ToastUtils.show(ExtractWordActivity.this, "检测失败,请重试或者联系客服");
                    hideLoading();
                    break;
            }

            // Returning false lets Handler fall through to its own handleMessage, which this plain
            // Handler leaves empty.
            return false;
        }
    });

    /**
     * First of two requests: the success body is passed as the token to extractWords; on error
     * loading is hidden with no message to the user.
     */
    private void requestExtract() {

        new WordApi(this).fetchKeywordToken(new ResponseCallback() {
            @Override
            public void onSuccess(String body) {

                extractWords(body);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
            }
        });
    }

    private void extractWords(String txt) {
        new WordApi(this).extract(txt, inputText, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {

                // Quota is consumed on every successful response here, including one whose results
                // are null.
                Data data = new Gson().fromJson(body, Data.class);
                QuotaManager.getInstance().consume();
                List<CompareInfos> infos = data.results;
                if (infos != null) {
                    // Stored before the message is sent so the handler shows exactly this list.
                    compareResults = infos;


                    handler.sendEmptyMessage(1000);


                } else {
                    handler.sendEmptyMessage(2000);

                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
            }
        });
    }
    /**
     * Only request code 66 is handled; when data is present, the first selected media's path is
     * handed to CropActivity as "imagePath".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 66) {
            if (data != null) {
                ArrayList<Media> selectList = data.getParcelableArrayListExtra("select_result");

                // Only the first selected item is used; an empty selection does nothing.
                if (selectList.size() > 0) {
                    Media media = selectList.get(0);
                    String path = media.path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", path);

                    startActivity(intent);

                }

            } else {

                // Reached only when the result for request 66 carries no Intent.
                showToast("视频文件出错，请重新选择文件！");

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so no result handling runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);

        RxBus.get().unregister(this);
    }


    @Subscribe(tags = {
        @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem item) {

        // Other events on the "refresh" tag are ignored; only the name "camera_sysc" restores the
        // saved text.
        if (item.name.equals("camera_sysc")) {

            restoreCropText();
        }
    }


    private void restoreCropText() {
        lib.util.check.Checks.checkState(mInputEt == null);
        // Returns early if the input view is not bound.
        if (mInputEt == null) { return; }

        // The saved text replaces the input only when non-empty, so an empty or missing value
        // keeps what the user typed.
        String text = (String)SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(text)) {
            mInputEt.setText(text);
        }

        // Moves the cursor to the end of the current text, whether or not it was replaced; an
        // empty field puts it at 0.
        int position = mInputEt.getText().toString().length();
        position = position >= 0 ? position : 0;
        mInputEt.setSelection(position);
    }
}
