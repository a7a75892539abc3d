/*
 * Shows AI drawing prompt examples as a list of plain strings: each holder inflates the example
 * item layout once, finds its text view, and on every bind puts that row's string into it.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.aihhy.R;

/**
 * AI绘画的提示词示例
 *
 */
public class AiDrawExampleAdapter extends AiDrawBaseAdapter<String> {


    public AiDrawExampleAdapter(Context context) {
        super(context);
    }

    @Override
    public @NonNull BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A new holder is returned for every view type, because all rows share one layout.
        return new ExampleViewHolder();
    }

    private final class ExampleViewHolder extends BaseHolder {

        private final TextView contentTv;

        private ExampleViewHolder() {
            super(R.layout.item_ai_draw_example);
            contentTv = findViewById(R.id.content_tv);
        }

        @Override
        public void convert(int position) {
            // Holders are reused, so the text is replaced on each bind rather than set only once.
            contentTv.setText(getItem(position));
        }
    }
}
