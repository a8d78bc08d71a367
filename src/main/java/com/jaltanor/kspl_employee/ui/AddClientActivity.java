/*
 * Collects a new client's details on one form and posts them to one of two server endpoints,
 * chosen by the member type passed in the launching intent. onCreate binds the views and starts a
 * chain of lookups: stateList fills the state list, and its reply calls businessType. businessType
 * fills the trade list and, for member types other than X, Y and Z, calls partnerList. Picking a
 * state then runs CityList. A shared TextWatcher checks the phone and GSTIN fields on every edit,
 * and for a well-formed GSTIN it asks a tax service whose reply sets gstin_check_error, which the
 * save button reads before calling saveClient or client_creationSave.
 */
package com.jaltanor.kspl_employee.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.adapter.CouponCountAdapter;
import com.jaltanor.kspl_employee.model.BusinessModel;
import com.jaltanor.kspl_employee.model.CityModel;
import com.jaltanor.kspl_employee.model.CouponCountModel;
import com.jaltanor.kspl_employee.model.PartnerModel;
import com.jaltanor.kspl_employee.model.StateModel;
import com.jaltanor.kspl_employee.model.SubordnateEmployeeModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddClientActivity extends AppCompatActivity {
    EditText userid_edit, firm_name_edit, number_of_comp_edit, owner_name_edit,
            address1_edit, address2_edit, mob_edit, phone_edit, gstin_edit, remark_edit, email_edit;
    TextView name_id;
    /**
     * Static so that DatePickerFragmenInstallDate, a static nested class with no reference to the
     * activity, can write the chosen date into this view.
     */
    public static TextView install_date_text;
    Button btn_save_client;
    /**
     * Snapshots of the form text, refilled from the views at the start of each save method and
     * read later, when Volley calls getParams, so the request carries the values as they stood
     * when save was pressed; the watcher also rewrites mob_num and phone on each edit.
     */
    String userid, owner_name, firm_name, number_comp, address1, address2, mob_num, phone, remark, email;
    /**
     * Holds "" when no objection is pending and "GSTIN is not valid" after the tax service
     * answered with a status_cd key; the save button proceeds only while it is "".
     */
    String gstin_check_error = "";
    /**
     * Created on first use by gstincheck and reused for every later check; the other requests each
     * build their own queue.
     */
    RequestQueue requestQueue;
    LinearLayout install_datepicker_lay;
    /**
     * date is today's date, set once by updateLabel; install_date starts equal to it and is
     * replaced when the user picks a date. Both use the dd-MM-yyyy form, which client_creationSave
     * relies on when it slices the string by position.
     */
    public static String date, install_date;
    Calendar calendar;
    int day, month, year;
    List<StateModel> stateModelList;
    StateModel stateModel;
    /**
     * Ids of the last state, city and trade picked; cityId and catid stay null until a pick, and
     * both save methods refuse to send while either is null.
     */
    String stateId, cityId, catid;
    ProgressDialog progressDialog;
    List<BusinessModel> businessModelList;
    BusinessModel businessModel;
    CityModel cityModel;
    List<CityModel> cityModelList;
    AutoCompleteTextView spinner_state, spinner_bussiness, spinner_city, spinner_partnerlist;
    LinearLayout vcoupon_lay;
    String partner_id,partner_name;
    List<SubordnateEmployeeModel> subordnateEmployeeModelList;
    SubordnateEmployeeModel subordnateEmployeeModel;
    /**
     * A fixed layout of 2+5+4+1+1+1+1 = 15 characters, so any string that String.matches accepts
     * against it is exactly fifteen characters long.
     */
    String GSTIN_PATTERN = "[0-9]{2}[a-zA-Z]{5}[0-9]{4}[a-zA-Z]{1}[1-9A-Za-z]{1}[Z]{1}[0-9a-zA-Z]{1}";
    RadioGroup radioGroup_version;
    /**
     * Matches exactly ten digits whose first is 6 to 9, optionally preceded by the literal text
     * 0/91; for example 9876543210 matches and 5876543210 does not.
     */
    Pattern p = Pattern.compile("(0/91)?[6-9][0-9]{9}");
    List<PartnerModel> partnerModelList;
    PartnerModel partnerModel;
    /**
     * Both come from the launching intent; memtype decides which save path runs and whether the
     * partner dropdown or the coupon section is shown.
     */
    String empid,memtype;
    CheckBox party_register_checkbox;
    /**
     * partnerid starts as "" rather than null so that getParams can call equals on it; it is sent
     * only once a partner has been picked.
     */
    String coupon_id,partnerid="";
    AppCompatSpinner vcoupon_spinner;
    List<CouponCountModel> couponCountModelList;
    CouponCountModel couponCountModel;
    CouponCountAdapter couponCountAdapter;
    /**
     * gstin_number and check_version start as "" so the save button and getParams can compare them
     * with equals before the user has typed or chosen anything; check_version later holds the text
     * of the checked radio button.
     */
    String message, user_name,gstin_number = "",check_version="";
    /**
     * Expected value of the "msg" extra; empid, membername and memtype are read only when the
     * extra equals it.
     */
    String msg = "msg";


    /**
     * Binds the form, reads the launch extras, starts the state lookup, shows today as the install
     * date and wires the listeners. The intent must carry a msg extra equal to "msg" and a
     * memtype, because memtype is dereferenced below without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_client_activity);
        userid_edit = findViewById(R.id.userid_edit);
        name_id = findViewById(R.id.name_id);
        ImageView imageView = findViewById(R.id.back);
        radioGroup_version = findViewById(R.id.radioGroup_stock);

        firm_name_edit = findViewById(R.id.firm_edit);
        owner_name_edit = findViewById(R.id.owner_edit);
        party_register_checkbox = findViewById(R.id.party_register_checkbox);
        address1_edit = findViewById(R.id.address1_edit);
        vcoupon_lay = findViewById(R.id.vcoupon_lay);
        spinner_partnerlist = findViewById(R.id.spinner_partnerlist);
        address2_edit = findViewById(R.id.address2_edit);
        mob_edit = findViewById(R.id.mob_edit_num);
        phone_edit = findViewById(R.id.phone_num_edit);
        gstin_edit = findViewById(R.id.gstin_edit_num);
        email_edit = findViewById(R.id.email_edit);
        remark_edit = findViewById(R.id.remark_edit);
        number_of_comp_edit = findViewById(R.id.number_comp_edit);
        btn_save_client = findViewById(R.id.Save);
        install_date_text = findViewById(R.id.install_date);
        install_datepicker_lay = findViewById(R.id.date_picker_lay);
        spinner_bussiness = findViewById(R.id.spinner_business);
        spinner_state = findViewById(R.id.spinner_state);
        spinner_city = findViewById(R.id.spinner_city);

        Bundle bundle = getIntent().getExtras();
        message = bundle.getString("msg");
        if (msg.equals(message)) {
            empid = bundle.getString("empid");
            user_name = bundle.getString("membername");
            memtype = bundle.getString("memtype");

        }
        name_id.setText("Add client");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // partnerModelList is created here because OnSpinnerItemClickedPartner indexes into it;
        // stateModelList must exist before the reply to stateList clears and fills it.
        stateModelList = new ArrayList<>();
        partnerModelList = new ArrayList<>();
        // Starts the lookup chain; businessModelList is assigned just below, before the state
        // reply can arrive and call businessType, which clears it.
        stateList();
        businessModelList = new ArrayList<>();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Shows today's date before the picker is ever opened, so a save without picking still
        // sends a date.
        updateLabel();
        // Member types X, Y and Z get the coupon section and a pre-ticked registration box with no
        // partner list; all other types get the partner dropdown, which businessType fills later
        // through partnerList.
        if (memtype.equals("X") || memtype.equals("Y") || memtype.equals("Z")) {
            vcoupon_lay.setVisibility(View.VISIBLE);
            spinner_partnerlist.setVisibility(View.GONE);
            party_register_checkbox.setChecked(true);
        } else {
            vcoupon_lay.setVisibility(View.GONE);
            spinner_partnerlist.setVisibility(View.VISIBLE);
        }

        // stateId must be set before CityList runs, because its getParams reads the field only
        // when Volley sends the request.
        spinner_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                stateModel = (StateModel) adapterView.getItemAtPosition(i);
                stateId = stateModel.getStatid();
                CityList();
            }
        });
        spinner_bussiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                businessModel = (BusinessModel) adapterView.getItemAtPosition(i);
                catid = businessModel.getCatid();
            }
        });

        spinner_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                cityModel = (CityModel) adapterView.getItemAtPosition(i);
                cityId = cityModel.getCityId();
            }
        });
        // The partner dropdown holds SubordnateEmployeeModel items built by partnerList, so the id
        // comes from getSub_emp_id.
        spinner_partnerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                subordnateEmployeeModel = (SubordnateEmployeeModel) adapterView.getItemAtPosition(i);
                partnerid = subordnateEmployeeModel.getSub_emp_id();

            }
        });
        // One watcher serves all three fields, so an edit in any of them re-reads and re-checks
        // all three, including a fresh GSTIN lookup whenever the GSTIN field already holds a
        // well-formed value.
        mob_edit.addTextChangedListener(ChangeWatcher);
        phone_edit.addTextChangedListener(ChangeWatcher);
        gstin_edit.addTextChangedListener(ChangeWatcher);


        // Opens the static picker fragment, which writes the chosen date straight into
        // install_date and install_date_text.
        install_datepicker_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment date = new DatePickerFragmenInstallDate();
                date.show(getSupportFragmentManager(), "Date Picker");
            }
        });


        // Routes the save by memtype once the GSTIN gate passes: a non-empty GSTIN must be 15
        // characters, and gstin_check_error must be "". For example, a 14-character GSTIN shows
        // the field error and sends nothing, while a 15-character one flagged by the tax check
        // shows the flag's text. gstin_number is whatever the watcher last read, and
        // gstin_check_error reflects only replies already received, so a check still in flight
        // does not hold the save back.
        btn_save_client.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!gstin_number.equals("")) {
                    if (gstin_number.length() != 15) {
                        gstin_edit.setError("Invalid GST Number");
                        Toast.makeText(getApplicationContext(), "Please enter valid GST number", Toast.LENGTH_LONG).show();
                    } else {
                        if (gstin_check_error.equals("")) {
                            if (memtype.equals("X") || memtype.equals("Y") || memtype.equals("Z")) {
                                client_creationSave(); // client_creation
                            } else {
                                saveClient();
                            }
                        } else if (gstin_check_error.equals("GSTIN is not valid")) {
                            Toast.makeText(getApplicationContext(), gstin_check_error, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    if (gstin_check_error.equals("")) {
                        if (memtype.equals("X") || memtype.equals("Y") || memtype.equals("Z")) {
                            client_creationSave(); // client_creation
                        } else {
                            saveClient();
                        }

                    } else if (gstin_check_error.equals("GSTIN is not valid")) {
                        Toast.makeText(getApplicationContext(), gstin_check_error, Toast.LENGTH_LONG).show();
                    }
                }

            }


        });
        // Stores the checked button's text; the save methods map "Basic version" to value_type B
        // and "Standard version" to S, and refuse to send while nothing is checked.
        radioGroup_version.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // When the group is cleared, checkedId is -1 and findViewById gives null, so only
                // a real selection replaces check_version.
                if (null != rb && checkedId > -1) {
                    System.out.println(rb.getText());
                    check_version = (String) rb.getText();
                }
            }
        });

    }

    /**
     * Fetches the cities of stateId (type 0) and replaces the city dropdown's adapter with them. A
     * new list is made on each call, so picking another state does not mix in the previous state's
     * cities. Elements missing ctname or ctid are skipped one at a time, and a reply that is not a
     * JSON array leaves the old adapter in place. The dialog is dismissed on both success and
     * error.
     */
    private void CityList() {
        // Each lookup makes its own dialog and stores it in the shared field, so the field refers
        // to whichever dialog was created last.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        cityModelList = new ArrayList<>();
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://clientapi.example/webservice/employee/state_city.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String cityname = jsonObject.getString("ctname");
                                    String cityid = jsonObject.getString("ctid");
                                    cityModel = new CityModel();
                                    cityModel.setCityName(cityname);
                                    cityModel.setCityId(cityid);
                                    cityModelList.add(cityModel);
                                    System.out.println("cityModelList:- " + cityModelList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ArrayAdapter<CityModel> cityModelArrayAdapter = new ArrayAdapter<CityModel>(AddClientActivity.this,
                                    android.R.layout.simple_spinner_item, cityModelList);
                            cityModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_city.setAdapter(cityModelArrayAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Concatenating with "" turns the VolleyError into its toString text for the
                // toast.
                Toast.makeText(AddClientActivity.this.getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "0");
                params.put("stateid", stateId);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        System.out.println(requestQueue);
    }

    /**
     * Loads the states with type 1 into the state dropdown. The reply handler then calls
     * businessType, even when the reply was not parseable, so the trade lookup always waits for
     * the state reply. On a network error the chain stops here, and neither trades nor partners
     * are loaded.
     */
    private void stateList() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://clientapi.example/webservice/employee/state_city.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Clears before refilling so that entries from an earlier reply are
                            // not repeated.
                            stateModelList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String statename = jsonObject.getString("statename");
                                    String stateid = jsonObject.getString("stateid");
                                    stateModel = new StateModel();
                                    stateModel.setStatid(stateid);
                                    stateModel.setStateName(statename);

                                    stateModelList.add(stateModel);
                                    System.out.println("State:- " + stateModelList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ArrayAdapter<StateModel> stateModelArrayAdapter = new ArrayAdapter<StateModel>(AddClientActivity.this,
                                    android.R.layout.simple_dropdown_item_1line, stateModelList);
                            spinner_state.setAdapter(stateModelArrayAdapter);
                            // A threshold of 1 shows suggestions after the first typed character.
                            spinner_state.setThreshold(1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                        businessType();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AddClientActivity.this.getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "1");
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        System.out.println(requestQueue);
    }

    /**
     * Loads trade categories with type 2. Its reply handler calls partnerList only for member
     * types other than X, Y and Z, matching the dropdown that onCreate made visible. On a network
     * error the partner lookup does not start.
     */
    private void businessType() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://clientapi.example/webservice/employee/state_city.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            businessModelList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String catname = jsonObject.getString("catname");
                                    String catid = jsonObject.getString("catid");
                                    businessModel = new BusinessModel();
                                    businessModel.setCatid(catid);
                                    businessModel.setCatName(catname);
                                    businessModelList.add(businessModel);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ArrayAdapter<BusinessModel> businessModelArrayAdapter = new ArrayAdapter<BusinessModel>(AddClientActivity.this,
                                    android.R.layout.simple_dropdown_item_1line, businessModelList);
                            spinner_bussiness.setAdapter(businessModelArrayAdapter);
                            spinner_bussiness.setThreshold(1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                        // partnerList shows no dialog of its own; it dismisses whatever
                        // progressDialog holds, which at this point is the one just dismissed
                        // here.
                        if (!memtype.equals("X") && !memtype.equals("Y") && !memtype.equals("Z")) {
                            partnerList();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AddClientActivity.this.getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "2");
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }


    /**
     * Reads the state's name and id into locals only; no field is changed.
     */
    private void displaySateDate(StateModel selectedItem) {
        String statename = selectedItem.getStateName();
        String stateid = selectedItem.getStatid();
    }

    /**
     * Stores the chosen partner's display name in partner_name; the id getter's result is not
     * kept.
     */
    private void displaypartnerlist(SubordnateEmployeeModel selectedItem) {
        partner_name = selectedItem.getSub_memberName();
        selectedItem.getSub_emp_id();
    }

    /**
     * Formats the calendar taken in onCreate as zero-padded dd-MM-yyyy and writes the same text
     * into date, install_date and the label.
     */
    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        date = sdf.format(calendar.getTime());
        install_date = date;
        install_date_text.setText(sdf.format(calendar.getTime()));

    }

    /**
     * Dialog fragment for the install date; being static, it cannot reach the activity's instance
     * fields, which is why install_date and install_date_text are static.
     */
    public static class DatePickerFragmenInstallDate extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        DatePickerDialog dpd;
        String setdate;
        int month;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);


            // Passing this fragment as the listener routes the pick to onDateSet below.
            dpd = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);
            // The maximum is now and the minimum is one day earlier, so only today or yesterday
            // can be chosen.
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            // Shifts the same calendar back a day after the dialog has already been built from
            // today's year, month and day.
            c.add(Calendar.DATE, -1);
            dpd.getDatePicker().setMinDate((c.getTimeInMillis()));
            return dpd;

        }


        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            Calendar cal = Calendar.getInstance();
            // Starting from time zero means the hour and minute do not come from the current
            // clock; only day, month and year are formatted anyway.
            cal.setTimeInMillis(0);
            cal.set(year, month, day);
            Date chosenDate = cal.getTime();
            String myFormat = "dd-MM-yyyy";

            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            // Same dd-MM-yyyy form as updateLabel, which the substring slicing in
            // client_creationSave depends on.
            install_date = sdf.format(chosenDate);
            install_date_text.setText(install_date);

        }
    }


    /**
     * Selection listener for a state spinner: takes the state at the given position from
     * stateModelList, stores its id and reloads the cities. The position must be valid in
     * stateModelList, so the adapter it serves must be backed by that same list.
     */
    public class OnSpinnerItemClickedState implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            stateModel = stateModelList.get(position);
            stateId = stateModel.getStatid();
            System.out.println(stateId);
            StateModel selectedItem = (StateModel) parent.getSelectedItem();
            displaySateDate(selectedItem);
            CityList();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }



    /**
     * Reads partnerid from partnerModelList by position, then casts the spinner's selected item to
     * SubordnateEmployeeModel for displaypartnerlist. The spinner it serves must hold
     * SubordnateEmployeeModel items while partnerModelList has an entry at the same position.
     */
    public class OnSpinnerItemClickedPartner implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            partnerModel = partnerModelList.get(position);
            partnerid = partnerModel.getPartner_id();
            System.out.println(partnerid);
            SubordnateEmployeeModel selectedItem = (SubordnateEmployeeModel) parent.getSelectedItem();
            displaypartnerlist(selectedItem);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Stores the id of the city at the given position in cityModelList; the adapter must be backed
     * by that list.
     */
    public class OnSpinnerItemClickedCity implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            cityModel = cityModelList.get(position);
            cityId = cityModel.getCityId();
            System.out.println(stateId);
            CityModel selectedItem = (CityModel) parent.getSelectedItem();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Stores the id of the trade at the given position in businessModelList; the adapter must be
     * backed by that list.
     */
    public class OnSpinnerItemClickedBusinessType implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            businessModel = businessModelList.get(position);
            catid = businessModel.getCatid();
            System.out.println(catid);
            BusinessModel selectedItem = (BusinessModel) parent.getSelectedItem();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Validates the form and posts it to client_save.php; it is used for member types other than
     * X, Y and Z. Checks run in a fixed order, and the first failure marks its field or shows a
     * toast, then returns without sending. Only a reply of exactly "1" counts as success and
     * closes the screen. Any other text re-enables the button and reports a duplicate, and a
     * network error only shows a toast.
     */
    public void saveClient() {
        userid = userid_edit.getText().toString().trim();
        owner_name = owner_name_edit.getText().toString().trim();
        firm_name = firm_name_edit.getText().toString().trim();
        number_comp = number_of_comp_edit.getText().toString().trim();
        address1 = address1_edit.getText().toString().trim();
        address2 = address2_edit.getText().toString().trim();
        mob_num = mob_edit.getText().toString().trim();
        phone = phone_edit.getText().toString().trim();
        remark = remark_edit.getText().toString().trim();
        gstin_number = gstin_edit.getText().toString().trim();
        email = email_edit.getText().toString().trim();
        // Falls back to today's date when no install date is held, so insdate is not null.
        if (install_date == null) {
            install_date = date;
        }


        // Fires only for an empty userid, since an empty string always has length 0, which is at
        // most 5; a non-empty id of any length passes.
        if (TextUtils.isEmpty(userid) && userid.length() <= 5) {
            userid_edit.setError("Field will not blank!");
            Toast.makeText(getApplicationContext(), "Enter Userid", Toast.LENGTH_LONG).show();
            return;
        } else if (mob_num.length() != 10 && mob_num.length() != 11 || TextUtils.isEmpty(mob_num) || !p.matcher(mob_num).matches()) {
            mob_edit.setError("Mobile number is not valid!");
            Toast.makeText(getApplicationContext(), "Mobile number is not valid!", Toast.LENGTH_LONG).show();
            return;
        } else if (!TextUtils.isEmpty(gstin_number) && gstin_number.length() != 15) {
            gstin_edit.setError("GSTIN number is not valid!");
            Toast.makeText(getApplicationContext(), "GSTIN number is not valid!", Toast.LENGTH_LONG).show();
            return;

        } else if (!TextUtils.isEmpty(phone) && (phone.length() != 10 && phone.length() != 11 && !p.matcher(phone).matches())) {
            phone_edit.setError("Mobile number is not valid!");
            Toast.makeText(getApplicationContext(), "Mobile number is not valid!", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(firm_name)) {
            firm_name_edit.setError("Filed will not blank!");
            Toast.makeText(getApplicationContext(), "Enter a Firm Name", Toast.LENGTH_LONG).show();
            return;

        } else if (TextUtils.isEmpty(owner_name)) {
            owner_name_edit.setError("Filed will not blank!");
            Toast.makeText(getApplicationContext(), "Enter a Owner Name", Toast.LENGTH_LONG).show();
            return;

        } else if (check_version.equals("")) {
            Toast.makeText(getApplicationContext(), "Select software type", Toast.LENGTH_LONG).show();
            return;

        } else if (TextUtils.isEmpty(address1)) {
            address1_edit.setError("Filed will not blank!");
            return;

        } else if (TextUtils.isEmpty(number_comp)) {
            number_of_comp_edit.setError("Filed will not blank!");
            return;
        } else if (cityId == null) {
            Toast.makeText(getApplicationContext(), "Select City", Toast.LENGTH_LONG).show();
            return;

        } else if (catid == null) {
            Toast.makeText(getApplicationContext(), "Select Trade", Toast.LENGTH_LONG).show();
            return;
        } else if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            email_edit.setError("Email is not valid");
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://clientapi.example/webservice/employee/client_save.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("response1" + response);
                        String otp = "1";
                        // Success is a body of exactly "1"; surrounding whitespace or any other
                        // text is treated as a duplicate.
                        if (otp.equals(response)) {
                            onBackPressed();
                        } else {
                            btn_save_client.setEnabled(true);
                            Toast.makeText(getApplicationContext(), "Duplicate Entry", Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AddClientActivity.this.getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();

            }
        }) {
            // Built when Volley sends the request, from the fields snapshotted above. Blank
            // optional fields are left out, and value_type is left out when the checked text is
            // neither version label.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("insdate", install_date);
                params.put("userid", userid);
                params.put("fullname", firm_name);
                if(check_version.equals("Basic version")){
                    params.put("value_type", "B");
                }else if(check_version.equals("Standard version")){
                    params.put("value_type", "S");
                }
                params.put("propname", owner_name);
                params.put("noofcomp", number_comp);
                // partnerid is "" until a partner is picked, so the key is sent only after a
                // choice.
                if (!partnerid.equals("")) {
                    params.put("partnerid", partnerid);
                }

                params.put("empid", empid);
                params.put("contact1", mob_num);
                params.put("address1", address1);
                params.put("city", cityId);
                params.put("cat", catid);
                if (!"".equals(remark)) {
                    params.put("profile", remark);
                }
                if (!"".equals(address2)) {
                    params.put("address2", address2);
                }
                if (!"".equals(phone)) {
                    params.put("contact2", phone);
                }
                if (!"".equals(gstin_number)) {
                    params.put("gstin", gstin_number);
                }
                if (!"".equals(email)) {
                    params.put("email1", email);
                }
                System.out.println("params:- " + params);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        System.out.println(requestQueue);
    }


    /**
     * Same reading and validation as saveClient, but it posts to client_creation.php for member
     * types X, Y and Z, with the date reformatted and every optional key present. Here success
     * means any reply other than exactly "ERROR", the reverse sense of saveClient, so an empty
     * body also closes the screen.
     */
    public void client_creationSave() {
        userid = userid_edit.getText().toString().trim();
        owner_name = owner_name_edit.getText().toString().trim();
        firm_name = firm_name_edit.getText().toString().trim();
        number_comp = number_of_comp_edit.getText().toString().trim();
        address1 = address1_edit.getText().toString().trim();
        address2 = address2_edit.getText().toString().trim();
        mob_num = mob_edit.getText().toString().trim();
        phone = phone_edit.getText().toString().trim();
        remark = remark_edit.getText().toString().trim();
        gstin_number = gstin_edit.getText().toString().trim();
        email = email_edit.getText().toString().trim();
        if (install_date == null) {
            install_date = date;
        }


        if (TextUtils.isEmpty(userid) && userid.length() <= 5) {
            userid_edit.setError("Field will not blank!");
            Toast.makeText(getApplicationContext(), "Enter Userid", Toast.LENGTH_LONG).show();
            return;
        } else if (mob_num.length() != 10 && mob_num.length() != 11 || TextUtils.isEmpty(mob_num) || !p.matcher(mob_num).matches()) {
            mob_edit.setError("Mobile number is not valid!");
            Toast.makeText(getApplicationContext(), "Mobile number is not valid!", Toast.LENGTH_LONG).show();
            return;
        } else if (!TextUtils.isEmpty(gstin_number) && gstin_number.length() != 15) {
            gstin_edit.setError("GSTIN number is not valid!");
            Toast.makeText(getApplicationContext(), "GSTIN number is not valid!", Toast.LENGTH_LONG).show();
            return;

        } else if (!TextUtils.isEmpty(phone) && (phone.length() != 10 && phone.length() != 11 && !p.matcher(phone).matches())) {
            phone_edit.setError("Mobile number is not valid!");
            Toast.makeText(getApplicationContext(), "Mobile number is not valid!", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(firm_name)) {
            firm_name_edit.setError("Filed will not blank!");
            Toast.makeText(getApplicationContext(), "Enter a Firm Name", Toast.LENGTH_LONG).show();
            return;

        } else if (TextUtils.isEmpty(owner_name)) {
            owner_name_edit.setError("Filed will not blank!");
            Toast.makeText(getApplicationContext(), "Enter a Owner Name", Toast.LENGTH_LONG).show();
            return;

        } else if (check_version.equals("")) {
            Toast.makeText(getApplicationContext(), "Select software type", Toast.LENGTH_LONG).show();
            return;

        } else if (TextUtils.isEmpty(address1)) {
            address1_edit.setError("Filed will not blank!");
            return;

        } else if (TextUtils.isEmpty(number_comp)) {
            number_of_comp_edit.setError("Filed will not blank!");
            return;
        } else if (cityId == null) {
            Toast.makeText(getApplicationContext(), "Select City", Toast.LENGTH_LONG).show();
            return;

        } else if (catid == null) {
            Toast.makeText(getApplicationContext(), "Select Trade", Toast.LENGTH_LONG).show();
            return;
        } else if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            email_edit.setError("Email is not valid");
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://clientapi.example/wev/client_creation/client_creation.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("response1" + response);
                        String otp = "ERROR";
                        if (!otp.equals(response)) {
                            onBackPressed();
                        } else {
                            btn_save_client.setEnabled(true);
                            Toast.makeText(getApplicationContext(), "Duplicate Entry", Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("creation_error:- " + error);
                Toast.makeText(AddClientActivity.this.getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();

            }
        }) {
            // Slices install_date by position: characters 6 to 9 give the year, 3 to 4 the month
            // and 0 to 1 the day. This works only for the ten-character dd-MM-yyyy text that
            // updateLabel and onDateSet produce; a shorter string throws
            // StringIndexOutOfBoundsException.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // dd-MM-yyyy -> yyyyMMdd
                String insdate = install_date.substring(6,10)+install_date.substring(3,5)+install_date.substring(0, 2);

                params.put("fullname", firm_name);
                params.put("update_cpn", "");
                params.put("memtype", memtype);
                params.put("insdate", insdate);
                params.put("empid", empid);
                params.put("noofcomp", number_comp);
                params.put("userid", userid);
                params.put("cat", catid);
                params.put("city", cityId);
                if(check_version.equals("Basic version")){
                    params.put("value_type", "B");
                }else if(check_version.equals("Standard version")){
                    params.put("value_type", "S");
                }
                // Each blank optional value is sent as an explicit "" rather than omitted as in
                // saveClient, so the server always receives the same set of keys; update_cpn is
                // always "".
                if (!"".equals(remark)) {
                    params.put("remark", remark);
                } else {
                    params.put("remark", "");
                }
                if (!"".equals(address2)) {
                    params.put("address2", address2);
                } else {
                    params.put("address2", "");
                }
                if (!"".equals(address1)) {
                    params.put("address1", address1);
                } else {
                    params.put("address1", "");
                }
                if (!"".equals(phone)) {
                    params.put("contact2", phone);
                } else {
                    params.put("contact2", "");
                }
                if (!"".equals(mob_num)) {
                    params.put("contact1", mob_num);
                } else {
                    params.put("contact1", "");
                }
                if (!"".equals(gstin_number)) {
                    params.put("gstin", gstin_number);
                } else {
                    params.put("gstin", "");
                }
                if (!"".equals(email)) {
                    params.put("email1", email);
                } else {
                    params.put("email1", "");
                }
                if (!"".equals(owner_name)) {
                    params.put("propname", owner_name);
                } else {
                    params.put("propname", "");
                }
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        System.out.println(requestQueue);
    }

    /**
     * Asks the tax service about gstin_number and records the verdict in gstin_check_error. A
     * reply object containing a status_cd key marks the GSTIN invalid, and a reply object without
     * it clears both the flag and the field error. An empty object, non-JSON text or a network
     * error leaves the previous verdict unchanged, so the save button keeps acting on the last
     * answer received.
     */
    private void gstincheck() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://clientapi.example/taxapi/taxapi.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("gstin_check" + response);
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            Iterator<String> temp = jsonObject.keys();
                            // Only the presence of status_cd decides the outcome: when the key is
                            // there, its own pass sets the error and passes for other keys do
                            // nothing; when it is absent, every pass clears the error.
                            while (temp.hasNext()) {
                                String key = temp.next();
                                if (key.equals("status_cd")) {
                                    gstin_edit.setError("GSIN is a Invalid");
                                    gstin_check_error = "GSTIN is not valid";
                                } else if (!jsonObject.has("status_cd")) {
                                    gstin_check_error = "";
                                    gstin_edit.setError(null);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AddClientActivity.this.getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<String, String>();
                params.put("frommobile", "YES");
                params.put("apikey", "YOUR_TAX_API_KEY");
                // Read when the request is sent, so it carries the GSTIN the watcher stored most
                // recently.
                params.put("gstinToSearch", gstin_number);
                params.put("apitype", "2");
                return params;
            }
        };
        // Reusing one queue keeps the per-keystroke checks from each creating a new one; replies
        // can still arrive in any order, and the last one processed sets the flag.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext()); // one queue for the checks that each keystroke starts
        requestQueue.add(stringRequest);
        System.out.println(requestQueue);
    }

    /**
     * Shared watcher for the mobile, landline and GSTIN fields; it only sets or clears field
     * errors and starts the GSTIN server check, and it never blocks typing.
     */
    private TextWatcher ChangeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mob_num = mob_edit.getText().toString().trim();
            gstin_number = gstin_edit.getText().toString().trim();
            phone = phone_edit.getText().toString().trim();
            // An empty field keeps whatever error it last showed.
            if (!"".equals(mob_num)) {
                // Joined with ||, so a length of 10 or 11 alone clears the error even when the
                // pattern fails, and Patterns.PHONE may then set it again; the stricter rule is
                // applied only by the save methods.
                if ((mob_num.length() == 10 || mob_num.length() == 11) || p.matcher(mob_num).matches()) {
                    mob_edit.setError(null);
                    if (!isValidPhone(mob_edit.getText().toString())) {
                        mob_edit.setError("mobile no. is not valid");
                    }

                } else {
                    mob_edit.setError("mobile no. is not valid");
                }
            }
            if (!"".equals(phone)) {
                if ((phone.length() == 10 || phone.length() == 11) || p.matcher(phone).matches()) {
                    phone_edit.setError(null);
                    if (!isValidPhone(phone_edit.getText().toString())) {
                        phone_edit.setError("mobile no. is not valid");
                    }

                } else {
                    phone_edit.setError("mobile no. is not valid");
                }
            }

            // A string that matches GSTIN_PATTERN is 15 characters, so each edit that leaves a
            // well-formed value starts a new server check. A non-matching value is flagged only
            // once it reaches 15 characters, so partial input stays unmarked.
            if (!"".equals(gstin_number)) {
                if (gstin_number.matches(GSTIN_PATTERN)) {
                    if (gstin_number.length() != 15) {
                        gstin_edit.setError("GSTIN number is not valid");
                    } else {
                        gstin_edit.setError(null);
                        gstincheck();
                    }
                } else {
                    if (gstin_number.length() == 15) {
                        gstin_edit.setError("GSTIN number is not valid");
                    }
                }
            } else {
                // Clearing the GSTIN drops any earlier server verdict, so the save button is not
                // held back by a number that is no longer entered.
                gstin_check_error = "";
            }

        }

        // Empty text is invalid; otherwise the result comes from Android's Patterns.PHONE.
        public boolean isValidPhone(CharSequence target) {
            if (TextUtils.isEmpty(target)) {
                return false;
            } else {
                return Patterns.PHONE.matcher(target).matches();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Calls finish after the default back handling so the activity closes; both save paths call
     * this to leave after a successful reply.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Loads the partner list into spinner_partnerlist from partner.php. The request sends a fixed
     * empid of 1 and memtype S, not the values from the intent. Each element needs name and
     * partner_id, and bad elements are skipped; a reply that is not an array leaves the dropdown
     * unchanged. Picking an entry sets partnerid through the listener wired in onCreate.
     */
    private void partnerList() {
        // A new list on each call, so an adapter set by an earlier reply keeps its own list.
        subordnateEmployeeModelList = new ArrayList<>();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://clientapi.example/webservice/employee/partner.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            System.out.println("check partner: " +response);
                            JSONArray jsonArray = new JSONArray(response);
                            subordnateEmployeeModelList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String memberName = jsonObject.getString("name");
                                    String emp_id = jsonObject.getString("partner_id");
                                    subordnateEmployeeModel = new SubordnateEmployeeModel();
                                    subordnateEmployeeModel.setSub_emp_id(emp_id);
                                    subordnateEmployeeModel.setSub_memberName(memberName);

                                    subordnateEmployeeModelList.add(subordnateEmployeeModel);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ArrayAdapter<SubordnateEmployeeModel> categoryModelArrayAdapter = new ArrayAdapter<SubordnateEmployeeModel>(AddClientActivity.this,
                                    android.R.layout.simple_dropdown_item_1line, subordnateEmployeeModelList);
                            spinner_partnerlist.setAdapter(categoryModelArrayAdapter);
                            spinner_partnerlist.setThreshold(1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }

                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shows a fixed "Network issue" text instead of the error's own text,
                        // unlike the other error handlers.
                        Toast.makeText(AddClientActivity.this.getApplicationContext(), "Network issue", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                params.put("api_key", "YOUR_PARTNER_API_KEY");
                params.put("empid", "1");
                params.put("memtype", "S");

                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(postRequest);
        System.out.println(queue);
    }
}
