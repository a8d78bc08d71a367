/*
 * Records a sales visit to a business. It loads states, business types and, once a state is
 * picked, cities from one web endpoint, where a "type" parameter chooses the list. It then
 * collects the typed details and yes/no answers and posts the visit to a save endpoint. Loading is
 * chained: onCreate calls stateList, and its response callback calls businessType, while CityList
 * runs on every state pick. Listeners pass values through activity fields, and the two static
 * date-picker fragments write into static fields that saveVisit later sends. While a number field
 * holds ten characters, each keystroke runs a duplicate check that locks or unlocks the form.
 */
package com.jaltanor.kspl_employee.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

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
import com.jaltanor.kspl_employee.model.StateModel;

import fr.ganfra.materialspinner.MaterialSpinner;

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

public class AddMktVisitActivity extends AppCompatActivity {

    /**
     * One dialog field shared by the three list loaders; each loader replaces it with a new
     * dialog, and each callback dismisses whichever dialog the field refers to when that callback
     * runs.
     */
    ProgressDialog progressDialog;
    Spinner spinner_response;
    AutoCompleteTextView spinner_bussiness, spinner_state, spinner_city;
    LinearLayout date_picker_lay_visit,expcted_date_picker_lay,followup_lay;
    /**
     * catid, stateId and cityId stay null until an entry is picked from the matching drop-down,
     * and the save handler rejects the form on a null cityId or catid. empid and user_name are
     * only filled when the launching intent's "msg" extra equals "msg".
     */
    String message,owner_name,phone_num,full_address,mob_num,firm_name,current_prg,remark,catid,stateId,cityId,empid,user_name;
    Button btn_save_visit;
    /**
     * Created on first use by SearchDuplicate and reused for every duplicate check; the other
     * request methods build their own local queue instead.
     */
    RequestQueue queue;
    StateModel stateModel;
    /**
     * Each holds the upper-cased first letter of its spinner's text, so "Yes" becomes "Y" and "No"
     * becomes "N"; each stays null until its spinner reports a selection.
     */
    String spinner_selected_haveDemo,spinner_selected_interested,spinner_selected_haveComp;
    List<StateModel> stateModelList;
    BusinessModel businessModel;
    List<BusinessModel> businessModelList;
    CityModel cityModel;
    List<CityModel> cityModelList;
    EditText owner_name_edit,firm_name_edit,full_address_edit,mobile_number_edit,phone_num_edit,current_prog_edit,remark_edit;
    Calendar calendar;
    int year, month, day;
    /**
     * Static so the static date-picker fragments can write here without an activity reference;
     * updateLabel seeds all three with today, and saveVisit sends date_yes_today as vdate and
     * expected_date as edate.
     */
    public static String date,date_yes_today,expected_date;
    /**
     * Static for the same reason: the fragments set these labels directly once a date is picked.
     */
    public static TextView date_yes_today_text,expected_date_text;
    /**
     * Rank of the chosen visit response as a string, set by the response spinner listener:
     * position 0 ("Average") gives "1" and position 3 ("Hot lead") gives "4".
     */
    String response;
    MaterialSpinner is_interested_spinner,demo_spinner,have_cmp_spinner;
    /**
     * Order matters, since an entry's position plus one is the response code sent to the server.
     */
    String[] response_array = {"Average", "Good", "Excellent", "Hot lead"};

    /**
     * Attached to both number fields, so a change in either one re-reads and re-checks both.
     */
    private TextWatcher ChangeWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // Both values are re-read because the watcher cannot tell which field fired;
            // SearchDuplicate reads the same two fields again.
            mob_num = mobile_number_edit.getText().toString().trim();
            phone_num = phone_num_edit.getText().toString().trim();
            // An empty field gets no error. Only a value of exactly ten characters reaches the
            // pattern check and the duplicate lookup; "98765", for example, only gets the error
            // and sends no request.
            if (!"".equals(mob_num)){
                if (mob_num.length() != 10) {
                    mobile_number_edit.setError("mobile no. is not valid");
                } else {
                    mobile_number_edit.setError(null);
                    if (!isValidPhone(mobile_number_edit.getText().toString())) {
                        mobile_number_edit.setError("mobile no. is not valid");
                    }

                    // The lookup runs even when the pattern check above just failed, because it
                    // depends on length alone; when both fields hold ten characters, one keystroke
                    // starts two lookups.
                    SearchDuplicate();
                }
            }

            if (!"".equals(phone_num)){
                if (phone_num.length() != 10) {
                    phone_num_edit.setError("mobile no. is not valid");
                } else {
                    phone_num_edit.setError(null);
                    if (!isValidPhone(phone_num_edit.getText().toString())) {
                        phone_num_edit.setError("mobile no. is not valid");
                    }

                    SearchDuplicate();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_mkt_visit_activity);

        TextView headerText = findViewById(R.id.name_id);
        ImageView back_button = findViewById(R.id.back);
        date_yes_today_text =  findViewById(R.id.date);
        expected_date_text = findViewById(R.id.expcted_date_text);
        spinner_response = findViewById(R.id.spinner_response);
        date_picker_lay_visit = findViewById(R.id.date_picker_lay);
        expcted_date_picker_lay = findViewById(R.id.expcted_date_picker_lay);
        followup_lay = findViewById(R.id.followup_lay);
        demo_spinner = findViewById(R.id.spinner_demo);
        is_interested_spinner = findViewById(R.id.spinner_is_interested);
        have_cmp_spinner = findViewById(R.id.spinner_have_computer);
        spinner_bussiness = findViewById(R.id.spinner_business);
        spinner_state = findViewById(R.id.spinner_state);
        spinner_city = findViewById(R.id.spinner_city);

        owner_name_edit = findViewById(R.id.owner_edit);
        firm_name_edit = findViewById(R.id.firm_edit);
        full_address_edit = findViewById(R.id.full_address_edit);
        mobile_number_edit = findViewById(R.id.mob_edit_num);
        phone_num_edit = findViewById(R.id.phone_num_edit);
        current_prog_edit = findViewById(R.id.current_program_edit);
        remark_edit = findViewById(R.id.remark_edit);
        btn_save_visit = findViewById(R.id.Save);

        // Only a "msg" extra equal to "msg" makes the employee id and name get read; otherwise
        // empid and user_name stay null but are still forwarded to the follow-up screen and sent
        // with the visit.
        Bundle  bundle = getIntent().getExtras();
        message = bundle.getString("msg");
        if("msg".equals(message)) {
            empid = bundle.getString("empid");
            user_name = bundle.getString("membername");
        }

        headerText.setText("Add Visit");

        stateModelList = new ArrayList<>();
        // Starts the load chain; business types are requested from inside the state response
        // callback, not from here.
        stateList();

        // businessType replaces this list with a new one before filling it.
        businessModelList =  new ArrayList<>();

        /* to set system present date and expected_date*/

        calendar = Calendar.getInstance();
        // Today's date parts, read from the same calendar that updateLabel formats.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Fills all three date values and both labels with today, so a visit can be saved without
        // opening either picker.
        updateLabel();

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMktVisitActivity.this.onBackPressed();
            }
        });

       spinner_response.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // Stored as a one-based string; response_array gives the mapping.
               response = String.valueOf(position + 1);
           }

           @Override
           public void onNothingSelected(AdapterView<?> parent) {

           }
       });

        ArrayAdapter<String> listAdapter = new ArrayAdapter<>(AddMktVisitActivity.this, android.R.layout.simple_spinner_item, response_array);
        listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner_response.setAdapter(listAdapter);


        // Picking a state records its id and requests that state's cities; cityId from an earlier
        // pick is kept until a new city is chosen.
        spinner_state.setOnItemClickListener((parent, view, position, id) -> {
            stateModel = (StateModel) parent.getItemAtPosition(position);
            stateId = stateModel.getStatid();
            CityList();
        });

        spinner_city.setOnItemClickListener((parent, view, position, id) -> {
            // The cast holds because the city adapter is built from a List of CityModel, so each
            // item is the model itself.
            cityModel = (CityModel) parent.getItemAtPosition(position);
            cityId = cityModel.getCityId();
        });

        spinner_bussiness.setOnItemClickListener((parent, view, position, id) -> {
            // Likewise, the business adapter holds BusinessModel objects, so the picked item
            // carries its category id.
            businessModel = (BusinessModel) parent.getItemAtPosition(position);
            catid = businessModel.getCatid();
        });

        mobile_number_edit.addTextChangedListener(ChangeWatcher);
        phone_num_edit.addTextChangedListener(ChangeWatcher);
        btn_save_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner_name = owner_name_edit.getText().toString().trim();
                firm_name = firm_name_edit.getText().toString().trim();
                full_address = full_address_edit.getText().toString().trim();
                mob_num = mobile_number_edit.getText().toString().trim();
                phone_num = phone_num_edit.getText().toString().trim();
                current_prg = current_prog_edit.getText().toString().trim();
                remark = remark_edit.getText().toString().trim();

                // Disabled before validation to block repeat taps; each failing branch below
                // re-enables it, and only the branch that calls saveVisit leaves it off until the
                // server answers.
                btn_save_visit.setEnabled(false);

                // Checks run in this order and only the first failure is reported. A spinner
                // letter of "D", "H" or "I" is rejected, while "Yes" and "No" give "Y" and "N" and
                // pass; all three letters must already be set by their listeners, since equals is
                // called on them.
                if(spinner_selected_haveDemo.equals("D")){
                    btn_save_visit.setEnabled(true);
                    Toast.makeText(getApplicationContext(),"Select demo given",Toast.LENGTH_LONG).show();
                }else if(spinner_selected_haveComp.equals("H")){
                    btn_save_visit.setEnabled(true);
                    Toast.makeText(getApplicationContext(),"Select have computer",Toast.LENGTH_LONG).show();
                }else if(spinner_selected_interested.equals("I")){
                    btn_save_visit.setEnabled(true);
                    Toast.makeText(getApplicationContext(),"Select is interrested",Toast.LENGTH_LONG).show();
                }else if(cityId == null){
                    btn_save_visit.setEnabled(true);
                    Toast.makeText(getApplicationContext(),"Select City",Toast.LENGTH_LONG).show();
                } else if (catid == null) {
                    btn_save_visit.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "Select Business type", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(owner_name)){
                    btn_save_visit.setEnabled(true);
                    owner_name_edit.setError( "Filed will not empty." );
                }else if (TextUtils.isEmpty(firm_name)){
                    btn_save_visit.setEnabled(true);
                    firm_name_edit.setError( "Filed will not empty." );
                }else if (TextUtils.isEmpty(full_address)){
                    btn_save_visit.setEnabled(true);
                    full_address_edit.setError( "Filed will not empty." );
                }else if (TextUtils.isEmpty(current_prg)){
                    btn_save_visit.setEnabled(true);
                    current_prog_edit.setError("Filed will not empty." );
                }else if (TextUtils.isEmpty(response)){
                    btn_save_visit.setEnabled(true);
                }
                else if (TextUtils.isEmpty(remark)){
                    btn_save_visit.setEnabled(true);
                    remark_edit.setError("Filed will not empty." );
                }else if (TextUtils.isEmpty(phone_num)){
                    btn_save_visit.setEnabled(true);
                    phone_num_edit.setError("Filed will not empty." );
                }else if (TextUtils.isEmpty(mob_num)){
                    btn_save_visit.setEnabled(true);
                    mobile_number_edit.setError("Filed will not empty." );
                }else if(mob_num.length() == 10) {
                    saveVisit();
                } else {
                    btn_save_visit.setEnabled(true);
                    mobile_number_edit.setError("mobile no. is not valid");
                }
            }
        });

        /* To select the date dynamically from calendar*/
        date_picker_lay_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visit-date picker limited to yesterday and today; its result lands in
                // date_yes_today.
                DialogFragment newFragment = new DatePickerFragmenEntryVisit();
                newFragment.show(getSupportFragmentManager(), "Date Picker");
            }
        });

        expcted_date_picker_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expected-date picker that allows today onward; its result lands in
                // expected_date.
                DialogFragment newFragment = new DatePickerFragmentExpected();
                newFragment.show(getSupportFragmentManager(), "Date Picker");
            }
        });

        followup_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes on the same employee extras and the "msg" marker that this screen checks
                // on start.
                Intent intent = new Intent(getApplicationContext(),NewVisitPartyListActivity.class);
                intent.putExtra("empid", empid);
                intent.putExtra("membername", user_name);
                intent.putExtra("msg", "msg");
                startActivity(intent);
            }
        });

        // Each listener derives its letter from the spinner's current item, not from the position
        // argument, so the mapping does not depend on list order.
        demo_spinner.setOnItemSelectedListener(new OnSpinnerItemClickedDemo());
        is_interested_spinner.setOnItemSelectedListener(new OnSpinnerItemClickedisInterested());

        // The three spinners get separate but identical Yes/No lists; only the first letter of the
        // chosen entry is submitted.
        List<String> categories = new ArrayList<String>();
        categories.add("Yes");
        categories.add("No");
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        demo_spinner.setAdapter(dataAdapter1);

        List<String> categories2 = new ArrayList<String>();
        categories2.add("Yes");
        categories2.add("No");
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories2);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        is_interested_spinner.setAdapter(dataAdapter2);


        have_cmp_spinner.setOnItemSelectedListener(new OnSpinnerItemClickedHaveComp());

        List<String> categories3 = new ArrayList<String>();
        categories3.add("Yes");
        categories3.add("No");
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories3);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        have_cmp_spinner.setAdapter(dataAdapter3);
    }

    /**
     * Turns the demo spinner's choice into one upper-case letter in spinner_selected_haveDemo; the
     * save handler checks it and saveVisit sends it as demo_given.
     */
    public class OnSpinnerItemClickedDemo implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                   int arg2, long arg3) {
            spinner_selected_haveDemo = demo_spinner.getSelectedItem().toString().trim();
            // substring(0, 1) needs a non-empty item after trimming; "Yes" and "No" both meet
            // this.
            spinner_selected_haveDemo = spinner_selected_haveDemo.substring(0, 1);
            spinner_selected_haveDemo = spinner_selected_haveDemo.toUpperCase();
            System.out.println(spinner_selected_haveDemo);
        }

        @Override
        public void onNothingSelected(AdapterView arg0) {

        }
    }

    /**
     * Same letter extraction for the computer spinner, stored in spinner_selected_haveComp and
     * sent as iscomp.
     */
    public class OnSpinnerItemClickedHaveComp implements AdapterView.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                   int arg2, long arg3) {
            spinner_selected_haveComp = have_cmp_spinner.getSelectedItem().toString().trim();
            spinner_selected_haveComp = spinner_selected_haveComp.substring(0, 1);
            spinner_selected_haveComp = spinner_selected_haveComp.toUpperCase();
            System.out.println(spinner_selected_haveDemo);
        }

        @Override
        public void onNothingSelected(AdapterView arg0) {

        }
    }

    /**
     * Same letter extraction for the interest spinner, stored in spinner_selected_interested and
     * sent as is_interested.
     */
    public class OnSpinnerItemClickedisInterested implements AdapterView.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                   int arg2, long arg3) {
            spinner_selected_interested = is_interested_spinner.getSelectedItem().toString().trim();
            spinner_selected_interested = spinner_selected_interested.substring(0, 1);
            spinner_selected_interested = spinner_selected_interested.toUpperCase();
            System.out.println(spinner_selected_interested);
        }

        @Override
        public void onNothingSelected(AdapterView arg0) {

        }
    }

    /* to get the system present date and expected_date*/

    private void updateLabel() {
        // Formats today with a two-digit day and month, so the 5th of March becomes "05-03-"
        // followed by the four-digit year, and writes it to all three static date values and both
        // labels.
        String format = "dd-MM-yyyy";

        // SimpleDateFormat uses the default locale and time zone, so "today" follows the device
        // clock and zone.
        String today = new SimpleDateFormat(format).format(calendar.getTime());


        date = today;
        date_yes_today = today;
        expected_date = today;

        date_yes_today_text.setText(date);
        expected_date_text.setText(expected_date);
    }

    /**
     * Returns false for null or empty input, and otherwise whether the whole value matches the
     * platform PHONE pattern; matches() rejects a value that only partly fits.
     */
    public boolean isValidPhone(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.PHONE.matcher(target).matches();
        }
    }

    /**
     * Fetches the cities of the current stateId into the city drop-down behind a non-cancelable
     * progress dialog. On a JSON error the adapter is left unchanged, but the dialog still closes.
     */
    private void CityList() {

        progressDialog = new ProgressDialog(AddMktVisitActivity.this);
        progressDialog.setCancelable(false); // set cancelable to false
        progressDialog.setMessage("Please wait..."); // set message
        progressDialog.show();

        // A fresh list per request, so cities of an earlier state are not mixed in; the old
        // adapter stays bound until the new response is parsed.
        cityModelList = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.fieldvisit.example/webservice/kspl_employee/state_city.php", response -> {

            // Expects a JSON array of objects that each carry "ctname" and "ctid"; a missing key
            // throws JSONException and stops the loop before the adapter is set.
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++){

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String cityName = jsonObject.getString("ctname");
                    String cityId = jsonObject.getString("ctid");

                    CityModel cityModel = new CityModel();
                    cityModel.setCityName(cityName);
                    cityModel.setCityId(cityId);

                    cityModelList.add(cityModel);
                }
                // The drop-down shows each CityModel through its toString, as ArrayAdapter does
                // for non-String items.
                ArrayAdapter<CityModel> arrayAdapter = new ArrayAdapter<>(AddMktVisitActivity.this,
                        android.R.layout.simple_dropdown_item_1line, cityModelList);

                spinner_city.setAdapter(arrayAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();

        }, error -> {
            // Shows the VolleyError's text and closes the dialog so the screen stays usable; the
            // city list is not retried.
            Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // Type "0" asks this shared endpoint for cities filtered by stateid; stateList
                // uses "1" and businessType uses "2".
                params.put("type", "0");
                params.put("stateid", stateId);
                return params;
            }
        };

        // A new queue per call; this local hides the queue field of the same name.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }

    /**
     * Loads states into the state drop-down. The success callback then calls businessType, so
     * business types load only after the state request answers; after a network error they are
     * never requested.
     */
    private void stateList() {
        progressDialog = new ProgressDialog(AddMktVisitActivity.this);
        progressDialog.setCancelable(false); // set cancelable to false
        progressDialog.setMessage("Please wait..."); // set message
        progressDialog.show();

        stateModelList = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.fieldvisit.example/webservice/kspl_employee/state_city.php", response -> {

            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++){

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String stateName = jsonObject.getString("statename");
                    String stateId = jsonObject.getString("stateid");

                    StateModel stateModel = new StateModel();
                    stateModel.setStatid(stateId);
                    stateModel.setStateName(stateName);

                    stateModelList.add(stateModel);
                }
                ArrayAdapter<StateModel> arrayAdapter = new ArrayAdapter<>(AddMktVisitActivity.this,
                        android.R.layout.simple_dropdown_item_1line, stateModelList);

                spinner_state.setAdapter(arrayAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
            // Runs after the parse attempt whether or not it succeeded, so business types still
            // load when the state response is malformed.
            businessType();

        }, error -> {
            Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("type", "1");
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }

    /**
     * Loads business categories from keys "catname" and "catid" into the business drop-down, with
     * the same dialog and error handling as the other loaders.
     */
    private void businessType() {

        progressDialog = new ProgressDialog(AddMktVisitActivity.this);
        progressDialog.setCancelable(false); // set cancelable to false
        progressDialog.setMessage("Please wait..."); // set message
        progressDialog.show();

        businessModelList = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.fieldvisit.example/webservice/kspl_employee/state_city.php", response -> {

            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++){

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String catname = jsonObject.getString("catname");
                    String catId = jsonObject.getString("catid");

                    BusinessModel businessModel = new BusinessModel();
                    businessModel.setCatid(catId);
                    businessModel.setCatName(catname);

                    businessModelList.add(businessModel);
                }
                ArrayAdapter<BusinessModel> arrayAdapter = new ArrayAdapter<>(AddMktVisitActivity.this,
                        android.R.layout.simple_dropdown_item_1line, businessModelList);

                spinner_bussiness.setAdapter(arrayAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
                progressDialog.dismiss();

        }, error -> {
                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("type", "2");
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }

    /**
     * Posts the validated form to the save endpoint. Volley calls getParams when the request is
     * sent, so the body holds the field values current at that moment. Only a reply of exactly "1"
     * counts as success; any other text, or a network error, re-enables save and shows a toast.
     */
    private void saveVisit() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.fieldvisit.example/webservice/kspl_employee/visit_save.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if ("1".equals(response)) {
                            // The dashboard receives the employee id under "memid", and this
                            // screen finishes so Back does not return to the saved form.
                            Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                            intent.putExtra("memid", empid);
                            intent.putExtra("membername", user_name);
                            startActivity(intent);
                            finish();
                        } else {
                            btn_save_visit.setEnabled(true);
                            Toast.makeText(getApplicationContext(), "Not save !", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        btn_save_visit.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The spinner letters go as single characters, response as the one-based rank, and
                // the text values as the save handler trimmed them.
                params.put("vdate", date_yes_today);
                params.put("empid", empid);
                params.put("remark", remark);
                params.put("fname", firm_name);
                params.put("pname", owner_name);
                params.put("address", full_address);
                params.put("idcity", cityId);
                params.put("mob", mob_num);
                params.put("phone", phone_num);
                params.put("idtrade", catid);
                params.put("iscomp", spinner_selected_haveComp);
                params.put("prog", current_prg);
                params.put("response", response);
                params.put("demo_given", spinner_selected_haveDemo);
                params.put("edate", expected_date);
                params.put("is_interested", spinner_selected_interested);
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(stringRequest);
        System.out.println(queue);
    }

    /**
     * Asks the server whether the mobile or phone number is already recorded. A reply of "1"
     * disables save and the other inputs; any other reply enables them again. On a network error
     * it only shows a toast and leaves every control as it was.
     */
    private void SearchDuplicate() {

        mob_num = mobile_number_edit.getText().toString().trim();
        phone_num = phone_num_edit.getText().toString().trim();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.fieldvisit.example/webservice/kspl_employee/search_duplicate.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if ("1".equals(response)) {
                            btn_save_visit.setEnabled(false);
                            // A non-empty number field stays editable and gets an error, so the
                            // number can be corrected and checked again; an empty one is locked.
                            if ("".equals(phone_num)) {
                                phone_num_edit.setEnabled(false);
                            } else {
                                phone_num_edit.setError("Duplicate mobile number !");
                            }
                            if ("".equals(mob_num)) {
                                mobile_number_edit.setEnabled(false);
                            } else {
                                mobile_number_edit.setError("Duplicate mobile number !");
                            }
                            spinner_city.setEnabled(false);
                            spinner_state.setEnabled(false);
                            owner_name_edit.setEnabled(false);
                            firm_name_edit.setEnabled(false);
                            full_address_edit.setEnabled(false);
                            spinner_bussiness.setEnabled(false);
                            current_prog_edit.setEnabled(false);
                            remark_edit.setEnabled(false);
                            demo_spinner.setEnabled(false);
                            have_cmp_spinner.setEnabled(false);
                            is_interested_spinner.setEnabled(false);
                            date_picker_lay_visit.setEnabled(false);
                            expcted_date_picker_lay.setEnabled(false);
                        } else {
                            date_picker_lay_visit.setEnabled(true);
                            expcted_date_picker_lay.setEnabled(true);
                            spinner_bussiness.setEnabled(true);
                            is_interested_spinner.setEnabled(true);
                            have_cmp_spinner.setEnabled(true);
                            demo_spinner.setEnabled(true);
                            current_prog_edit.setEnabled(true);
                            remark_edit.setEnabled(true);
                            if ("".equals(phone_num)) {
                                phone_num_edit.setEnabled(true);
                            }
                            if ("".equals(mob_num)) {
                                mobile_number_edit.setEnabled(true);
                            }
                            // Save becomes available as soon as the number is not a duplicate; the
                            // save handler still runs every check before sending.
                            btn_save_visit.setEnabled(true);
                            phone_num_edit.setEnabled(true);
                            spinner_state.setEnabled(true);
                            spinner_city.setEnabled(true);
                            owner_name_edit.setEnabled(true);
                            firm_name_edit.setEnabled(true);
                            full_address_edit.setEnabled(true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Only non-empty numbers are sent, the mobile as contact1 and the phone as
                // contact2; the watcher calls this only when at least one field holds ten
                // characters.
                if (!"".equals(mob_num)) {
                    params.put("contact1", mob_num);
                }
                if (!"".equals(phone_num)) {
                    params.put("contact2", phone_num);
                }
                return params;
            }
        };

        if (queue == null) queue = Volley.newRequestQueue(getApplicationContext()); // one queue for the checks that each keystroke starts
        queue.add(stringRequest);
        System.out.println(queue);
    }


    /* to create the dialog box for the current date and expected_date selection*/
    public static class DatePickerFragmentExpected extends DialogFragment  implements DatePickerDialog.OnDateSetListener{

        String setdate;
        int month1;
        DatePickerDialog dpd;

        /**
         * Opens a holo-light dialog on today's date; the minimum is one second before now, so
         * today and any later day can be chosen.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            dpd = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            DatePicker dp = dpd.getDatePicker();
            dp.setMinDate(System.currentTimeMillis() - 1000);
            return dpd;
        }

        /**
         * Formats the picked date as dd-MM-yyyy, where month is zero-based, so month 2 and day 5
         * give "05-03-" plus the year. The result goes into the activity's static expected_date
         * and its label, and saveVisit sends it as edate.
         */
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            final Calendar calendar = Calendar.getInstance();
            // Resetting to the epoch first replaces the current time of day with the epoch's; only
            // the date part is formatted, so the time does not show.
            calendar.setTimeInMillis(0);
            calendar.set(year, month, day);
            Date chosenDate = calendar.getTime();

            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String picked_date = df.format(chosenDate);

            expected_date = picked_date;
            expected_date_text.setText(expected_date);
        }
    }

    public static class DatePickerFragmenEntryVisit extends DialogFragment  implements DatePickerDialog.OnDateSetListener{

        String setdate;
        int month1;
        DatePickerDialog dpd;

        /**
         * The visit-date dialog opens on today; its maximum is now and its minimum one day
         * earlier, so only yesterday and today can be chosen.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            dpd = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            DatePicker dp = dpd.getDatePicker();
            dp.setMaxDate(System.currentTimeMillis());
            // The same calendar is moved back a day after the maximum is set, so this changes only
            // the minimum.
            calendar.add(Calendar.DATE,-1);
            dpd.getDatePicker().setMinDate(calendar.getTimeInMillis());

            return dpd;
        }

        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(0);
            calendar.set(year, month, day);
            Date chosenDate = calendar.getTime();

            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String picked_date = df.format(chosenDate);

            // Written to the static field that saveVisit sends as vdate.
            date_yes_today = picked_date;
            date_yes_today_text.setText(date_yes_today);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
