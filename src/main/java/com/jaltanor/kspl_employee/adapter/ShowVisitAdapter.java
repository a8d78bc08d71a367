/*
 * Draws one row per VisitModel in the list given to the constructor and turns three icons on each
 * row into actions. getView inflates a row, fills its text from the visit, maps the response code
 * to a label, shows check or clear images for three Y flags, and tags the edit, mobile and phone
 * icons with the row position. A click reads that tag back and looks up the visit. It then either
 * starts EditVisitActivity with the visit's fields as extras or dials the mobile or phone number.
 * The two call methods read the shared visitModel field, so their listeners set that field first.
 */
package com.jaltanor.kspl_employee.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.ServiceModel;
import com.jaltanor.kspl_employee.model.VisitModel;
import com.jaltanor.kspl_employee.ui.EditVisitActivity;
import com.jaltanor.kspl_employee.ui.ShowMyVisitActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowVisitAdapter extends ArrayAdapter<VisitModel> {
    /**
     * The constructor's context is kept here to start EditVisitActivity and to supply row colors;
     * the call methods use getContext(), which ArrayAdapter returns from the same constructor
     * argument.
     */
    private Context mCtx;
    private List<VisitModel> visitModelList;
    String charText;
    Spannable spanText;
    VisitModel visitModel;
    int pos;
    /**
     * mob and phone are reassigned on every getView call, so they hold the views of the row drawn
     * most recently rather than of any particular visit.
     */
    TextView mob,phone;
    /**
     * These keep the last tel: URI text built by callPhoneNumber and callmobNumber.
     */
    String phone_no,call_number;
    ArrayList<ServiceModel> arraylist;

    /**
     * getView and every listener index visitModelList by position, so it must hold an item for
     * each position the adapter reports.
     */
    public ShowVisitAdapter(List<VisitModel> visitModelList, Context mCtx) {
        super(mCtx, R.layout.show_visit_adapter,visitModelList);
        this.visitModelList = visitModelList;
        this.mCtx = mCtx;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row from show_visit_adapter, so every view, tag and listener
        // set below belongs to this row only.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.show_visit_adapter, null, true);

        TextView vdate = rootView.findViewById(R.id.vdate);
        TextView exp_date = rootView.findViewById(R.id.exp_date);
        TextView firm_name = rootView.findViewById(R.id.firm_name);
        TextView owner_name = rootView.findViewById(R.id.owner_name);
        TextView remark = rootView.findViewById(R.id.remark);
        TextView address = rootView.findViewById(R.id.address);
        TextView employee_name = rootView.findViewById(R.id.employee_name);
        mob = rootView.findViewById(R.id.mobile1);
        TextView business_name = rootView.findViewById(R.id.business_name);
        phone = rootView.findViewById(R.id.phone);
        TextView response = rootView.findViewById(R.id.response);
        ImageView demo_img = rootView.findViewById(R.id.demo_img);
        ImageView have_img = rootView.findViewById(R.id.have_img);
        ImageView is_interested_img = rootView.findViewById(R.id.is_interested_img);
        ImageView edit_img = rootView.findViewById(R.id.edit_img);
        ImageView mob1_img = rootView.findViewById(R.id.mob1_img);
        ImageView phone_img = rootView.findViewById(R.id.phone_img);

        // The shared visitModel field is reassigned here for each row drawn, and again in the edit
        // and call click handlers.
        visitModel = visitModelList.get(position);
        // vDate gets a fixed "Date :- " prefix, and address and city are joined with a comma and a
        // space: address "Main Road" with city "Town" shows as "Main Road, Town".
        vdate.setText("Date :- "+visitModel.getvDate());
        exp_date.setText(visitModel.getExp_date());
        firm_name.setText(visitModel.getFirrmName());
        owner_name.setText(visitModel.getOwner_Name());
        remark.setText(visitModel.getRemark());
        address.setText(visitModel.getAddress()+", "+visitModel.getCity());

        // Concatenating with an empty string turns whatever getMob and getPhone return into text
        // for setText.
        mob.setText(""+visitModel.getMob());
        phone.setText(""+visitModel.getPhone());
        // Response codes "1" to "4" become Average, Good, Excellent and Hot Lead, and any other
        // code leaves the label as the layout inflated it. For example, "3" fails the first two
        // tests, matches the third and shows Excellent.
        if (visitModel.getResponse().equals("1")){
            response.setText("Average");
        }else if (visitModel.getResponse().equals("2")) {
            response.setText("Good");
        }else if (visitModel.getResponse().equals("3")) {
            response.setText("Excellent");
        }else if (visitModel.getResponse().equals("4")) {
            response.setText("Hot Lead");
        }


        business_name.setText(visitModel.getBussiness_type());
        employee_name.setText(visitModel.getEmployee_Name());
        // empid is read from ShowMyVisitActivity's static field when the row is drawn, and the
        // edit click sends this final copy even if the static value changes later.
        final String empid = ShowMyVisitActivity.empid;


        // The position is stored as the icon's tag so the click can find its visit at click time;
        // it is boxed to an Integer here and unboxed by the cast in the handler.
        edit_img.setTag(position);

        edit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = (Integer) v.getTag();
                // Re-reading by tag matters because by click time the shared visitModel field may
                // hold whichever row was drawn last.
                visitModel = visitModelList.get(pos);
                Intent homeIntent = new Intent(getContext(), EditVisitActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context, and
                // combined with FLAG_ACTIVITY_MULTIPLE_TASK each tap opens the edit screen in a
                // new task.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // EditVisitActivity must read these exact keys, and several of them differ from
                // the getter names, such as "firmname", "is_intr", "havecomp" and "using_prg".
                homeIntent.putExtra("vdate",visitModel.getvDate());
                homeIntent.putExtra("firmname",visitModel.getFirrmName());
                homeIntent.putExtra("owner_name",visitModel.getOwner_Name());
                homeIntent.putExtra("response",visitModel.getResponse());
                homeIntent.putExtra("empid",empid);
                homeIntent.putExtra("remark", visitModel.getRemark());
                homeIntent.putExtra("mob", visitModel.getMob());
                homeIntent.putExtra("phone", visitModel.getPhone());
                homeIntent.putExtra("business_type", visitModel.getBussiness_type());
                homeIntent.putExtra("is_intr", visitModel.getIs_interested());
                homeIntent.putExtra("demo", visitModel.getDemo());
                homeIntent.putExtra("address", visitModel.getAddress());
                homeIntent.putExtra("havecomp", visitModel.getHave_comp());
                homeIntent.putExtra("city", visitModel.getCity());
                homeIntent.putExtra("city_id", visitModel.getCity_id());
                homeIntent.putExtra("dvid", visitModel.getDvid());
                homeIntent.putExtra("cat_id", visitModel.getCat_id());
                homeIntent.putExtra("using_prg", visitModel.getUsing_prog());
                mCtx.startActivity(homeIntent);
            }
        });
        // The mobile and phone icons of all rows share the two listener objects, so only the tag
        // tells a listener which row was tapped.
        mob1_img.setTag(position);
        phone_img.setTag(position);
        mob1_img.setOnClickListener(callListner);
        phone_img.setOnClickListener(phonecallListner);

        // Comparing from the "Y" literal makes a null flag count as not Y, so edit_img shows only
        // for "Y"; "N" or null sets it to GONE, which also removes its space.
        if ("Y".equals(visitModel.getYes_edit())){
            edit_img.setVisibility(View.VISIBLE);
        }else {
            edit_img.setVisibility(View.GONE);
        }


        // The same Y test picks check_true or clear for have_comp, is_interested and demo, and
        // both branches set an image.
        if ("Y".equals(visitModel.getHave_comp())){
            have_img.setImageResource(R.drawable.check_true);
        }else {
            have_img.setImageResource(R.drawable.clear);
        }

        if ("Y".equals(visitModel.getIs_interested())){
            is_interested_img.setImageResource(R.drawable.check_true);
        }else {
            is_interested_img.setImageResource(R.drawable.clear);
        }

        if ("Y".equals(visitModel.getDemo())){
            demo_img.setImageResource(R.drawable.check_true);
        }else {
            demo_img.setImageResource(R.drawable.clear);
        }


        // Rows alternate colors by position parity: positions 0 and 2 get light_gray, and
        // positions 1 and 3 get white.
        if (position % 2 == 0){
            rootView.setBackgroundColor(mCtx.getResources().getColor(R.color.light_gray));
        }else {
            rootView.setBackgroundColor(mCtx.getResources().getColor(R.color.white));
        }
        return rootView;
    }

    /**
     * One listener instance is shared by the mobile icon of every row; the icon's tag is its row.
     */
    private View.OnClickListener callListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag selects the visit before callmobNumber runs, because that method dials
            // whatever visitModel holds.
            visitModel = visitModelList.get((Integer) v.getTag());
            callmobNumber();
        }
    };

    /**
     * Dials the mobile number of the visit held in visitModel. Without CALL_PHONE permission it
     * requests that permission under code 101 and returns, so that tap places no call. The cast to
     * Activity needs the adapter's context to be an Activity; a ClassCastException there is caught
     * and only printed, like any other failure.
     */
    public void callmobNumber(){
        try {
            if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) !=PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CALL_PHONE},101);
                return;
            }

            // The number gets the tel: scheme, so a mobile of 12345 gives "tel:12345", which
            // Uri.parse turns into the call target.
            call_number = "tel:"+visitModel.getMob();

            // ACTION_CALL starts the call with no dialer step, which is why CALL_PHONE is checked
            // first; NEW_TASK lets the call start from any context.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(call_number));
            getContext().startActivity(intent);



        }catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Works like callListner but for the phone icon: it selects the visit by tag and then calls
     * callPhoneNumber.
     */
    private View.OnClickListener phonecallListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            visitModel = visitModelList.get((Integer) v.getTag());
            callPhoneNumber();
        }
    };

    /**
     * Follows the same steps as callmobNumber, but builds the tel: URI from getPhone() instead of
     * getMob(), and uses the same request code 101 when permission is missing.
     */
    public void callPhoneNumber(){
        try {
            if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) !=PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CALL_PHONE},101);
                return;
            }

            phone_no = "tel:"+visitModel.getPhone();

            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(phone_no));
            getContext().startActivity(intent);



        }catch (Exception e) {
            e.printStackTrace();

        }
    }

}
