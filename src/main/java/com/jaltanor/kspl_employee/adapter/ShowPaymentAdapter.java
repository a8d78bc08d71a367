/*
 * Renders each payment record as a row with its date, collector, payer, address, contact number,
 * GSTIN, paid and bill amounts and remark. Non-cash payments also show an instrument number and
 * date. The edit icon starts hidden and becomes visible only when the record's yes_edit value is
 * "Y". Its click handler finds the tapped row through the position stored in the icon's tag and
 * copies that record's fields into local strings. Rows alternate gray and white by position.
 */
package com.jaltanor.kspl_employee.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.ShowPaymentModel;

import java.util.List;

public class ShowPaymentAdapter extends ArrayAdapter<ShowPaymentModel> {

    private List<ShowPaymentModel> showPaymentModelList;
    private Context mCtx;
    int pos;
    ImageView edit_img;
    ShowPaymentModel showPaymentModel;

    public ShowPaymentAdapter(List<ShowPaymentModel> showPaymentModelList, Context mCtx) {
        super(mCtx, R.layout.show_payment_adapter, showPaymentModelList);
        this.showPaymentModelList = showPaymentModelList;
        this.mCtx = mCtx;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        final View rowView = inflater.inflate(R.layout.show_payment_adapter, null, true);
        final TextView pdate = (TextView) rowView.findViewById(R.id.pdate);
        final TextView collected_by = (TextView) rowView.findViewById(R.id.collected_by);
        final TextView payby_name = (TextView) rowView.findViewById(R.id.payby_name);
        final RelativeLayout cheque_lay = (RelativeLayout) rowView.findViewById(R.id.cheque_lay);
        final TextView address = (TextView) rowView.findViewById(R.id.address);
        final TextView mob_num_text = (TextView) rowView.findViewById(R.id.mob_num_text);
        final TextView gstn_text = (TextView) rowView.findViewById(R.id.gstn_text);
        final TextView paid_amount_text = (TextView) rowView.findViewById(R.id.paid_amount_text);
        final TextView bill_amount_text = (TextView) rowView.findViewById(R.id.bill_amount_text);
        final TextView cheque_num_text = (TextView) rowView.findViewById(R.id.cheque_num_text);
        final TextView cheque_date_text = (TextView) rowView.findViewById(R.id.cheque_date_text);
        final TextView remark = rowView.findViewById(R.id.remark);
        edit_img = (ImageView) rowView.findViewById(R.id.edit_img);
        // The icon is hidden first and shown again below only when yes_edit is "Y".
        edit_img.setVisibility(View.GONE);


        showPaymentModel = showPaymentModelList.get(position);
        // Each pass writes the same values from this position's entry, so the result matches a
        // single pass.
        for (int i = 0; i < showPaymentModelList.size(); i++) {
            pdate.setText(showPaymentModel.getPdate());
            collected_by.setText(showPaymentModel.getCollected_by());
            payby_name.setText(showPaymentModel.getPay_by());
            address.setText(showPaymentModel.getAddress());

            // The mobile number is shown when it is not empty. The phone number below overwrites
            // it when both are present, and when both are empty the layout's own text stays.
            if (!"".equals(showPaymentModel.getMobile_num())) {
                mob_num_text.setText(showPaymentModel.getMobile_num());
            }
            if (!"".equals(showPaymentModel.getPhone_num())) {
                mob_num_text.setText(showPaymentModel.getPhone_num());
            }

            // An empty GSTIN is displayed as "UR". Any other value, including null, goes to the
            // else branch.
            if ("".equals(showPaymentModel.getGstin())) {
                gstn_text.setText("UR");
            } else {
                gstn_text.setText(showPaymentModel.getGstin());
            }

            // Only a mode of exactly "Cash" hides the instrument section. Any other mode,
            // including null, shows the instrument date and the document number prefixed with "Ins
            // no.".
            if ("Cash".equals(showPaymentModel.getMode())) {
                cheque_lay.setVisibility(View.GONE);
            } else {
                cheque_lay.setVisibility(View.VISIBLE);
                cheque_date_text.setText(showPaymentModel.getCheque_date());
                cheque_num_text.setText("Ins no." + showPaymentModel.getDoc_no());
            }
            // Html.fromHtml bolds only the amount part. For example, paid "500", mode "Cheque" and
            // collected-for "Bill" give a bold "Paid ₹ 500" followed by " (Cheque) - Bill".
            paid_amount_text.setText(Html.fromHtml("<b>Paid ₹ " + showPaymentModel.getPaid_amount() + "</b>" + " (" + showPaymentModel.getMode() + ')' + " - " + showPaymentModel.getCollected_for()));
            bill_amount_text.setText("Bill- ₹" + showPaymentModel.getBill_amount());

            // An empty remark hides the view, while null is passed to setText.
            if (!"".equals(showPaymentModel.getRemark())) {
                remark.setText(showPaymentModel.getRemark());
            } else {
                remark.setVisibility(View.GONE);
            }

            if ("Y".equals(showPaymentModel.getYes_edit())) {
                edit_img.setVisibility(View.VISIBLE);
            } else {
                edit_img.setVisibility(View.GONE);
            }

        }

        // The position is stored on the view because pos and showPaymentModel are fields that
        // later getView calls overwrite before any tap.
        edit_img.setTag(position);
        edit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = (Integer) v.getTag();
                showPaymentModel = showPaymentModelList.get(pos);

                final String f_pdate = showPaymentModel.getPdate();
                final String f_payid = showPaymentModel.getPayid();
                final String f_remark = showPaymentModel.getRemark();
                final String f_payby_name = showPaymentModel.getPay_by();
                final String f_mob_num_text = showPaymentModel.getMobile_num();
                final String f_bill_amount_text = showPaymentModel.getBill_amount();
                final String f_paid_amount_text = showPaymentModel.getPaid_amount();
                final String f_mode = showPaymentModel.getMode();
                final String f_doc_no = showPaymentModel.getDoc_no();
                final String f_payment_for = showPaymentModel.getCollected_for();
                final String f_memid = showPaymentModel.getMemid();
                final String f_gstn = showPaymentModel.getGstin();
                final String f_phoneNum = showPaymentModel.getPhone_num();
                final String f_bank = showPaymentModel.getBank();
                final String f_cheque_date = showPaymentModel.getCheque_date();
                final String f_chq_path = showPaymentModel.getChq_path();
            }
        });


        // pos ends up holding the last position drawn, not the position of any particular visible
        // row.
        pos = position;
        // alternate row colours
        if (position % 2 == 0)
            rowView.setBackgroundColor(mCtx.getResources().getColor(R.color.gray));
        else
            rowView.setBackgroundColor(mCtx.getResources().getColor(R.color.white));
        return rowView;
    }
}
