/*
 * Binds a list of strings to rows of the idea layout through BaseQuickAdapter, which inflates the
 * layout and calls convert for each row, placing the string into that row's GradientView.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.baseutils.widget.GradientView;

public class IdeaAdapter  extends BaseQuickAdapter<String, IdeaAdapter.IdeaHolder> {
    public IdeaAdapter() {
        super(R.layout.adapter_idea);
    }
    @Override
    protected void convert(@NonNull IdeaHolder ideaHolder, String s) {
        GradientView textView=ideaHolder.getView(R.id.m_type_tv);
        textView.setText(s);
    }

    /**
     * Named as the adapter's second type parameter so the library builds rows with it; it adds
     * nothing to BaseViewHolder.
     */
    static class IdeaHolder extends BaseViewHolder {
        public IdeaHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
