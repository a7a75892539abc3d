/*
 * Shows the bundled course data in two lists. The left list holds the top-level AiCursesBean
 * entries through CursesAdapter. The right list holds the nested ListDTOX entries of every
 * top-level entry, flattened into one list, through AiCursesLeftAdapter. The data is read once,
 * from initView. Tapping a left row only asks CursesAdapter to mark that row selected, and this
 * handler never touches the right list. The view fields and the back-button click are wired by the
 * Butter Knife binder.
 */
package com.my.aihhy.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.aihhy.R;
import com.my.aihhy.aiui.adapter.draw.CursesAdapter;
import com.my.aihhy.aiui.adapter.draw.AiCursesLeftAdapter;
import com.my.aihhy.network.bean.AiCursesBean;
import com.my.aihhy.utils.FileUtils;
import com.my.aihhy.utils.GsonUtils;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AIDrawCursesActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.left_rv)
    RecyclerView mLeftRv;
    @BindView(R.id.right_rv)
    RecyclerView mRightRv;
    @BindView(R.id.type_tv)
    TextView mTypeTv;

    private AiCursesLeftAdapter listAdapter;
    private CursesAdapter cursesAdapter;
    /**
     * Concatenates each entry's getList() in file order, so two entries with 3 and 2 items give 5
     * right-hand rows. The list is only ever appended to, so a second loadCurses call would add
     * every row again.
     */
    private List<AiCursesBean.ListDTOX> cursesList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_curses;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        loadCurses();
    }

    /**
     * Reads the bundled ai_curses.data JSON; when the read comes back empty, cursesList stays
     * empty and neither list gets an adapter or layout manager.
     */
    private void loadCurses() {
        String data = FileUtils.readJson(this, "ai_curses.data");
        if (!StringUtil.isEmpty(data)) {
            List<AiCursesBean> result = GsonUtils.jsonToList(data, AiCursesBean.class);
            cursesAdapter = new CursesAdapter(this);
            cursesAdapter.setData(result);
            // Forwards the adapter's click callback to onItemClick, which needs only the position.
            cursesAdapter.setOnItemClickListener((recyclerView, view, position) ->
                onItemClick(recyclerView,view,position));
            mLeftRv.setLayoutManager(new LinearLayoutManager(AIDrawCursesActivity.this));
            mLeftRv.setAdapter(cursesAdapter);
            // ArrayList.addAll throws NullPointerException if an entry's getList() returns null.
            for (AiCursesBean aiCursesBean : result) {
                cursesList.addAll(aiCursesBean.getList());
            }
            listAdapter = new AiCursesLeftAdapter(this);
            listAdapter.setData(cursesList);
            mRightRv.setLayoutManager(new LinearLayoutManager(this));
            mRightRv.setAdapter(listAdapter);
        }
    }

    private void onItemClick(RecyclerView recyclerView, View view, int position) {
        // The position comes straight from the left adapter, so it indexes the parsed top-level
        // entries.
        cursesAdapter.selectItem(position);
    }

    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }
}
