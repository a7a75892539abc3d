package com.my.aihhy.aiui.adapter.draw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.aihhy.R;
import com.my.aihhy.network.bean.SendBottomBean;

/**
 * Rows show a picture from getSendBottomPic() and the text from getSendBottomTitle().
 */
public class SendBottomAdapter extends BaseQuickAdapter<SendBottomBean,SendBottomAdapter.SendBottomHolder> {
    public SendBottomAdapter() {
        super(R.layout.adapter_send_bottom);
    }

    @Override
    protected void convert(@NonNull SendBottomHolder holder, SendBottomBean item) {
        ImageView send_bottom_pic = holder.getView(R.id.send_bottom_pic);
        TextView send_bottom_title = holder.getView(R.id.send_bottom_title);
        // Both the image and the title are set on every bind, so a recycled row is overwritten
        // rather than keeping the previous item's content.
        Glide.with(send_bottom_pic).load(item.getSendBottomPic()).into(send_bottom_pic);
        send_bottom_title.setText(item.getSendBottomTitle());
    }

    static class SendBottomHolder extends BaseViewHolder {
        public SendBottomHolder(@NonNull View view) {
            super(view);
        }
    }
}
