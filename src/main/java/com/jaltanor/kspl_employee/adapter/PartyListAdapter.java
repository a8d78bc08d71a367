/*
 * ArrayAdapter that lists parties with ledger name, address, city, mobile and phone. It supports
 * search filtering, red highlighting of the match in the name, and calling either number by
 * tapping it. getView builds a new row, tags the number views with the row position, removes
 * duplicate entries from the displayed list and binds the model at the position. The two click
 * listeners read that tag back, copy the number into a shared field and call callmobNumber or
 * callPhoneNumber. Those methods either request CALL_PHONE permission or start a call. filter
 * rebuilds the displayed list from the arraylist snapshot and stores the raw query in charText,
 * which getView then uses for highlighting.
 */
package com.jaltanor.kspl_employee.adapter;

import android.Manifest;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PartyListAdapter extends ArrayAdapter<PartyModel> {

    private Context mCtx;
    private List<PartyModel> partyModelList;
    /**
     * mob and phone are written by the click listeners just before the call methods read them.
     * Inside getView, the local TextView named phone hides the phone field.
     */
    String mobile_number, mob,phone,phone_number;
    PartyModel partyModel;
    int pos;

    Spannable spanText;

    String charText;


    /**
     * Master copy of all parties taken at construction; filter refills the displayed list from it.
     */
    ArrayList<PartyModel> arraylist;

    public PartyListAdapter(List<PartyModel> partyModelList, Context mCtx) {
        super(mCtx, R.layout.party_list_adapter, partyModelList);
        this.partyModelList = partyModelList;
        this.mCtx = mCtx;
        this.arraylist = new ArrayList<PartyModel>();
        this.arraylist.addAll(partyModelList);
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View listViewItem = inflater.inflate(R.layout.party_list_adapter, null, true);

        TextView led_name = (TextView) listViewItem.findViewById(R.id.led_name);
        TextView address = (TextView) listViewItem.findViewById(R.id.address);
        TextView city = (TextView) listViewItem.findViewById(R.id.city);
        TextView mobile1 = (TextView) listViewItem.findViewById(R.id.mobile1);
        TextView phone = (TextView) listViewItem.findViewById(R.id.phone);
        ImageView mob1_img = (ImageView) listViewItem.findViewById(R.id.mob1_img);
        ImageView phone_img = (ImageView) listViewItem.findViewById(R.id.phone_img);

        // Tags store the position as an Integer, which the listeners turn back into an index
        // through toString and parseInt.
        mob1_img.setTag(position);
        mobile1.setTag(position);
        mobile1.setOnClickListener(callListner);

        phone.setTag(position);
        phone.setOnClickListener(phonecallListner);

        phone_img.setTag(position);
        mob1_img.setOnClickListener(callListner);
        phone_img.setOnClickListener(phonecallListner);



        pos = position;

        //removing duplicate from the list, keeping the order
        Set<PartyModel> set = new LinkedHashSet<PartyModel>();
        // Duplicates are decided by PartyModel's equals and hashCode, and LinkedHashSet keeps the
        // first occurrence in its original order. This runs on every getView call and rewrites the
        // list the ArrayAdapter counts.
        set.addAll(partyModelList);

        //clearing the arraylist
        partyModelList.clear();

        //now again adding the removed duplicates array to the arraylist
        partyModelList.addAll(set);

        partyModel = partyModelList.get(position);

        city.setText(partyModel.getCity());
        led_name.setText(partyModel.getLedname());

        // The literal comes first so a null address takes the else branch instead of throwing.
        if ("".equals(partyModel.getAddress())) {
            address.setVisibility(View.GONE);
        }
        else
          {
            address.setVisibility(View.VISIBLE);
            address.setText(partyModel.getAddress());
        }

        if ("".equals(partyModel.getMobile())){
            mob1_img.setVisibility(View.GONE);
            mobile1.setVisibility(View.GONE);
        }
        else
         {
            mob1_img.setVisibility(View.VISIBLE);
            mobile1.setVisibility(View.VISIBLE);
            // Appending "" turns the value into a String before it is set.
            mobile1.setText(partyModel.getMobile()+"");
        }

        if ("".equals(partyModel.getPhone())){
            phone_img.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
        }
         else
          {
            phone_img.setVisibility(View.VISIBLE);
            phone.setVisibility(View.VISIBLE);
            phone.setText(partyModel.getPhone()+"");
        }


        // highlight the search text inside the party name
        String ledstr = partyModel.getLedname();
        // Uppercased so it can be compared with a query that filter stores; the highlighted text
        // is this uppercased copy, so a highlighted name shows in capitals.
        String str = ledstr.toUpperCase(Locale.getDefault());
        System.out.println(charText);
        // charText stays null until filter has been called, so no row is highlighted before the
        // first search. It holds the query as typed, so a query with lowercase letters or spaces
        // finds no match against the uppercased name.
        if (charText != null) {

            if (str.contains(charText)) {
                int a = str.indexOf(charText);
                int tagt = charText.length();
                // Span end is start plus query length; for "ABC TRADERS" and "TRAD", a is 4 and
                // tagt is 8, so characters 4 to 7 turn red.
                tagt = a + tagt;

                spanText = Spannable.Factory.getInstance().newSpannable(str);
                spanText.setSpan(new ForegroundColorSpan(Color.RED), a, tagt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                led_name.setText(spanText);
            }
        }


        if (position % 2 == 0) {
            listViewItem.setBackgroundColor(mCtx.getResources().getColor(R.color.gray));
        } else {
            listViewItem.setBackgroundColor(mCtx.getResources().getColor(R.color.white));
        }


        return listViewItem;
    }

    /**
     * Shared by the mobile number text and its icon, so tapping either calls the row's mobile
     * number.
     */
    private View.OnClickListener callListner = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // The tag gives the row position when it was built; it indexes the current displayed
            // list, which filter may have changed since then.
            pos = Integer.parseInt(view.getTag().toString());
            partyModel = partyModelList.get(pos);
            mob = partyModel.getMobile();
            callmobNumber();

        }

    };

    /**
     * Shared by the phone text and its icon, so tapping either calls the landline number stored in
     * phone.
     */
    private View.OnClickListener phonecallListner = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            pos = Integer.parseInt(view.getTag().toString());
            partyModel = partyModelList.get(pos);
            phone = partyModel.getPhone();
            callPhoneNumber();

        }

    };


    public void callmobNumber(){

        try{
            // Without permission the call is not made; the adapter only asks for CALL_PHONE with
            // request code 101, and the user has to tap again after granting it. The Activity cast
            // needs an Activity context; any other context throws ClassCastException, which the
            // catch below prints.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) getContext(),new String[]{Manifest.permission.CALL_PHONE},101);

            }
            else
                {
                    mobile_number = "tel:" + mob;
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not
                    // an Activity.
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    phoneIntent.setData(Uri.parse(mobile_number));
                    getContext().startActivity(phoneIntent);
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same flow as callmobNumber, but it dials the value held in the phone field.
     */
    public void callPhoneNumber(){
        try{

                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(),new String[]{Manifest.permission.CALL_PHONE},101);
                }
                else
                {
                    phone_number = "tel:" + phone;
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    phoneIntent.setData(Uri.parse(phone_number));
                    getContext().startActivity(phoneIntent);
                }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * All spaces are removed from the query and it is uppercased, so "abc tr" becomes "ABCTR". The
     * ledger name keeps only letters, digits, '.', '_' and '-', so "ABC TRADERS" becomes
     * "ABCTRADERS" and matches. User name, mobile and phone are only uppercased, and a null value
     * in any of them throws NullPointerException.
     */
    public void filter(String charText) {

        this.charText = charText;
        charText = charText.replace(" ", "");
        charText = charText.toUpperCase(Locale.getDefault());
        // Clearing the displayed list also empties what the ArrayAdapter counts, until it is
        // refilled below.
        partyModelList.clear();
        if (charText.length() == 0) {
            partyModelList.addAll(arraylist);
        } else {
            for (PartyModel partyModel : arraylist) {
                if (partyModel.getLedname().toUpperCase(Locale.getDefault()).replaceAll("[^.a-zA-Z0-9_-]", "").contains(charText) ||
                        partyModel.getUsernm().toUpperCase(Locale.getDefault()).contains(charText) ||
                        partyModel.getMobile().toUpperCase(Locale.getDefault()).contains(charText)||
                        partyModel.getPhone().toUpperCase(Locale.getDefault()).contains(charText)) {
                    partyModelList.add(partyModel);

                }
            }
        }
        // Redraws the list; every getView call after this highlights using the query stored above.
        notifyDataSetChanged();
    }

}
