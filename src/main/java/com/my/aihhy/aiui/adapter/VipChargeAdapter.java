/*
 * Shows VIP purchase plans as rows with a plan label, a per-day price hint, the promotion price
 * and a struck-through original price. getView recycles rows through a ViewHolder in the view tag
 * and formats each ChargeInfo, whose quantity is parsed as a whole number of months. setCharges
 * only stores the list, and selectedPosition, starting at 0, picks the row drawn with the
 * highlighted background.
 */
package com.my.aihhy.aiui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.aihhy.R;
import com.my.aihhy.manager.bean.ChargeInfo;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.Utils;

import java.util.List;

public class VipChargeAdapter extends BaseAdapter {

    Context context;
    List<ChargeInfo> charges;
    /**
     * Starts at 0, so the first plan is shown as selected before the user taps anything.
     */
    public int selectedPosition = 0;


    public VipChargeAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return charges == null ? 0 : charges.size();
    }

    @Override
    public Object getItem(int position) {
        return charges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_vip2, null);
            holder = new ViewHolder();
            holder.container = convertView.findViewById(R.id.layout);
            holder.timeText = convertView.findViewById(R.id.m_time_tv);
            holder.priceText = convertView.findViewById(R.id.m_price_tv);
            holder.oldPriceText = convertView.findViewById(R.id.m_old_price_tv);
            holder.unitText = convertView.findViewById(R.id.m_unit_tv);
            holder.tipText = convertView.findViewById(R.id.m_tip_tv);
            holder.discountView = convertView.findViewById(R.id.discounts_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Only the first row gets the discount badge; the other rows hide it explicitly because
        // rows are recycled.
        if (position == 0) {
            holder.discountView.setVisibility(View.VISIBLE);
        } else {
            holder.discountView.setVisibility(View.GONE);
        }
        if (selectedPosition == position) {
            holder.container.setBackgroundResource(R.drawable.rect_purse_gray_11);
        } else {
            holder.container.setBackgroundResource(R.drawable.rect_2a2a46_r11_nor);
        }
        // Without a title the label is built from the quantity as "N个月" and the tip gets a "低至"
        // prefix; with a title the title becomes the label and the tip has no prefix. Quantity
        // must be numeric, or Integer.parseInt throws NumberFormatException.
        if (StringUtil.isEmpty(charges.get(position).getTitle())) {
            // Quantities of 360 or more show the lifetime label with a fixed per-day tip instead
            // of a computed one.
            if (Integer.parseInt(charges.get(position).getQuantity()) >= 360) {
                holder.timeText.setText("终身会员");
                holder.tipText.setText("0.1元/天");
            } else {
                holder.timeText.setText(charges.get(position).getQuantity() + "个月");
                // Days are taken as quantity times 30, so quantity "3" passes "90" to Utils.div as
                // the divisor of the promotion price.
                holder.tipText.setText("低至" + Utils.div(charges.get(position).getPromotionPrice(), (Integer.parseInt(charges.get(position).getQuantity()) * 30) + "", 1) + "元/天");
            }
        } else {
            if (Integer.parseInt(charges.get(position).getQuantity()) >= 360) {
                holder.tipText.setText("0.1元/天");
                holder.timeText.setText("终身会员");
            } else {
                holder.timeText.setText(charges.get(position).getTitle());
                holder.tipText.setText(Utils.div(charges.get(position).getPromotionPrice(), (Integer.parseInt(charges.get(position).getQuantity()) * 30) + "", 1) + "元/天");
            }
        }
        holder.priceText.setText(Utils.setFormat("#.##", charges.get(position).getPromotionPrice()));
        holder.oldPriceText.setText("原价" + Utils.setFormat("#.##", charges.get(position).getPrice()));
        // setFlags replaces the paint's flags with strike-through only, so the next line turns
        // anti-aliasing back on.
        holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.oldPriceText.getPaint().setAntiAlias(true);// 抗锯齿
        return convertView;
    }

    public void setCharges(List<ChargeInfo> charges) {
        this.charges = charges;
    }

    private static class ViewHolder {
        TextView timeText;
        TextView priceText;
        TextView oldPriceText;
        TextView unitText;
        TextView tipText;
        ImageView discountView;
        LinearLayout container;
    }
}
