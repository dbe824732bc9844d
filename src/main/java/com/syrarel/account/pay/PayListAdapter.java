/*
 * ListView adapter that shows PayModel payment options as single-choice rows, each with an icon, a
 * name and a radio image. getView recycles rows through a ViewHolder kept in the row's tag and
 * fills them in setData. It also attaches a click listener that clears every selection, selects
 * the clicked model and refreshes the list. The selection lives in the shared PayModel objects,
 * and getChecked reads it back.
 */
package com.syrarel.account.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevex.rencai.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PayListAdapter extends BaseAdapter {
    private static final String WE_XIN_PAY = "微信支付";
    private static final String ZHI_FU_BAO_PAY = "支付宝支付";

    Context mContext;
    ArrayList<PayModel> mData;

    public PayListAdapter(Context context, ArrayList<PayModel> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return (mData == null || mData.size() <= 0) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the PayModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the row layout's root layout params are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pay, null);
            holder = new ViewHolder();
            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.pay_list_item_layout);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.pay_list_item_image);
            holder.mTextName = (TextView) convertView.findViewById(R.id.pay_list_item_name);
            holder.mCheckStatus = (ImageView) convertView.findViewById(R.id.pay_list_item_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        PayModel payModel = mData.get(position);
        // The model is stored on the clicked layout's tag, so the listener reads the row's current
        // model from the view. A recycled row gets its tag overwritten on every getView.
        holder.mLayout.setTag(payModel);
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PayModel payModel1 = (PayModel) v.getTag();
                switch (v.getId()) {
                    case R.id.pay_list_item_layout:
                        // Both branches run the same steps, so whatever the comparison yields, a
                        // click clears all selections, selects this model and redraws.
                        if (WE_XIN_PAY.equals(mContext.getPackageName())) {
                            clearCheck();
                            payModel1.setSelectedStatus(true);
                            notifyDataSetChanged();
                        } else {
                            clearCheck();
                            payModel1.setSelectedStatus(true);
                            notifyDataSetChanged();
                        }
                        break;

                    default:

                        break;
                }
            }
        });
        return convertView;
    }


    private void setData(ViewHolder holder, int position) {
        PayModel payModel = mData.get(position);
        // A name matching neither constant leaves the icon, text and colours from whatever row
        // this view showed last, since only these two branches set them.
        if (WE_XIN_PAY.equals(mData.get(position).getPayName())) {
            holder.mImageView.setImageResource(R.drawable.icon_pay_weixin);
            holder.mTextName.setText(mData.get(position).getPayName());
            holder.mTextName.setTextColor(mContext.getResources().getColor(R.color.yellow));
            holder.mLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg));
        } else if (ZHI_FU_BAO_PAY.equals(mData.get(position).getPayName())) {
            holder.mImageView.setImageResource(R.drawable.icon_pay_zhifubao);
            holder.mTextName.setText(mData.get(position).getPayName());
            holder.mTextName.setTextColor(mContext.getResources().getColor(R.color.yellow));
            holder.mLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg));
        }
        // The radio image is set on every call, so a recycled row never shows a stale check.
        if (payModel.isSelectedStatus()) {
            holder.mCheckStatus.setBackgroundResource(R.drawable.icon_radio_button_choose);
        } else {
            holder.mCheckStatus.setBackgroundResource(R.drawable.icon_radio_button_not_choose);
        }
    }

    private void clearCheck() {
        // notifyDataSetChanged runs once per item it unselects. With a single selected item that
        // is one call, plus the one the click listener makes afterwards.
        for (PayModel temp : mData) {
            if (temp.isSelectedStatus()) {
                temp.setSelectedStatus(false);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the first selected model in list order, or null when none is selected.
     */
    public PayModel getChecked() {
        Iterator<PayModel> iterator = mData.iterator();
        while (iterator.hasNext()) {
            PayModel payModel = iterator.next();
            if (payModel.isSelectedStatus()) return payModel;
        }
        return null;
    }

    public final class ViewHolder {
        LinearLayout mLayout;
        ImageView mImageView;
        TextView mTextName;
        ImageView mCheckStatus;
    }
}
