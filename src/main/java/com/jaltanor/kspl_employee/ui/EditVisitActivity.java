/*
 * Lets an employee edit a recorded visit and post the changes to a web service. onCreate fills the
 * form from Intent extras and shows the stored Y/N flags as Yes/No text. It then starts a chained
 * load: business categories first, then cities, each filling an AutoCompleteTextView with model
 * objects. Item-click listeners turn choices back into IDs and Y/N codes kept in fields, and a
 * date picker rewrites the visit date. Save reads the text fields and checks them in a fixed
 * order; only when every check passes does updateVisitSave post all fields and, on a non-empty
 * reply, open the visit list and close this screen.
 */
package com.jaltanor.kspl_employee.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.BusinessModel;
import com.jaltanor.kspl_employee.model.CityModel;
import com.jaltanor.kspl_employee.model.ServiceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditVisitActivity extends AppCompatActivity {

    EditText owner_name_edit,firm_name_edit,phone_num_edit,mobile_number_edit;
    EditText current_prog_edit,response_edit,remark_edit;
    public static TextView date_yes_today_text;
    /**
     * cat_id is the selected business category ID, sent as idtrade. It starts from the extras and
     * changes only when a business entry is picked.
     */
    String firm_name,mob_no,dvid,cat_id;
    LinearLayout date_picker_lay_visit;
    /**
     * date_yes_today holds the visit date as yyyy-MM-dd and is sent as vdate. These fields are
     * static, so they keep their last values across instances of this activity.
     */
    public static String date,date_yes_today,year,mon,day,expected_date;
    Button btn_save_visit;
    String empid;
    EditText full_address_edit;
    LinearLayout expcted_date_picker_lay;
    DatePickerDialog datePickerDialog;
    ProgressDialog progressDialog;

    /**
     * city_id is sent as idcity. havecomp and is_intr hold "Y" or "N" codes, or whatever the
     * extras carried, rather than the Yes/No display text.
     */
    String city_id, business_type, owner_name,remark,response,phone_no,address,using_prg,havecomp,is_intr;
    /**
     * spinner_selected_haveDemo holds the demo flag as "Y" or "N", in the same way as havecomp and
     * is_intr.
     */
    String message,city,spinner_selected_haveDemo,spinner_selected_haveComp,spinner_selected_interested;
    public static TextView expected_date_text;

    Calendar calendar;
    /**
     * mMonth is 1-based, as parsed from the date string. That is why every Calendar or DatePicker
     * call below passes mMonth - 1.
     */
    public static int mDay, mMonth, mYear;

    List<BusinessModel> businessModelList;
    List<ServiceModel> serviceModelList;
    List<CityModel> cityModelList;

    CityModel cityModel;
    ServiceModel serviceModel;
    BusinessModel businessModel;

    AutoCompleteTextView spinner_bussiness;
    AutoCompleteTextView spinner_city;

    List<String> havedemoList,havecompList,isInterested;

    AutoCompleteTextView demo_spinner,is_interested_spinner,have_cmp_spinner;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_visit_activity);

        TextView name_id = findViewById(R.id.name_id);
        ImageView back = findViewById(R.id.back);

        date_yes_today_text = findViewById(R.id.date);
        expected_date_text = findViewById(R.id.expcted_date_text);
        date_picker_lay_visit = findViewById(R.id.date_picker_lay);
        expcted_date_picker_lay = findViewById(R.id.expcted_date_picker_lay);

        demo_spinner = findViewById(R.id.spinner_demo);
        is_interested_spinner = findViewById(R.id.spinner_is_interested);
        have_cmp_spinner = findViewById(R.id.spinner_have_computer);
        spinner_bussiness = findViewById(R.id.spinner_business);
        spinner_city = findViewById(R.id.spinner_city);

        owner_name_edit = findViewById(R.id.owner_edit);
        firm_name_edit = findViewById(R.id.firm_edit);
        full_address_edit = findViewById(R.id.full_address_edit);

        mobile_number_edit = findViewById(R.id.mob_edit_num);
        phone_num_edit = findViewById(R.id.phone_num_edit);
        current_prog_edit = findViewById(R.id.current_program_edit);
        response_edit = findViewById(R.id.response_edit);
        remark_edit = findViewById(R.id.remark_edit);
        btn_save_visit = findViewById(R.id.Save);

        // The vdate extra must be present and use yyyy-MM-dd form. If it is missing or shorter
        // than 10 characters, the substring calls below throw and the screen fails to open.
        Bundle bundle = getIntent().getExtras();

        date_yes_today = bundle.getString("vdate");
        firm_name = bundle.getString("firmname");
        dvid = bundle.getString("dvid");
        owner_name = bundle.getString("owner_name");
        business_type = bundle.getString("business_type");
        remark = bundle.getString("remark");
        response = bundle.getString("response");
        phone_no = bundle.getString("phone");
        mob_no = bundle.getString("mob");
        city = bundle.getString("city");
        empid = bundle.getString("empid");
        cat_id = bundle.getString("cat_id");
        city_id = bundle.getString("city_id");
        havecomp = bundle.getString("havecomp");
        is_intr = bundle.getString("is_intr");
        address = bundle.getString("address");
        using_prg = bundle.getString("using_prg");
        spinner_selected_haveDemo = bundle.getString("demo");

        datePickerDialog = new DatePickerDialog(this);
        firm_name_edit.setText(firm_name);
        owner_name_edit.setText(owner_name);
        remark_edit.setText(remark);
        response_edit.setText(response);
        mobile_number_edit.setText(mob_no);
        phone_num_edit.setText(phone_no);
        full_address_edit.setText(address);
        current_prog_edit.setText(using_prg);

        // Visit date arrives as yyyy-MM-dd, is shown as dd-MM-yyyy and is sent back as it came
        year = date_yes_today.substring(0,4);
         mon = date_yes_today.substring(5,7);
        day = date_yes_today.substring(8,10);
        // These numbers seed the date picker and set its allowed range. The picker's onDateSet
        // never updates them, so later picks do not move the range.
        mDay = Integer.valueOf(day);
        mMonth = Integer.valueOf(mon );
        mYear = Integer.valueOf(year);
        date_yes_today_text.setText(day+"-"+mon+"-"+year);


        havedemoList = new ArrayList<>();
        havedemoList.add("Yes");
        havedemoList.add("No");

        // Each of the three Yes/No choices has its own list and adapter. The listeners below
        // compare the picked string with "Yes" to derive the stored code.
        ArrayAdapter adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,havedemoList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        demo_spinner.setAdapter(adapter);

        isInterested = new ArrayList<>();
        isInterested.add("Yes");
        isInterested.add("No");


        ArrayAdapter adapter1 = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,isInterested);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        is_interested_spinner.setAdapter(adapter1);


        havecompList = new ArrayList<>();
        havecompList.add("Yes");
        havecompList.add("No");


        ArrayAdapter adapter2 = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,havecompList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        have_cmp_spinner.setAdapter(adapter2);

        spinner_city.setText(city);
        spinner_bussiness.setText(business_type);

        name_id.setText("Update Visit");


        // Only an exact "Y" shows Yes; null or any other value shows No. The displayed No does not
        // set havecomp, so a null extra still fails the save check until the user picks an item.
        // The same holds for is_intr and the demo flag below.
        if ("Y".equals(havecomp)){
            have_cmp_spinner.setText("Yes");
        }else {
            have_cmp_spinner.setText("No");
        }
        if ("Y".equals(is_intr)){
            is_interested_spinner.setText("Yes");
        }else {
            is_interested_spinner.setText("No");
        }
        if ("Y".equals(spinner_selected_haveDemo)){
            demo_spinner.setText("Yes");
        }else {
            demo_spinner.setText("No");
        }

        businessModelList = new ArrayList<>();

        // Starts the chained network load. CityList runs only after the business response arrives,
        // so both suggestion lists stay empty until then.
        businessType();



        // Each tap builds a new dialog opened at mYear/mMonth/mDay. These come only from the
        // extras, so the dialog always reopens at the original visit date, not the last pick.
        date_picker_lay_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog = new DatePickerDialog(EditVisitActivity.this,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int selectedYear, int monthOfYear, int dayOfMonth) {
                                Calendar c = Calendar.getInstance();
                                // Clearing the time first leaves set() to fix only the date
                                // fields, so the formatted string depends on the day alone.
                                c.setTimeInMillis(0);
                                c.set(selectedYear, monthOfYear, dayOfMonth);
                                Date chosenDate = c.getTime();
                                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

                                String picked_date = format.format(chosenDate);
                                date_yes_today_text.setText(picked_date);

                                // Rebuilds yyyy-MM-dd from the dd-MM-yyyy string: characters 6–10
                                // give the year, 3–5 the month and 0–2 the day. For example,
                                // "07-11-20xx" becomes "20xx-11-07", ready to be sent as vdate.
                                date_yes_today = picked_date.substring(6,10)+"-"+picked_date.substring(3,5)+"-"+picked_date.substring(0,2);

                            }
                        }, mYear, mMonth - 1, mDay);

                // Limit the picker to the visit date and the two days before it
                Calendar cal = Calendar.getInstance();
                DatePicker dp = datePickerDialog.getDatePicker();
                cal.add(Calendar.DAY_OF_MONTH, 1);
                cal.set(mYear,mMonth -1 ,mDay);
                dp.setMaxDate(cal.getTimeInMillis());
                cal.add(Calendar.DAY_OF_MONTH, -2);
                dp.setMinDate(cal.getTimeInMillis());
                datePickerDialog.show();
            }
        });




        // The adapter holds BusinessModel objects, so the clicked item is cast back to a model.
        // Its ID and name replace the values that came from the extras.
        spinner_bussiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                businessModel = (BusinessModel) parent.getItemAtPosition(position);
                cat_id = businessModel.getCatid();
                business_type = businessModel.getCatName();
                spinner_bussiness.setText(business_type);
            }
        });

        // Only a click changes city_id; typing a city name by hand leaves the ID from the extras
        // in place.
        spinner_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityModel = (CityModel) parent.getItemAtPosition(position);
                city_id = cityModel.getCityId();
                city = cityModel.getCityName();
                spinner_bussiness.setText(business_type);
            }
        });


        // "Yes" maps to "Y" and anything else to "N", matching the codes read from the "demo"
        // extra.
        demo_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                String s = (String) parent.getItemAtPosition(i);
                if ("Yes".equals(s)){
                   spinner_selected_haveDemo = "Y";
                }else {
                    spinner_selected_haveDemo = "N";
                }
            }
        });


        // Reads and trims the text fields into the same fields that getParams later sends, so the
        // request always uses the values as they stood at save time.
        btn_save_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner_name = owner_name_edit.getText().toString().trim();
                firm_name = firm_name_edit.getText().toString().trim();
                address = full_address_edit.getText().toString().trim();
                mob_no = mobile_number_edit.getText().toString().trim();
                phone_no = phone_num_edit.getText().toString().trim();
                using_prg = current_prog_edit.getText().toString().trim();
                response = response_edit.getText().toString().trim();
                remark = remark_edit.getText().toString().trim();
                // trim() never returns null, so the null checks that follow still see only a
                // missing city.
                if (city_id != null) {
                    city_id = city_id.trim();
                }

                // Only one error appears per tap. The choice checks come first, then the text
                // fields in screen order; the first failure marks its field and stops.
                if (city_id==null){
                    spinner_city.setError("Select city");
                }
                else if (cat_id==null){
                    spinner_bussiness.setError("Select business");
                } else if (havecomp==null){
                    have_cmp_spinner.setError("Select have computer?");
                }else if (is_intr==null){
                    is_interested_spinner.setError("Select is interested?");
                }
                 else if (spinner_selected_haveDemo==null){
                    demo_spinner.setError("Select demo given?");
                }
                else{


                    if(TextUtils.isEmpty(owner_name)){
                        owner_name_edit.setError("Filed will not empty.");
                        return;
                    }else
                    if(TextUtils.isEmpty(firm_name)){
                        firm_name_edit.setError("Filed will not empty.");
                        return;
                    }else
                    if(TextUtils.isEmpty(address)){
                        full_address_edit.setError("Filed will not empty.");
                        return;
                    }else
                    if(TextUtils.isEmpty(using_prg)){
                        current_prog_edit.setError("Filed will not empty.");
                        return;
                    }
                    else
                    if(TextUtils.isEmpty(response)){
                        response_edit.setError("Filed will not empty.");
                        return;
                    }else
                    if(TextUtils.isEmpty(remark)){
                        remark_edit.setError("Filed will not empty.");
                        return;
                    }else
                    if(TextUtils.isEmpty(mob_no)){
                        mobile_number_edit.setError("Filed will not empty.");
                        return;
                    }else
                    if(TextUtils.isEmpty(phone_no)){
                        phone_num_edit.setError("Filed will not empty.");
                        return;
                    }else
                        if (mob_no.length()==10){
                            updateVisitSave();

                        } else {
                            mobile_number_edit.setError("mobile no. is not valid");
                        }
                }

            }
        });


        is_interested_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                String s = (String) parent.getItemAtPosition(i);
                if ("Yes".equals(s)){
                    is_intr = "Y";
                }else {
                    is_intr = "N";
                }
            }
        });


        have_cmp_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                String s = (String) parent.getItemAtPosition(i);
                if ("Yes".equals(s)){
                    havecomp = "Y";
                }else {
                    havecomp = "N";
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }
    /**
     * Loads the business categories and then starts the city load. A non-cancelable progress
     * dialog blocks input until the response or an error arrives.
     */
    private void businessType() {
        progressDialog = new ProgressDialog(EditVisitActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        // Centres the progress dialog horizontally on screen.
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        // Volley delivers both listeners on the main thread, so they can touch views and the
        // progress dialog directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://visits.example/webservice/employee/state_city.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                try {
                    // If the reply is not a JSON array, the outer catch logs the error and no
                    // adapter is set. The progress dialog is still dismissed and CityList still
                    // runs.
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each entry is parsed on its own, so an object missing catname or catid
                        // is skipped while the rest still load.
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String catname = jsonObject.getString("catname");
                            String catId = jsonObject.getString("catid");

                            businessModel = new BusinessModel();

                            businessModel.setCatid(catId);
                            businessModel.setCatName(catname);

                            // businessModelList is created once in onCreate and only added to
                            // here, so entries build up if this method runs more than once.
                            businessModelList.add(businessModel);



                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // ArrayAdapter shows each model through its toString(). Item clicks in
                    // onCreate cast the items back to BusinessModel.
                    ArrayAdapter adapterCity = new ArrayAdapter<>(EditVisitActivity.this,android.R.layout.simple_spinner_item,businessModelList);
                    adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_bussiness.setAdapter(adapterCity);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                progressDialog.dismiss();

                        // Called only on success, after the first dialog has been dismissed.
                        // CityList then replaces progressDialog with a new one.
                        CityList();


                }
                },

                new Response.ErrorListener() {
                    // On a network or server error, Volley's error text is shown and the city load
                    // is never started.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), ""+error, Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The same endpoint serves both lists; the type parameter selects which one. This
                // request posts "2" and the city request posts "3".
                params.put("type", "2");

                return params;

            }

        };



        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

        System.out.println(requestQueue);
    }


    /**
     * Fetches the city list and binds it to spinner_city. It follows the same dialog, parse and
     * adapter pattern as businessType, but calls nothing after it.
     */
    private void CityList() {
        progressDialog = new ProgressDialog(EditVisitActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);

        // A fresh list each call means a repeated load replaces the cities rather than adding to
        // them.
        cityModelList = new ArrayList<>();

        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://visits.example/webservice/employee/state_city.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // The ctname value ends up as the city name and the ctid value
                                    // as the city id. Both keys must exist, or the entry is
                                    // skipped.
                                    String ctid = jsonObject.getString("ctname");
                                    String ctname = jsonObject.getString("ctid");

                                    cityModel = new CityModel();
                                    cityModel.setCityName(ctid);
                                    cityModel.setCityId(ctname);

                                    cityModelList.add(cityModel);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            ArrayAdapter adapterBussiness = new ArrayAdapter<>(EditVisitActivity.this,android.R.layout.simple_spinner_item,cityModelList);
                            adapterBussiness.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // The click listener on spinner_city casts items back to CityModel,
                            // which matches the models stored here.
                            spinner_city.setAdapter(adapterBussiness);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        progressDialog.dismiss();
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), ""+error, Toast.LENGTH_LONG).show();
                        // The dialog must be dismissed here as well, because it is not cancelable
                        // and would otherwise block the screen.
                        progressDialog.dismiss();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("type", "3");

                return params;

            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

        System.out.println(requestQueue);
    }



    /**
     * Posts the edited visit. It is called only from the save button after every check passes, so
     * all posted fields are non-null except values the extras left null.
     */
    public void updateVisitSave() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://visits.example/webservice/employee/visit_save.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only an empty body counts as failure; any other reply, including a
                        // server error message, is treated as saved.
                        if("".equals(response)){
                            Toast.makeText(getApplicationContext(),"Not save !",Toast.LENGTH_LONG).show();
                        }
                        else{

                            // Opens the visit list with the employee ID so that screen can show
                            // this employee's visits. finish() removes this editor from the back
                            // stack.
                            Intent intent = new Intent(getApplicationContext(),ShowMyVisitActivity.class);
                            intent.putExtra("empid",empid);
                            intent.putExtra("msg","message");
                            startActivity(intent);
                            finish();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No progress dialog is used for saving, so an error only shows a toast
                        // and the form stays open to retry.
                        Toast.makeText(getApplicationContext(), ""+error, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // dvid identifies the visit being updated. The Y/N fields send codes, not the
                // Yes/No display text, and vdate is always in yyyy-MM-dd form.
                Map<String, String> params = new HashMap<>();
                params.put("empid",empid);
                params.put("remark",remark);
                params.put("vdate",date_yes_today);
                params.put("fname",firm_name);
                params.put("dvid",dvid);
                params.put("pname",owner_name);
                params.put("address",address);
                params.put("idcity",city_id);
                params.put("mob",mob_no);
                params.put("phone",phone_no);
                params.put("idtrade",cat_id);
                params.put("iscomp",havecomp);
                params.put("prog",using_prg);
                params.put("response",response);
                params.put("is_interested",is_intr);
                params.put("demo_given",spinner_selected_haveDemo);

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

        System.out.println(requestQueue);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
