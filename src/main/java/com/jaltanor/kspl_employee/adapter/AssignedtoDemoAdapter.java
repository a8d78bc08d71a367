/*
 * Shows assigned demo records as rows with party, contact numbers, address, demo request, two
 * labelled remarks, a booked-by to assigned-to chain and an image chosen by demo nature. As in the
 * other list adapters, the constructor copies the entries into arraylist. filter matches on
 * assignment names and filterparty on party name, and each refills assignedDemoList from that copy
 * before calling notifyDataSetChanged.
 */
package com.jaltanor.kspl_employee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.AssignedDemo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AssignedtoDemoAdapter extends ArrayAdapter<AssignedDemo> {
    AssignedDemo assignedDemoModel;
    int pos;
    /**
     * Reset for every row, so a second number from an earlier row never carries over.
     */
    String contact1 = "";
    String charText;
    ArrayList<AssignedDemo> arraylist;
    /**
     * Shared with the ArrayAdapter super constructor, so clearing and refilling it changes the
     * displayed rows.
     */
    private List<AssignedDemo> assignedDemoList;
    private Context mCtx;

    public AssignedtoDemoAdapter(List<AssignedDemo> assignedDemoList, Context mCtx) {
        super(mCtx, R.layout.asigned_demo_adapter, assignedDemoList);
        this.assignedDemoList = assignedDemoList;
        this.arraylist = new ArrayList<AssignedDemo>();
        this.arraylist.addAll(assignedDemoList);
        this.mCtx = mCtx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        @SuppressLint({"ViewHolder", "InflateParams"}) View listItemView = inflater.inflate(R.layout.asigned_demo_adapter, null, true);

        TextView party_name = listItemView.findViewById(R.id.party_name);
        TextView contact_no = listItemView.findViewById(R.id.contact_no);
        TextView email = listItemView.findViewById(R.id.email);
        TextView address = listItemView.findViewById(R.id.address);
        TextView assign_text = listItemView.findViewById(R.id.assign_text);
        TextView remark = listItemView.findViewById(R.id.remark);
        TextView remark1 = listItemView.findViewById(R.id.remark1);
        TextView demo_request_text = listItemView.findViewById(R.id.demo_request_text);
        ImageView demo_nature_img = listItemView.findViewById(R.id.demo_nature_img);


        assignedDemoModel = assignedDemoList.get(position);

        party_name.setText(assignedDemoModel.getParty_name());
        // A non-null second contact is appended after a comma: "111" and "222" show as "111, 222".
        // Unlike the remarks, the text "null" is not checked here and would be shown.
        if (assignedDemoModel.getContact1() != null) {
            contact1 = ", " + assignedDemoModel.getContact1();
        } else {
            contact1 = "";
        }
        contact_no.setText(assignedDemoModel.getContact_number() + contact1);
        address.setText(assignedDemoModel.getAddress());
        demo_request_text.setText(assignedDemoModel.getDemo_request());
        // Remarks are labelled "Remark#1:- " and "Remark#2:- " and hidden when they are "" or
        // "null".
        if (!assignedDemoModel.getRemark().equals("") && !assignedDemoModel.getRemark().equals("null")) {
            remark.setVisibility(View.VISIBLE);
            remark.setText("Remark#1:- " + assignedDemoModel.getRemark());
        } else {
            remark.setVisibility(View.GONE);
        }

        if (!assignedDemoModel.getRemark1().equals("") && !assignedDemoModel.getRemark1().equals("null")) {
            remark1.setVisibility(View.VISIBLE);
            remark1.setText("Remark#2:- " + assignedDemoModel.getRemark1());
        } else {
            remark1.setVisibility(View.GONE);
        }

        // The chain is written when at least one of the three fields is not "null" and at least
        // one is not "", with the two groups checked separately. Booked_by "A", assign_too "" and
        // asign_to_name "B" give "A -> B"; with assign_too "C" the result is "A -> C -> B". When
        // the condition fails, assign_text keeps its layout text.
        if ((!assignedDemoModel.getBooked_by().equals("null") || !assignedDemoModel.getAsign_to_name().equals("null") || !assignedDemoModel.getAssign_too().equals("null")) && (!assignedDemoModel.getBooked_by().equals("") || !assignedDemoModel.getAsign_to_name().equals("") || !assignedDemoModel.getAssign_too().equals(""))) {

            if (!assignedDemoModel.getAssign_too().equals("") && !assignedDemoModel.getAssign_too().equals("null")) {
                assign_text.setText(assignedDemoModel.getBooked_by() + " -> " + assignedDemoModel.getAssign_too() + " -> " + assignedDemoModel.getAsign_to_name());
            } else {
                assign_text.setText(assignedDemoModel.getBooked_by() + " -> " + assignedDemoModel.getAsign_to_name());
            }
        }
        // A demo nature of "1", "null" or "" shows the clear drawable; any other value shows
        // check_true.
        if (assignedDemoModel.getDemo_nature().equals("1") || assignedDemoModel.getDemo_nature().equals("null") || assignedDemoModel.getDemo_nature().equals("")) {
            demo_nature_img.setBackgroundResource(R.drawable.clear);

        } else {
            demo_nature_img.setBackgroundResource(R.drawable.check_true);
        }
        return listItemView;

    }

    /**
     * Spaces are removed and the query upper-cased; the assign-to name, booked-by name and
     * assign-to field are upper-cased and stripped to letters, digits, '_' and '-', and an entry
     * is kept if any of them contains the query.
     */
    public void filter(String charText) {
        this.charText = charText;
        charText = charText.replaceAll(" ", "");
        charText = charText.toUpperCase(Locale.getDefault());
        assignedDemoList.clear();
        if (charText.length() == 0) {
            assignedDemoList.addAll(arraylist);
        } else {
            for (AssignedDemo wv : arraylist) {
                if (wv.getAsign_to_name().toUpperCase(Locale.getDefault()).replaceAll("[^a-zA-Z0-9_-]", "").contains(charText) || wv.getBooked_by().toUpperCase(Locale.getDefault()).replaceAll("[^a-zA-Z0-9_-]", "").contains(charText) || wv.getAssign_too().toUpperCase(Locale.getDefault()).replaceAll("[^a-zA-Z0-9_-]", "").contains(charText)) {
                    assignedDemoList.add(wv);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same normalisation applied to the party name alone; an empty query restores every entry.
     */
    public void filterparty(String charText) {
        this.charText = charText;
        charText = charText.replaceAll(" ", "");
        charText = charText.toUpperCase(Locale.getDefault());
        assignedDemoList.clear();
        if (charText.length() == 0) {
            assignedDemoList.addAll(arraylist);
        } else {
            for (AssignedDemo wv : arraylist) {
                if (wv.getParty_name().toUpperCase(Locale.getDefault()).replaceAll("[^a-zA-Z0-9_-]", "").contains(charText)) {
                    assignedDemoList.add(wv);
                }
            }
        }
        notifyDataSetChanged();
    }
}
