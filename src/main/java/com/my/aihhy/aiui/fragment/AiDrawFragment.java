/*
 * Builds the text-to-image form: an example list that fills the prompt box on tap, a three-option
 * ratio picker that starts on its first entry, and a live character count. A submit passes three
 * checks in order (non-empty prompt, logged-in user, then a usage check by
 * Utils.writeRequestHelp). Only then does generateImage send the prompt and the selected ratio to
 * TaskApi. A wait dialog covers both the usage check and the request, and each outcome hides it.
 * On success a refresh event is posted and MainActivity is opened.
 */
package com.my.aihhy.aiui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.AIDrawCursesActivity;
import com.my.aihhy.aiui.activity.MainActivity;
import com.my.aihhy.aiui.activity.mine.VipCenterActivity;
import com.my.aihhy.aiui.adapter.draw.AiDrawExampleAdapter;
import com.my.aihhy.aiui.adapter.draw.TextChoiceAdapter;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.TaskApi;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.AIDrawParameters;
import com.my.aihhy.network.bean.TextBean;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AI drawing prompt page: a prompt (typed or taken from the examples) and a picture ratio make a
 * text-to-image task.
 */
public class AiDrawFragment extends BaseFragment {
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.input_et)
    EditText mInputEt;
    @BindView(R.id.example_rv)
    RecyclerView mExampleRv;
    @BindView(R.id.style_rv)
    RecyclerView mStyleRv;
    @BindView(R.id.picture_scale_rv)
    RecyclerView mPictureScaleRv;
    @BindView(R.id.describe_ll)
    LinearLayout mDescribeLl;
    @BindView(R.id.number_tv)
    TextView mNumberTv;
    @BindView(R.id.aisle_tv)
    TextView mAisleTv;
    @BindView(R.id.aisle_tv2)
    TextView mAisleTv2;

    AiDrawExampleAdapter exampleAdapter;
    TextChoiceAdapter scaleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_draw;
    }

    @Override
    protected void initViews() {
        exampleAdapter = new AiDrawExampleAdapter(requireContext());
        // Arrays.asList returns a fixed-size view, so the examples are copied into an ArrayList
        // before being handed to the adapter.
        exampleAdapter.setData(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.ai_draw_examples))));
        // A tap replaces the whole prompt with the example text. Once the watcher from initData is
        // attached, this also updates the count.
        exampleAdapter.setOnItemClickListener((recyclerView, itemView, position) -> mInputEt.setText(exampleAdapter.getItem(position)));
        mExampleRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        mExampleRv.setAdapter(exampleAdapter);

        List<TextBean> scales = new ArrayList<>();
        // These are the three ratio options. generateImage sends the selected entry's text field
        // as the resolution.
        scales.add(new TextBean("1:1", "1024:1024", 0, 0));
        scales.add(new TextBean("16:9", "1024:576", 1, 0));
        scales.add(new TextBean("9:16", "576:1024", 2, 0));
        scaleAdapter = new TextChoiceAdapter(requireContext());
        scaleAdapter.setData(scales);
        // The 1:1 entry is selected before any tap, so a submit without touching the picker still
        // carries a ratio.
        scaleAdapter.selectItem(0);
        scaleAdapter.setOnItemClickListener((recyclerView, itemView, position) -> scaleAdapter.selectItem(position));
        mPictureScaleRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        mPictureScaleRv.setAdapter(scaleAdapter);
    }

    @Override
    protected void initData() {
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s.length() counts UTF-16 chars, so a character outside the basic plane, such as
                // an emoji, counts as two.
                mNumberTv.setText("字数 " + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.submit_gv, R.id.clear_tv, R.id.curses_gv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_tv:
                mInputEt.setText("");
                break;
            case R.id.curses_gv:
                startActivity(new Intent(requireActivity(), AIDrawCursesActivity.class));
                break;
            case R.id.submit_gv:
                // Only an empty box is rejected here; text made only of whitespace passes this
                // check.
                if (mInputEt.getText().length() <= 0) {
                    showToast(getString(R.string.painting_description_fillIn));
                    return;
                }
                // Login is checked after the prompt, so an empty prompt gives the notice and never
                // redirects to login.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(requireActivity());
                    return;
                }
                showWaitDialog("生成中...");
                // onSuccess goes on to the drawing request. onFailure, whatever its code, hides
                // the wait dialog, shows a notice and opens the VIP centre.
                Utils.writeRequestHelp(4, new ApiCallback.RequestHelpCallback() {
                    @Override
                    public void onSuccess(int type) {
                        generateImage();
                    }

                    @Override
                    public void onFailure(int code) {
                        hideWaitDialog();
                        showToast(R.string.trial_procedure);
                        startActivity(new Intent(requireContext(), VipCenterActivity.class));
                    }
                });
                break;
        }
    }

    private void generateImage() {
        AIDrawParameters params = new AIDrawParameters();
        params.setAiType("1");
        // The prompt is read again at this point, so any edits made while the usage check was
        // pending are sent.
        params.setPrompt(mInputEt.getText().toString());
        params.setResolution(scaleAdapter.getSelectedItem().text);
        // The parameters travel as one JSON string built from the bean by GsonUtils.
        new TaskApi().textToImage(requireContext(), GsonUtils.beanToJson(params), new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                hideWaitDialog();
                // Posted under the tag "refresh" with a MediaItem that carries "refresh_works",
                // for any subscriber registered on that tag.
                RxBus.get().post("refresh", new MediaItem("refresh_works"));
                Intent intent = new Intent(requireActivity(), MainActivity.class);
                intent.putExtra("index", 3);
                startActivity(intent);
            }

            @Override
            public void onFailure(String code, String msg) {
                hideWaitDialog();
                // The server's message is shown as given, and code is not used.
                showToast(msg);
            }
        });
    }
}
