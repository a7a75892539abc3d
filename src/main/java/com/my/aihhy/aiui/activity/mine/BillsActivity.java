/*
 * Fetches the account's orders once, when the screen's views are set up. It turns each order into
 * a two-line text row and shows the rows in a plain list. A failed request only shows a toast, so
 * the list keeps its empty view.
 */
package com.my.aihhy.aiui.activity.mine;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.my.aihhy.R;
import com.my.aihhy.aiui.activity.BaseActivity;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.chat.ChatSender;
import com.my.baseutils.BaseUtils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Bills: lists the account's orders, as the backend holds them (code "1301").
 */
public class BillsActivity extends BaseActivity {

    private ListView mListLv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bills;
    }

    @Override
    protected void initView() {
        setTitleText("消费记录");
        initBackButton();
        mListLv = findViewById(R.id.m_list_lv);
        // AdapterView shows the empty view while the adapter is null or has no rows, so it is
        // visible before the reply arrives and after a reply with no orders.
        mListLv.setEmptyView(findViewById(R.id.m_empty_tv));
        requestBills();
    }

    private void requestBills() {
        ChatSender.sendJson(this, "1301", "{}", new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                List<String> rows = new ArrayList<>();
                try {
                    JSONArray list = new JSONObject(result).optJSONArray("list");
                    // A reply with no "list" array leaves rows empty rather than failing, so the
                    // empty view stays.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject order = list.getJSONObject(i);
                        // optString returns an empty string for a missing field, so one row reads,
                        // for example, "Pack  ¥9.9  Paid" followed by the createTime on a second
                        // line.
                        rows.add(order.optString("productName") + "  ¥" + order.optString("fee")
                                + "  " + order.optString("payStatusText") + "\n" + order.optString("createTime"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is set even after a JSONException, so the orders parsed before the
                // bad entry are still shown.
                mListLv.setAdapter(new ArrayAdapter<>(BillsActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils.showToast(BillsActivity.this, msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.showToast(BillsActivity.this, msg);
            }
        });
    }
}
