/*
 * ArrayAdapter that lists download-setup records, showing party name, address, date, contact
 * number and email. It also filters the list by party name. The constructor keeps the caller's
 * list as the displayed list, which is also the list the ArrayAdapter counts, and copies its
 * entries into arraylist as a master snapshot. filter clears the displayed list, refills it from
 * that snapshot and notifies the view. Entries the caller adds to the list after construction are
 * not in the snapshot, so the next filter call drops them.
 */
package com.jaltanor.kspl_employee.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.SetupdownloadModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListDownloadSetupAdapter extends ArrayAdapter<SetupdownloadModel> {

    private Context mCtx;
    private List<SetupdownloadModel> setupdownloadModelList;

    SetupdownloadModel setupdownloadModel;
    int pos;

    Spannable spanText;

    String charText;


    /**
     * Master copy of all entries taken at construction; filter reads it and never changes it.
     */
    ArrayList<SetupdownloadModel> arraylist;

    public ListDownloadSetupAdapter(List<SetupdownloadModel> setupdownloadModelList, Context mCtx) {
        super(mCtx, R.layout.listview_download_setup_adapter, setupdownloadModelList);
        this.setupdownloadModelList = setupdownloadModelList;
        this.mCtx = mCtx;
        this.arraylist = new ArrayList<SetupdownloadModel>();
        // Copies the entries into a separate list, so clearing setupdownloadModelList inside
        // filter does not lose them.
        this.arraylist.addAll(setupdownloadModelList);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A new row is inflated on every call and the recycled view argument is ignored, so old
        // content never shows through.
        View listViewItem = inflater.inflate(R.layout.listview_download_setup_adapter, null, true);

        TextView party_name = (TextView) listViewItem.findViewById(R.id.party_name_text);
        TextView address = (TextView) listViewItem.findViewById(R.id.address_text);
        TextView date = (TextView) listViewItem.findViewById(R.id.date_text);

        TextView contact = (TextView) listViewItem.findViewById(R.id.contact_text);
        TextView email = (TextView) listViewItem.findViewById(R.id.email_text);


        pos = position;
        // The index is into the displayed list, which filter may have shortened since the last
        // refresh.
        setupdownloadModel = setupdownloadModelList.get(position);

        party_name.setText(setupdownloadModel.getParty_name());
        address.setText(setupdownloadModel.getAddress());
        date.setText(setupdownloadModel.getDate());
        contact.setText(setupdownloadModel.getContact1());
        email.setText(setupdownloadModel.getEmail());

        return listViewItem;
    }

    /**
     * Case-insensitive substring search on the party name. Characters other than letters, digits,
     * '_' and '-' are first stripped from the name and the query, so "A.B Traders" becomes
     * "ABTRADERS". An empty query restores every entry. A null query throws.
     */
    public void filter(String charText) {

        // Stores the query as typed, before the local variable is uppercased and stripped.
        this.charText = charText;
        charText = charText.toUpperCase(Locale.getDefault()).replaceAll("[^a-zA-Z0-9_-]", "");
        // The displayed list is the same object the ArrayAdapter counts, so clearing and refilling
        // it changes getCount before the notify call.
        setupdownloadModelList.clear();
        if (charText.length() == 0) {
            setupdownloadModelList.addAll(arraylist);
        } else {
            for (SetupdownloadModel setupdownloadModel : arraylist) {
                // Each name gets the same normalization as the query, so punctuation and case
                // cannot stop a match; a null party name throws NullPointerException.
                if (setupdownloadModel.getParty_name().toUpperCase(Locale.getDefault()).replaceAll("[^a-zA-Z0-9_-]", "")
                        .contains(charText)) {
                    setupdownloadModelList.add(setupdownloadModel);
                }
            }
        }
        // Without this call the ListView keeps showing the rows it had before filtering.
        notifyDataSetChanged();
    }

}
