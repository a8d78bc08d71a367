/*
 * Shows an employee's service report and lets the user narrow it by date range, party, city and
 * subordinate employee through a bottom sheet. onCreate reads the employee id from the intent,
 * wires the listeners and loads an unfiltered list through serviceList1. Opening the sheet fills
 * the employee autocomplete, typing in the party or city search view runs partyList or cityList
 * after a connectivity check, and the show button runs serviceList with whichever filters are set.
 * Party and city results are fetched once while their list is empty and then only filtered locally
 * through their adapters. The date pickers are static nested fragments, so the picked dates and
 * the text views they write to are static fields shared with the activity, and CheckDates keeps
 * From no later than To.
 */
package com.jaltanor.kspl_employee.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.adapter.CityAdapter;
import com.jaltanor.kspl_employee.adapter.PartyListAdapter;
import com.jaltanor.kspl_employee.adapter.ServiceAdapter;
import com.jaltanor.kspl_employee.model.CityModel;
import com.jaltanor.kspl_employee.model.PartyModel;
import com.jaltanor.kspl_employee.model.ServiceModel;
import com.jaltanor.kspl_employee.model.SubordnateEmployeeModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowServiceActivity extends AppCompatActivity {
    CityModel cityModel;
    List<CityModel> cityModelList;
    ProgressDialog progressDialog;
    PartyModel partyModel;
    List<PartyModel> partyModelList;
    List<ServiceModel> serviceModelList;
    PartyListAdapter partyListAdapter;
    CityAdapter cityAdapter;
    String messg = "msg";
    BottomSheetDialog date_range_bottomsheet;
    View view;
    LinearLayout date_range_layout, employee_layout,party_layout,city_layout;
    /**
     * Static so the static date picker fragments can make the From/To summary row visible after a
     * pick.
     */
    public static LinearLayout fromto_date_range_layout;

    AutoCompleteTextView spinner_employee;
    SearchView searchView_city,searchView_party;
    Button btn_show_service;
    ServiceAdapter serviceAdapter;
    ServiceModel serviceModel;
    /**
     * empmemid is sent as "empid" with the party and service requests and is passed when the
     * subordinate list is filled.
     */
    public static String user_name,empmemid;
    ListView service_listview,city_listview,party_listview;
    SubordnateEmployeeModel subordnateEmployeeModel;
    TextView no_records,city_textName,party_textName,employee_name;
    public static TextView date_rang;
    /**
     * query holds the uppercased party search text and city_query the uppercased city text. memid
     * and city_id are the codes of the chosen party and city, and sub_emp_id is the chosen
     * subordinate; serviceList reads all of them.
     */
    String message,memid,item_search_value,party_name,query,city_name,city_query,city_id,sub_emp_id,sub_emp_Name
            ,Item_search_value_city_query;
    List<SubordnateEmployeeModel> subordnateEmployeeModelList;
    /**
     * Static because the static nested date picker fragments write the picked dates into these
     * views.
     */
    public static TextView from_date_text,to_date_text;
    RelativeLayout from_date_layout, to_date_layout;
    /**
     * formattedDate is today's date as dd-MM-yyyy and is used for any end of the range that was
     * not picked; formattedDateFrom and formattedDateTo stay null until the matching picker sets
     * them.
     */
    public static String formattedDate, formattedDateFrom, formattedDateTo;
    int year, day, month;
    /**
     * Parser used by the static CheckDates; it is assigned in onCreate before either picker can be
     * opened.
     */
    public static SimpleDateFormat dfDate ;
    public static TextView date;
    Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_service_activity);
        // The bottom sheet's own layout holds the filter inputs, so those views are looked up on
        // the inflated view rather than on the activity.
        date_range_bottomsheet = new BottomSheetDialog(ShowServiceActivity.this);
        view = getLayoutInflater().inflate(R.layout.bottomsheet_service_date_range, null);
        date_range_bottomsheet.setContentView(view);
        from_date_text = view.findViewById(R.id.from_date_text);
        spinner_employee = view.findViewById(R.id.spinner_employee);
        to_date_text = view.findViewById(R.id.to_date_text);
        searchView_city = view.findViewById(R.id.searchView_city);
        searchView_party = view.findViewById(R.id.searchView_party);
        btn_show_service = view.findViewById(R.id.show_service_btn);
        party_listview = view.findViewById(R.id.party_listview);
        city_listview = view.findViewById(R.id.city_listview);

        from_date_layout = view.findViewById(R.id.from_lay);
        to_date_layout = view.findViewById(R.id.to_lay);

        ImageView backButton = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.name_id);
        service_listview = (ListView) findViewById(R.id.service_listview);
        date_range_layout = (LinearLayout) findViewById(R.id.date_range_layout);
        no_records = (TextView) findViewById(R.id.no_record);
        city_textName = (TextView) findViewById(R.id.city_text_name);
        party_textName = (TextView) findViewById(R.id.party_name);
        date_rang = (TextView) findViewById(R.id.date_range);
        employee_layout = (LinearLayout) findViewById(R.id.employee_layout);
        employee_name = (TextView) findViewById(R.id.employee_name);
        party_layout = (LinearLayout) findViewById(R.id.party_layout);
        city_layout = (LinearLayout) findViewById(R.id.city_layout);
        fromto_date_range_layout = (LinearLayout) findViewById(R.id.date_range_linearlayout);
        // The summary rows for party, city, employee and date range stay hidden until the matching
        // filter is chosen.
        party_layout.setVisibility(View.GONE);
        city_layout.setVisibility(View.GONE);
        employee_layout.setVisibility(View.GONE);
        fromto_date_range_layout.setVisibility(View.GONE);
        title.setText("Service report");
        calendar= Calendar.getInstance();
        year= calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // dd-MM-yyyy is the format used for every date shown on screen and sent to the server.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        formattedDate = sdf.format(calendar.getTime());
        // The picked dates are static and would otherwise carry over from an earlier instance of
        // this screen, so they are cleared and today is used until a new pick.
        formattedDateFrom = formattedDateTo = null;
        from_date_text.setText(formattedDate);
        to_date_text.setText(formattedDate);
        // The launching intent must carry extras. The employee id is read under "empid" in both
        // branches; only the key for the user name changes, "user_name" when the "msg" extra
        // equals "msg" and "usernm" otherwise.
        Bundle b = getIntent().getExtras();
        message = b.getString("msg");
        if (messg.equals(message)) {
            empmemid = b.getString("empid");
            user_name = b.getString("user_name");
        }else {
            empmemid = b.getString("empid");
            user_name = b.getString("usernm");
        }
        // The first list is requested as soon as the screen opens and ignores every filter in the
        // sheet.
        serviceList1();
        date_range_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subordinate list is filled into the autocomplete each time the sheet is
                // opened, using the logged-in employee id.
                SubordnateEmployeeList.fill(ShowServiceActivity.this, "https://portal.example/webservice/employee_app/subordinate_list.php", empmemid, spinner_employee);
                date_range_bottomsheet.show();
            }
        });
       spinner_employee.setOnItemSelectedListener(new OnSpinnerItemClickedEmployee());
        // a tap on a suggestion is an item click, not a selection: hand it to the listener above
        spinner_employee.setOnItemClickListener((parent, view, position, id) -> spinner_employee.getOnItemSelectedListener().onItemSelected(parent, view, position, id));
        party_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's ledger code becomes memid, which serviceList later sends as
                // "memid".
                partyModel = partyModelList.get(position);
                memid = partyModel.getLedcode();
                party_name = partyModel.getLedname();
                // setQuery fires onQueryTextChange, which runs partyList again and shows the party
                // list. The list is hidden on the lines that follow so the dropdown closes after a
                // pick.
                searchView_party.setQuery(party_name, false);
                party_layout.setVisibility(View.VISIBLE);
                party_textName.setText(party_name);
                party_listview.setVisibility(View.GONE);
                hideKeyboard(ShowServiceActivity.this);
            }
        });
        partyModelList = new ArrayList<>();
        cityModelList = new ArrayList<>();
        city_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's id becomes city_id, which serviceList sends as "ctid".
                cityModel = cityModelList.get(position);
                city_name = cityModel.getCityName();
                city_id = cityModel.getCityId();
                // As with the party pick, setQuery re-runs the text listener, so the city list
                // must be hidden after it.
                searchView_city.setQuery(city_name, false);
                city_layout.setVisibility(View.VISIBLE);
                city_textName.setText(city_name);
                city_listview.setVisibility(View.GONE);
                hideKeyboard(ShowServiceActivity.this);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        dfDate = new SimpleDateFormat("dd-MM-yyyy");
        searchView_party.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                ShowServiceActivity.this.query = query;
                // Uppercased before any check, so searches ignore the case the user typed.
                ShowServiceActivity.this.query = ShowServiceActivity.this.query.toUpperCase(Locale.getDefault());
                // Clearing the box drops the party chip. memid is kept, but serviceList skips it
                // because query is then empty.
                if (ShowServiceActivity.this.query.equals("")) {
                    party_layout.setVisibility(View.GONE);
                    party_name = null;
                    party_listview.setVisibility(View.GONE);
                } else if (ShowServiceActivity.this.query.length() >= 4) {
                    ShowServiceActivity.this.query = ShowServiceActivity.this.query.toUpperCase(Locale.getDefault());
                    item_search_value = ShowServiceActivity.this.query;
                    // Runs partyList only when mobile data or Wi-Fi reports CONNECTED; otherwise
                    // it shows a toast.
                    isNetworkAvailable();
                    party_listview.setVisibility(View.VISIBLE);
                    city_listview.setVisibility(View.GONE);
                }
                return false;
            }
        });
        searchView_city.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                city_query = query;
                city_query = city_query.toUpperCase(Locale.getDefault());
                // Clearing the city box nulls city_id, which makes serviceList leave out "ctid".
                if (city_query.equals("")) {
                    city_layout.setVisibility(View.GONE);
                    city_id = null;
                    city_listview.setVisibility(View.GONE);
                } else if (city_query.length() >= 2) {
                    city_query = city_query.toUpperCase(Locale.getDefault());
                    Item_search_value_city_query = city_query;
                    isNetworkAvailableForCity();
                    city_listview.setVisibility(View.VISIBLE);
                    party_listview.setVisibility(View.GONE);
                }
                return false;
            }
        });
        from_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShowServiceActivity.DatePickerFragmentFrom().show(getSupportFragmentManager(), "Date Picker");
            }
        });
        to_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShowServiceActivity.DatePickerFragmentTo().show(getSupportFragmentManager(), "Date Picker");
            }
        });

        btn_show_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // serviceList runs asynchronously. The list is shown straight away, and the
               // response may hide it again and show the no-records text.
               serviceList();
                hideKeyboard(ShowServiceActivity.this);
                service_listview.setVisibility(View.VISIBLE);
                date_range_bottomsheet.dismiss();
            }
        });
    }

    /**
     * Despite its name, this runs the party lookup when a mobile or Wi-Fi network is connected and
     * returns nothing.
     */
    private void isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
                (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {

            partyList();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Same connectivity check as isNetworkAvailable, but it runs the city lookup.
     */
    private void isNetworkAvailableForCity() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
                (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {

            cityList();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Fetches parties matching the current query for this employee, or filters an already fetched
     * set. A fresh ProgressDialog is built on each call and stored in the shared field.
     */
    private void partyList() {
        progressDialog = new ProgressDialog(ShowServiceActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        // Once a result set exists, later keystrokes never send a new request. Both branches
        // filter the existing adapter with the latest query, so a new search term is matched only
        // against the first set fetched.
        if (!partyModelList.isEmpty()) {
            progressDialog.hide();
            if (partyModelList.size() >= 20) {
                partyListAdapter.filter(query);
            } else {
                partyListAdapter.filter(query);
            }
        } else {
            // The list is replaced before the request is sent and stays empty until the response
            // arrives.
            partyModelList = new ArrayList<>();
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/webservice/employee_app/party_list.php",
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws if "success" or "message" is missing, and the
                                // outer catch then only dismisses the dialog.
                                String success = jsonObject.getString("success");
                                String message = jsonObject.getString("message");
                                progressDialog.dismiss();
                                // Only the exact string "false" counts as failure; any other value
                                // is treated as success and "data" is read.
                                if ("false".equals(success)) {
                                    progressDialog.dismiss();
                                    Toast.makeText(ShowServiceActivity.this.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                    progressDialog.dismiss();
                                } else {
                                    JSONArray array = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        // A row missing any of the seven keys throws here and is
                                        // skipped, so the other rows still load.
                                        try {
                                            progressDialog.dismiss();
                                            JSONObject data_object = array.getJSONObject(i);
                                            String memname = data_object.getString("memname");
                                            String address1 = data_object.getString("address1");
                                            String memid = data_object.getString("memid");
                                            String city = data_object.getString("city");
                                            String mobile1 = data_object.getString("mobile1");
                                            String mobile2 = data_object.getString("mobile2");
                                            String usernm = data_object.getString("usernm");
                                            partyModel = new PartyModel();
                                            partyModel.setLedname(memname);
                                            partyModel.setAddress(address1);
                                            partyModel.setMobile(mobile1);
                                            partyModel.setUsernm(usernm);
                                            partyModel.setPhone(mobile2);
                                            partyModel.setLedcode(memid);
                                            partyModel.setCity(city);
                                            partyModelList.add(partyModel);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            progressDialog.dismiss();
                                        }
                                    }
                                    progressDialog.dismiss();
                                    // The adapter is built only once data has arrived and is
                                    // filtered right away with query, which by then may be longer
                                    // than the text that was sent.
                                    partyListAdapter = new PartyListAdapter(partyModelList, ShowServiceActivity.this);
                                    party_listview.setAdapter(partyListAdapter);
                                    partyListAdapter.filter(query);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                            progressDialog.dismiss();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(ShowServiceActivity.this.getApplicationContext(), "Network issues!", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parmand = new HashMap<>();
                    parmand.put("search_party", query);
                    parmand.put("empid", empmemid);
                    parmand.put("api_key", "YOUR_API_KEY");
                    return parmand;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
            System.out.println(requestQueue);
        }
    }
    /**
     * Same fetch-once-then-filter flow as partyList, applied to cities and city_query. Its request
     * carries only the search text.
     */
    private void cityList() {
        progressDialog = new ProgressDialog(ShowServiceActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        // A non-empty list means a previous response arrived, so only the local adapter filter
        // runs.
        if (!cityModelList.isEmpty()) {
            progressDialog.hide();
            cityAdapter.filter(city_query);
        } else {
            cityModelList = new ArrayList<>();
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/webservice/employee_app/city_list.php",
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String success = jsonObject.getString("success");
                                String message = jsonObject.getString("message");
                                // Only the exact string "false" is a failure; the server message
                                // is then shown as a toast.
                                if ("false".equals(success)) {
                                    Toast.makeText(ShowServiceActivity.this.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                } else {
                                    JSONArray array = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        try {
                                            JSONObject data_object = array.getJSONObject(i);
                                            String ctname = data_object.getString("ctname");
                                            String ctid = data_object.getString("ctid");
                                            cityModel = new CityModel();
                                            cityModel.setCityName(ctname);
                                            cityModel.setCityId(ctid);
                                            cityModelList.add(cityModel);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    // Each city row needs both "ctname" and "ctid", or it is
                                    // skipped by the inner catch.
                                    cityAdapter = new CityAdapter(cityModelList, getApplicationContext());
                                    city_listview.setAdapter(cityAdapter);
                                    cityAdapter.filter(city_query);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after both the success and the parse-failure paths, but not
                            // after a network error.
                            hideKeyboard(ShowServiceActivity.this);
                            progressDialog.dismiss();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(ShowServiceActivity.this.getApplicationContext(), "Network issue", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parmand = new HashMap<>();
                    parmand.put("search_city", city_query);
                    return parmand;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
            System.out.println(requestQueue);
        }
    }
    /**
     * Requests the filtered service report. The response is expected to be a JSON array of rows,
     * or the plain text "false" or "null" when there are none.
     */
    private void serviceList() {
        progressDialog = new ProgressDialog(ShowServiceActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);

        // A new list is created for each request, so the rows of an earlier search are never mixed
        // in.
        serviceModelList = new ArrayList<>();
        progressDialog.show();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/webservice/employee_app/show_service.php",
                response -> {
                            try {
                                // The plain texts "false" and "null" both mean no rows. Anything
                                // else is parsed as a JSON array.
                                if ("false".equals(response) || "null".equals(response)) {
                                    service_listview.setVisibility(View.GONE);
                                    no_records.setVisibility(View.VISIBLE);
                                    no_records.setText("No records found !");
                                } else {
                                    // Visibility is switched before parsing. If the body is not a
                                    // JSON array, the catch below leaves the earlier adapter in
                                    // place.
                                    no_records.setVisibility(View.GONE);
                                    service_listview.setVisibility(View.VISIBLE);
                                    JSONArray array = new JSONArray(response);
                                    for (int i = 0; i < array.length(); i++) {
                                        try {
                                            JSONObject data_object = array.getJSONObject(i);
                                            String dvid = data_object.getString("dvid");
                                            String vdate = data_object.getString("vdate");
                                            String remark = data_object.getString("remark");
                                            String empname = data_object.getString("empname");
                                            String memname = data_object.getString("memname");
                                            // The server's "yes_edit" value is stored as the row's
                                            // edit code.
                                            String edit_code = data_object.getString("yes_edit");

                                            serviceModel = new ServiceModel();
                                            serviceModel.setVdate(vdate);
                                            serviceModel.setEmpName(empname);
                                            serviceModel.setRemark(remark);
                                            serviceModel.setMembername(memname);
                                            serviceModel.setDvid(dvid);
                                            serviceModel.setEdit_code(edit_code);
                                            serviceModelList.add(serviceModel);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    serviceAdapter = new ServiceAdapter(serviceModelList, getApplicationContext());
                                    service_listview.setAdapter(serviceAdapter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        progressDialog.dismiss();
                        }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(ShowServiceActivity.this.getApplicationContext(), "Network issue", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parmand = new HashMap<>();
                    // "empid" is always sent. Each other filter is added only when it is set.
                    parmand.put("empid", empmemid);
                    // The party code goes only while the party search box holds text. After the
                    // box is cleared, query is "" and the old memid is left out. If nothing was
                    // ever typed, query is null and the code goes whenever memid is set.
                    if (!"".equals(query) && memid != null) {
                        parmand.put("memid", memid);
                    }
                    // The city id goes only while city_id is non-null; clearing the city box nulls
                    // it, so the filter drops.
                    if (!"".equals(city_name) && city_id != null) {
                        parmand.put("ctid", city_id);
                    }
                    // An end that was not picked falls back to today. With no picks at all, both
                    // dates are today's dd-MM-yyyy value, a one-day range.
                    if (formattedDateFrom != null) {
                        parmand.put("from_date", formattedDateFrom);
                    } else {
                        parmand.put("from_date", formattedDate);
                    }
                    if (formattedDateTo != null) {
                        parmand.put("to_date", formattedDateTo);
                    } else {
                        parmand.put("to_date", formattedDate);
                    }
                    // The chosen subordinate's id is sent as "empid1"; without a pick the key is
                    // left out.
                    if (sub_emp_id != null) {
                        parmand.put("empid1", sub_emp_id);
                    }
                    return parmand;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
            System.out.println(requestQueue);
        }
//on page start
    private void serviceList1() {
        progressDialog = new ProgressDialog(ShowServiceActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);

        serviceModelList = new ArrayList<>();
        progressDialog.show();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/webservice/employee_app/show_service.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only the plain text "false" is treated as no rows here. Any other
                            // body, "null" included, is parsed as a JSON array.
                            if ("false".equals(response)) {
                                service_listview.setVisibility(View.GONE);
                                no_records.setVisibility(View.VISIBLE);
                                no_records.setText("No records found !");
                            } else {
                                service_listview.setVisibility(View.VISIBLE);
                                no_records.setVisibility(View.GONE);
                                JSONArray array = new JSONArray(response);
                                for (int i = 0; i < array.length(); i++) {
                                    try {
                                        JSONObject data_object = array.getJSONObject(i);
                                        String dvid = data_object.getString("dvid");
                                        String vdate = data_object.getString("vdate");
                                        String remark = data_object.getString("remark");
                                        String empname = data_object.getString("empname");
                                        String memname = data_object.getString("memname");
                                        String yes_edit = data_object.getString("yes_edit");

                                        serviceModel = new ServiceModel();
                                        serviceModel.setVdate(vdate);
                                        serviceModel.setEmpName(empname);
                                        serviceModel.setRemark(remark);
                                        serviceModel.setMembername(memname);
                                        serviceModel.setDvid(dvid);
                                        serviceModel.setEdit_code(yes_edit);
                                        serviceModelList.add(serviceModel);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                serviceAdapter = new ServiceAdapter(serviceModelList, getApplicationContext());
                                service_listview.setAdapter(serviceAdapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ShowServiceActivity.this.getApplicationContext(), "Network issue", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parmand = new HashMap<>();
                parmand.put("empid", empmemid);
                // Unlike serviceList, this sends the fixed values "Z" for memtype and "0" for
                // empid1 instead of reading the filter fields.
                parmand.put("memtype", "Z");
                parmand.put("empid1","0");
                return parmand;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        System.out.println(requestQueue);
    }

    private void displayEmployee(SubordnateEmployeeModel subordnateEmployeeModel) {
        subordnateEmployeeModel.getSub_memberName();
        subordnateEmployeeModel.getSub_emp_id();
    }
    /**
     * Hides the soft keyboard for the activity's focused window. It is called after each party or
     * city pick, after a city response and when the report is requested.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    //datepicker
    public static class DatePickerFragmentFrom extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        String setdate;
        DatePickerDialog dpd;
        int month1;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            dpd = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);
            // The range is limited to today at the latest and, through the next two lines, to ten
            // years back at the earliest.
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            c.add(Calendar.YEAR, -10);
            dpd.getDatePicker().setMinDate(c.getTimeInMillis());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            final Calendar c = Calendar.getInstance();
            // Resetting to the epoch first clears the current time fields. Only day, month and
            // year reach the formatted text, and DatePicker's zero-based month matches Calendar's,
            // so month index 2 prints as "03".
            c.setTimeInMillis(0);
            c.set(year, month, day);
            Date chosenDate = c.getTime();
            // Format the date as dd-MM-yyyy
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            formattedDateFrom = sdf.format(chosenDate);
            fromto_date_range_layout.setVisibility(View.VISIBLE);
            from_date_text.setText(formattedDateFrom);
            // Until a To date is picked, the summary shows From up to today, matching the fallback
            // serviceList sends for to_date.
            date_rang.setText(formattedDateFrom+ " To " +formattedDate);
            // The dates are ordered only when both ends have been picked.
            if (formattedDateTo!=null){
                CheckDates(formattedDateFrom,formattedDateTo);

            }
        }
    }
    /**
     * To-date picker. It works like the From picker, but its earliest allowed day is five years
     * back instead of ten.
     */
    public static class DatePickerFragmentTo extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            dpd = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            c.add(Calendar.YEAR, -5);
            dpd.getDatePicker().setMinDate(c.getTimeInMillis());
            return dpd;
        }
        DatePickerDialog dpd;

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            final Calendar c = Calendar.getInstance();
            c.setTimeInMillis(0);
            c.set(year, month, day);
            Date chosenDate = c.getTime();
            // Format the date as dd-MM-yyyy
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            // The To pick updates only its own text and visibility. The summary line changes only
            // through CheckDates, so it is updated only when a From date exists.
            formattedDateTo = sdf.format(chosenDate);
            to_date_text.setText(formattedDateTo);
            fromto_date_range_layout.setVisibility(View.VISIBLE);
            System.out.println(formattedDateFrom);
            if (formattedDateFrom!=null) {
                CheckDates(formattedDateFrom, formattedDateTo);
            }
        }
    }
    /**
     * Returns true when From is on or before To and updates the To text and the summary. When From
     * is later, for example day 12 against day 10 of one month, From is moved to equal To, so both
     * ends read day 10. If either string fails to parse, nothing on screen changes and false is
     * returned.
     */
    public static boolean CheckDates(String formatedDateFrom, String formattedDateTo) {
        boolean b = false;
        try {
            if (dfDate.parse(formatedDateFrom).before(dfDate.parse(formattedDateTo))) {
                b = true;
                to_date_text.setText(formattedDateTo);
                date_rang.setText(formattedDateFrom+ " To " +formattedDateTo);
            }else if (dfDate.parse(formatedDateFrom).equals(dfDate.parse(formattedDateTo))){
                b=true;
                to_date_text.setText(formattedDateTo);
                date_rang.setText(formattedDateFrom+ " To " +formattedDateTo);
            } else {
                from_date_text.setText(formattedDateTo);
                formattedDateFrom = formattedDateTo;
                date_rang.setText(formattedDateFrom+ " To " +formattedDateTo);
                b = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Handles a pick in the subordinate autocomplete. The item's id becomes sub_emp_id, which
     * serviceList sends as "empid1", and its name is shown in the employee row.
     */
    public class OnSpinnerItemClickedEmployee implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            // The autocomplete's items must be SubordnateEmployeeModel instances, or this cast
            // throws.
            subordnateEmployeeModel = (SubordnateEmployeeModel) parent.getItemAtPosition(position);
            sub_emp_id = subordnateEmployeeModel.getSub_emp_id();
            sub_emp_Name = subordnateEmployeeModel.getSub_memberName();
            employee_layout.setVisibility(View.VISIBLE);
            employee_name.setText(sub_emp_Name);
            displayEmployee(subordnateEmployeeModel);
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

}
