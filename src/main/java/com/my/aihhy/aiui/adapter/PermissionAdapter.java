/*
 * Fills a list with one row per permission, showing a labelled description and a tip taken from
 * two parallel lists at the same index. The row count follows the tips list, so descriptions must
 * hold at least as many entries. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.my.aihhy.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.aihhy.R;

import java.util.List;

public class PermissionAdapter extends BaseAdapter {

    Context context;
    List<String> descriptions, tips;

    public PermissionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero rows until setTips is called; descriptions alone does not add any.
        return tips == null ? 0 : tips.size();
    }

    @Override
    public Object getItem(int i) {
        return tips.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new row is inflated without a parent and tagged with its holder, and a recycled row
        // reuses the holder from its tag.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_permission,null);
            viewHolder=new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)view.getTag();
        }
        // The description gets a fixed label in front; index i is bounded by the tips count, so a
        // shorter descriptions list throws here.
        viewHolder.mPermissionTv.setText(String.format("权限使用说明:%s",descriptions.get(i)));
        viewHolder.mTipTv.setText(tips.get(i));
        return view;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public void setDescriptions(List<String> descriptions) {
        this.descriptions = descriptions;
    }

    static class ViewHolder {
        @BindView(R.id.m_permission_tv)
        TextView mPermissionTv;
        @BindView(R.id.m_tip_tv)
        TextView mTipTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
