/*
 * Binds coupon count entries to rows of a spinner layout, each row a single TextView showing the
 * coupon text of the entry at that position. There is no filtering or click handling; the list
 * given to the constructor is read by index only.
 */
package com.jaltanor.kspl_employee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.CouponCountModel;

import java.util.List;

public class CouponCountAdapter extends ArrayAdapter<CouponCountModel> {
    String charText;
    int pos;
    View view;
    CouponCountModel couponCountModel;
    /**
     * The same list passed to the super constructor, so the row count follows its size.
     */
    private List<CouponCountModel> couponCountModelList;
    private Context mCtx;

    public CouponCountAdapter(List<CouponCountModel> couponCountModelList, Context mCtx) {
        super(mCtx, R.layout.coupne_count_spinner_adapter, couponCountModelList);
        this.couponCountModelList = couponCountModelList;
        this.mCtx = mCtx;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A new row is inflated for every position, and convertView is never reused.
        @SuppressLint({"ViewHolder", "InflateParams"}) View listItemView = inflater.inflate(R.layout.coupne_count_spinner_adapter, null, true);

        TextView coupon = (TextView) listItemView.findViewById(R.id.count_coupon_textview);

        // pos is overwritten on each call and holds only the latest position.
        pos = position;
        couponCountModel = couponCountModelList.get(pos);
        coupon.setText(couponCountModel.getCoupon());

        return listItemView;

    }

}
