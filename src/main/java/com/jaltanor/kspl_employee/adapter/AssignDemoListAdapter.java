/*
 * Shows demo records as rows with party, contact, email, address, request date, booked-by name and
 * two remarks, hiding a remark that is empty or the literal text "null". A snapshot taken in the
 * constructor lets filter match on employee, booked-by or assign-to name, and lets filterparty
 * match on party name. Both methods rebuild demoModelList from the snapshot and redraw. The
 * feedback button and assign layout are made visible on every row.
 */
package com.jaltanor.kspl_employee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.DemoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AssignDemoListAdapter extends ArrayAdapter<DemoModel> {
    String charText;
    Context mCtx;
    DemoModel demoModel;
    /**
     * Copy of the entries at construction. Both filter methods restore from it, so an empty query
     * brings back every entry.
     */
    ArrayList<DemoModel> arraylist;
    /**
     * The same list given to the super constructor, so the filters change the displayed rows by
     * clearing and refilling it.
     */
    private List<DemoModel> demoModelList;

    public AssignDemoListAdapter(List<DemoModel> demoModelList, Context mCtx) {
        super(mCtx, R.layout.asign_demo_list_adapter, demoModelList);
        this.demoModelList = demoModelList;
        this.arraylist = new ArrayList<DemoModel>();
        this.arraylist.addAll(demoModelList);
        this.mCtx = mCtx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A fresh row is inflated for every position and convertView is not reused.
        @SuppressLint({"ViewHolder", "InflateParams"}) View listItemView = inflater.inflate(R.layout.asign_demo_list_adapter, null, true);
        TextView party_name = listItemView.findViewById(R.id.party_name);
        TextView contact_no = listItemView.findViewById(R.id.contact_no);
        TextView email = listItemView.findViewById(R.id.email);
        TextView rqt_date_text = listItemView.findViewById(R.id.rqt_date_text);
        TextView address = listItemView.findViewById(R.id.address);
        AppCompatButton feedback_btn = listItemView.findViewById(R.id.feedback_btn);
        LinearLayout assign_lay = listItemView.findViewById(R.id.assign_lay);
        TextView remark_text = listItemView.findViewById(R.id.remark_text);
        TextView assign_text = listItemView.findViewById(R.id.assign_text);
        TextView remark1_text = listItemView.findViewById(R.id.remark1_text);
        TextView assign_by_text = listItemView.findViewById(R.id.assign_by_text);

        demoModel = demoModelList.get(position);

        party_name.setText(demoModel.getParty_name());
        contact_no.setText(demoModel.getContact_number());
        address.setText(demoModel.getAddress());
        email.setText(demoModel.getEmail());

        // A remark is shown only when it is neither "" nor the string "null". equals is called on
        // the getter result, so getRemark1 and getRemark must not return null.
        if (!demoModel.getRemark1().equals("") && !demoModel.getRemark1().equals("null")) {
            remark1_text.setVisibility(View.VISIBLE);
            remark1_text.setText(demoModel.getRemark1());
        } else {
            remark1_text.setVisibility(View.GONE);
        }
        if (!demoModel.getRemark().equals("") && !demoModel.getRemark().equals("null")) {
            remark_text.setVisibility(View.VISIBLE);
            remark_text.setText(demoModel.getRemark());
        } else {
            remark_text.setVisibility(View.GONE);
        }

        assign_by_text.setText(demoModel.getBooked_by());
        feedback_btn.setVisibility(View.VISIBLE);
        assign_lay.setVisibility(View.VISIBLE);
        // The request date is shown after the prefix "Rqt. dt.:-".
        rqt_date_text.setText("Rqt. dt.:-" + demoModel.getDemo_entry_date());
        return listItemView;
    }

    /**
     * The query is upper-cased and stripped of spaces. Each of the three names is upper-cased and
     * stripped to letters, digits, '_' and '-'. An entry is kept if any name contains the query;
     * "sales team" becomes "SALESTEAM" and matches "Sales Team-2", which becomes "SALESTEAM-2".
     */
    public void filter(String charText) {
        this.charText = charText;
        charText = charText.toUpperCase(Locale.getDefault());
        charText = charText.replaceAll(" ", "");
        demoModelList.clear();
        if (charText.length() == 0) {
            demoModelList.addAll(arraylist);
        } else {
            for (DemoModel wv : arraylist) {
                if (wv.getEmpname().toUpperCase(Locale.getDefault()).replaceAll("[^a-zA-Z0-9_-]", "").contains(charText) || wv.getBooked_by().toUpperCase(Locale.getDefault()).replaceAll("[^a-zA-Z0-9_-]", "").contains(charText) || wv.getAssign_too().toUpperCase(Locale.getDefault()).replaceAll("[^a-zA-Z0-9_-]", "").contains(charText)) {
                    demoModelList.add(wv);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same normalisation as filter, applied to the party name only; the query "field l" becomes
     * "FIELDL" and matches "Green Field Ltd", which becomes "GREENFIELDLTD".
     */
    public void filterparty(String charText) {
        this.charText = charText;
        charText = charText.toUpperCase(Locale.getDefault());
        charText = charText.replaceAll(" ", "");
        demoModelList.clear();
        if (charText.length() == 0) {
            demoModelList.addAll(arraylist);
        } else {
            for (DemoModel wv : arraylist) {
                if (wv.getParty_name().toUpperCase(Locale.getDefault()).replaceAll("[^a-zA-Z0-9_-]", "").contains(charText)) {
                    demoModelList.add(wv);
                }
            }
        }
        notifyDataSetChanged();
    }
}
