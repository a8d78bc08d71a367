/*
 * Binds party records to list rows that show city, name, address, mobile and phone, hiding any
 * address or number that is empty, and places a call when the mobile or phone number or its icon
 * is tapped. The constructor keeps a snapshot of the entries in arraylist, and filter rebuilds the
 * shown list from that snapshot. filter also stores the query in charText, which getView later
 * uses to colour the matching part of the name red. Click listeners read the row position from the
 * view tag and copy that row's number into the shared mob or phone field before calling the dial
 * method, which reads that field.
 */
package com.jaltanor.kspl_employee.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.PartyModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class AddServicePartyListAdapter extends ArrayAdapter<PartyModel> {
    PartyModel partyModel;
    Spannable spanText;
    /**
     * charText holds the query exactly as last passed to filter, with spaces and case unchanged.
     * mob and phone hold the number of the last tapped row for the dial methods. Inside getView,
     * the local TextView named phone hides the phone field.
     */
    String charText, mob, phone;
    String mobile_number, phone_number;
    /**
     * Shared by getView and both listeners and overwritten on each call, so it holds only the most
     * recent position.
     */
    int pos;
    /**
     * Snapshot of the entries taken at construction. filter always rebuilds from it, so entries
     * added to the shown list afterwards are dropped once filter runs.
     */
    ArrayList<PartyModel> arraylist;
    /**
     * The same list object handed to the ArrayAdapter super constructor, so clearing and refilling
     * it here changes what the adapter displays.
     */
    private List<PartyModel> partyModelList;
    private Context mCtx;

    public AddServicePartyListAdapter(List<PartyModel> partyModelList, Context mCtx) {
        super(mCtx, R.layout.party_list_adapter, partyModelList);
        this.partyModelList = partyModelList;
        this.mCtx = mCtx;
        this.arraylist = new ArrayList<PartyModel>();
        this.arraylist.addAll(partyModelList);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A new row is inflated on every call and convertView is never reused, so each row gets
        // fresh tags and listeners.
        @SuppressLint({"ViewHolder", "InflateParams"}) View listItemView = inflater.inflate(R.layout.party_list_adapter, null, true);

        TextView led_name = listItemView.findViewById(R.id.led_name);
        TextView mob1 = listItemView.findViewById(R.id.mobile1);
        TextView phone = listItemView.findViewById(R.id.phone);
        ImageView mob1_img = listItemView.findViewById(R.id.mob1_img);
        ImageView phone_img = listItemView.findViewById(R.id.phone_img);
        TextView address = listItemView.findViewById(R.id.address);
        TextView city = listItemView.findViewById(R.id.city);
        pos = position;
        // The shown list is deduplicated in place before the row is read. LinkedHashSet keeps
        // first occurrences in their original order, so [A, B, A] becomes [A, B]; equality comes
        // from PartyModel's equals and hashCode.
        HashSet hashSet = new LinkedHashSet();
        hashSet.addAll(partyModelList);
        partyModelList.clear();
        partyModelList.addAll(hashSet);
        partyModel = partyModelList.get(pos);

        city.setText(partyModel.getCity());
        led_name.setText(partyModel.getLedname());
        // Only an exact empty string hides the field; a null address is not equal to "" and takes
        // the visible branch.
        if ("".equals(partyModel.getAddress())) {
            address.setVisibility(View.GONE);
        } else {
            address.setVisibility(View.VISIBLE);
            address.setText(partyModel.getAddress());
        }
        if ("".equals(partyModel.getMobile())) {
            mob1_img.setVisibility(View.GONE);
            mob1.setVisibility(View.GONE);
        } else {
            mob1_img.setVisibility(View.VISIBLE);
            mob1.setVisibility(View.VISIBLE);
            mob1.setText(partyModel.getMobile() + "");
        }
        if ("".equals(partyModel.getPhone())) {
            phone_img.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
        } else {
            phone_img.setVisibility(View.VISIBLE);
            phone.setVisibility(View.VISIBLE);
            phone.setText(partyModel.getPhone() + "");
        }
        // The row position is stored as a tag on all four clickable views so that the two shared
        // listeners can tell which row was tapped.
        mob1_img.setTag(position);
        mob1.setTag(position);
        mob1.setOnClickListener(callListner);
        phone.setTag(position);
        phone.setOnClickListener(phonecallListner);
        phone_img.setTag(position);
        mob1_img.setOnClickListener(callListner);
        phone_img.setOnClickListener(phonecallListner);
        // The name is upper-cased with the default locale and compared case-sensitively with
        // charText as stored by filter. The first match is coloured red from start to start plus
        // length, so "CITY STORES" with "STO" colours 5 to 8. When a match is found, the label
        // shows the upper-cased name.
        String name = partyModel.getLedname().toUpperCase(Locale.getDefault());
        System.out.println(charText);
        if (charText != null) {
            if (name.contains(charText)) {
                int start = name.indexOf(charText);
                int end = start + charText.length();
                spanText = Spannable.Factory.getInstance().newSpannable(name);
                spanText.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                led_name.setText(spanText);
            }
        }
        // Even positions are gray and odd positions white, giving striped rows.
        if (position % 2 == 0)
            listItemView.setBackgroundColor(mCtx.getResources().getColor(R.color.gray));
        else
            listItemView.setBackgroundColor(mCtx.getResources().getColor(R.color.white));

        return listItemView;

    }

    /**
     * The tag gives the position, the record is read from the currently shown list, and its mobile
     * is stored in mob before callmobNumber reads it.
     */
    private View.OnClickListener callListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pos = (Integer) v.getTag();
            partyModel = partyModelList.get(pos);
            mob = partyModel.getMobile();
            callmobNumber();
        }
    };
    /**
     * Same flow as callListner, but the fixed-line number goes into the phone field for
     * callPhoneNumber.
     */
    private View.OnClickListener phonecallListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pos = (Integer) v.getTag();
            partyModel = partyModelList.get(pos);
            phone = partyModel.getPhone();
            callPhoneNumber();
        }
    };

    //calling to party on phone
    public void callmobNumber() {
        // Without CALL_PHONE granted, this only requests the permission, casting the context to
        // Activity, and does not dial, so the user has to tap again. With the permission, it
        // builds a tel: URI from mob and starts ACTION_CALL, which dials directly.
        try {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CALL_PHONE}, 101);
            } else {
                mobile_number = "tel:" + mob;
                Intent mobile_intent = new Intent(Intent.ACTION_CALL);
                mobile_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mobile_intent.setData(Uri.parse(mobile_number));
                getContext().startActivity(mobile_intent);
            }
        } catch (Exception e) {
            // Any exception, such as a ClassCastException from the Activity cast or no activity
            // able to take the intent, is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Mirrors callmobNumber, but dials the phone field that phonecallListner sets.
     */
    public void callPhoneNumber() {
        try {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CALL_PHONE}, 101);
            } else {
                phone_number = "tel:" + phone;
                Intent phone_intent = new Intent(Intent.ACTION_CALL);
                phone_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                phone_intent.setData(Uri.parse(phone_number));
                getContext().startActivity(phone_intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the raw query, removes spaces, upper-cases it, then refills the shown list from the
     * snapshot; an empty result restores every entry. An entry matches if its name, stripped of
     * every character except '.', letters, digits, '_' and '-', contains the query, or if its user
     * name, mobile or phone contains it after upper-casing only. For example, "city st" becomes
     * "CITYST" and matches the name "City Stores". All four getters must return non-null values.
     */
    public void filter(String charText) {
        this.charText = charText;
        charText = charText.replace(" ", "");
        charText = charText.toUpperCase(Locale.getDefault());
        partyModelList.clear();
        if (charText.length() == 0) {
            partyModelList.addAll(arraylist);
        } else {
            for (PartyModel wv : arraylist) {
                if (wv.getLedname().toUpperCase(Locale.getDefault()).replaceAll("[^.a-zA-Z0-9_-]", "").contains(charText)  || wv.getUsernm().toUpperCase(Locale.getDefault()).contains(charText) || wv.getMobile().toUpperCase(Locale.getDefault()).contains(charText)|| wv.getPhone().toUpperCase(Locale.getDefault()).contains(charText)) {
                    partyModelList.add(wv);
                }
            }
        }
        // The list was changed directly rather than through ArrayAdapter's add or clear, so this
        // call is what redraws the rows.
        notifyDataSetChanged();
    }
}
