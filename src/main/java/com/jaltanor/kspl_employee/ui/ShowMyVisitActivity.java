/*
 * Shows one employee's visit records from a backend, with totals by business category and by city,
 * and lets the user filter them by subordinate, city, business type, response text and date range.
 * onCreate builds two bottom sheets, binds views, reads the employee id from the launching intent,
 * and at once loads the unfiltered list through showVisit. Opening the date-range sheet fetches
 * the business types and subordinates, and typing in the city search loads a city list that is
 * then filtered locally. Each choice is kept in instance fields or in static date strings; the
 * static date-picker fragments and CheckDates write those strings, and showVisitBySelectedValue
 * reads them to build its POST parameters. Both visit loaders parse the same response: an array of
 * objects whose first, second and third keys hold the visits, the category counts and the city
 * counts.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.adapter.CategoryAdapterVisit;
import com.jaltanor.kspl_employee.adapter.CityAdapter;
import com.jaltanor.kspl_employee.adapter.ShowVisitAdapter;
import com.jaltanor.kspl_employee.adapter.ShowVisityCityAdapter;
import com.jaltanor.kspl_employee.model.BusinessModel;
import com.jaltanor.kspl_employee.model.CatModel;
import com.jaltanor.kspl_employee.model.CityModel;
import com.jaltanor.kspl_employee.model.CtModel;
import com.jaltanor.kspl_employee.model.SubordnateEmployeeModel;
import com.jaltanor.kspl_employee.model.VisitModel;

import java.text.DateFormat;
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

/**
 * Holds all filter state in fields, and some of it in static fields, so that the static nested
 * date-picker fragments and the static CheckDates can read and write it. Every network call uses
 * Volley with a new queue, and every callback runs on the main thread, where it updates views
 * directly.
 */
public class ShowMyVisitActivity extends AppCompatActivity {

    /**
     * Runs on each keystroke in the response box. It copies the trimmed text into
     * response_watcher, which later becomes the "response" request parameter, and mirrors that
     * text into the label on the main screen. Once anything has been typed, response_watcher is no
     * longer null. Clearing the box leaves it as an empty string, so an empty "response" value is
     * still sent.
     */
    private TextWatcher ChangeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than the CharSequence argument. Trimming means a box
            // holding only spaces counts as empty.
            response_watcher = response_edit.getText().toString().trim();
            // Empty text hides the response label. Any other text shows it and copies the text
            // into it.
            if ("".equals(response_watcher)) {
                response_layout.setVisibility(View.GONE);
            } else {
                response_layout.setVisibility(View.VISIBLE);
                response.setText(response_watcher);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Set when a subordinate is picked in the employee dropdown. Its id becomes the "empid1"
     * parameter of the filtered request.
     */
    SubordnateEmployeeModel subordnateEmployeeModel;
    List<SubordnateEmployeeModel> subordnateEmployeeModelList;
    /**
     * Two sheets live for the life of the activity: one for choosing filters and one for the
     * category and city summaries.
     */
    BottomSheetDialog summary_bottomsheet, date_range_bottomsheet;
    LinearLayout date_range_layout, summary_layout, city_layout, response_layout, businessType_layout;
    /**
     * These are the filter values. Null means "not chosen", and null values are left out of the
     * filtered request or replaced by a default. city_id goes back to null when the city search
     * text is cleared.
     */
    String sub_emp_id, sub_emp_Name, city_name, item_search_value, city_id, catName, response_watcher, catid;
    View view, sView;
    SearchView searchView_city;
    EditText response_edit;
    /**
     * These are static so the static date-picker fragments and CheckDates can reach them. They
     * point at the views of the most recently created instance of this activity.
     */
    public static TextView date, date_rang, to_date_text, from_date_text;
    TextView city_textName, no_record, businessType, response, total_text;
    AutoCompleteTextView spinner_employee, spinner_business;
    /**
     * count holds the number of visit records in the last parsed response. year, day and calendar
     * are filled in onCreate.
     */
    int year, month, day, count;
    RelativeLayout from_date_layout, to_date_layout;
    Calendar calendar;
    Button show_visit_btn;
    ProgressDialog progressDialog;
    /**
     * ct_listview and cat_listview sit in the summary sheet. visit_listview sits on the main
     * screen.
     */
    ListView ct_listview, cat_listview, visit_listview;
    List<VisitModel> visitModelList;
    List<CatModel> catModelList;
    List<CtModel> ctModelList;
    VisitModel visitModel;
    CatModel catModel;
    CtModel ctModel;
    ShowVisitAdapter showVisitAdapter;
    ShowVisityCityAdapter showVisityCityAdapter;
    CityAdapter cityAdapter;
    CategoryAdapterVisit categoryAdapterVisit;
    ListView city_listview;
    String query;
    List<CityModel> cityModelList;
    CityModel cityModel;
    BusinessModel businessModel;
    List<BusinessModel> businessModelList;
    String message;
    /**
     * Dates are strings in the form dd-MM-yyyy. formattedDate is today. formattedDateFrom and
     * formattedDateTo stay null until a date is picked. empid comes from the intent extras.
     */
    public static String empid, formattedDate, formattedDateFrom, formattedDateTo;
    public static LinearLayout fromto_date_range_layout;
    /**
     * Parser shared by CheckDates. It is assigned in onCreate, so CheckDates needs onCreate to
     * have run first.
     */
    public static SimpleDateFormat dfDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_visit_activity);
        // The filter sheet gets its own inflated layout. The controls on the next lines are looked
        // up in that layout, not in the activity's content view.
        date_range_bottomsheet = new BottomSheetDialog(this);
        view = getLayoutInflater().inflate(R.layout.bottomsheet_visit_date_range, null);
        date_range_bottomsheet.setContentView(view);
        from_date_text = view.findViewById(R.id.from_date_text);
        to_date_text = view.findViewById(R.id.to_date_text);
        no_record = findViewById(R.id.no_record);
        searchView_city = view.findViewById(R.id.searchView_city);
        spinner_employee = view.findViewById(R.id.spinner_employee);
        // This first points at the view in the sheet. It is reassigned further down to the main
        // layout's view with the same id, and that later value is the one the business-type
        // listener writes to.
        businessType = view.findViewById(R.id.businesstype_name);
        show_visit_btn = view.findViewById(R.id.show_visit_btn);
        response_edit = view.findViewById(R.id.response_edit);
        city_listview = view.findViewById(R.id.city_listview);
        from_date_layout = view.findViewById(R.id.from_lay);
        to_date_layout = view.findViewById(R.id.to_lay);
        spinner_business = view.findViewById(R.id.spinner_business);
        // The summary sheet holds the category list and the city list. showVisit and
        // showVisitBySelectedValue fill both.
        summary_bottomsheet = new BottomSheetDialog(this);
        sView = getLayoutInflater().inflate(R.layout.bottomshet_summary, null);
        summary_bottomsheet.setContentView(sView);
        cat_listview = sView.findViewById(R.id.cat_summ_listview);
        ct_listview = sView.findViewById(R.id.city_summ_listview);
        visit_listview = findViewById(R.id.visit_listview);
        date_range_layout = findViewById(R.id.date_range_layout);
        summary_layout = findViewById(R.id.summary_layout);
        city_textName = findViewById(R.id.city_text_name);
        response = findViewById(R.id.response_percent);
        businessType = findViewById(R.id.businesstype_name);
        businessType_layout = findViewById(R.id.business_layout);
        total_text = findViewById(R.id.total_text);
        date_rang = findViewById(R.id.date_range);
        response_layout = findViewById(R.id.response_layout);
        city_layout = findViewById(R.id.city_layout);
        fromto_date_range_layout = findViewById(R.id.date_range_linearlayout);
        // The labels for the chosen city, date range, response and business type stay hidden until
        // a value is chosen for them.
        city_layout.setVisibility(View.GONE);
        fromto_date_range_layout.setVisibility(View.GONE);
        response_layout.setVisibility(View.GONE);
        businessType_layout.setVisibility(View.GONE);
        // empid is taken from the extras only when the "msg" extra equals "msg". Otherwise the
        // static empid keeps whatever value it already had.
        Bundle extras = getIntent().getExtras();
        message = extras.getString("msg");
        if ("msg".equals(message)) {
            empid = extras.getString("empid");

        }
        ImageView backButton = findViewById(R.id.back);
        TextView name_text = findViewById(R.id.name_id);
        name_text.setText("Visit");


        // Must be non-null before the first city search, because cityList checks whether it is
        // empty.
        cityModelList = new ArrayList<>();
        subordnateEmployeeModelList = new ArrayList<>();
        // The first load sends only empid and empid1 "0", so running it before the date fields
        // below are set does not affect it.
        showVisit();

        // Today's date becomes the default for both ends of the range, formatted with a two-digit
        // day and month and a four-digit year, matching dfDate.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        formattedDate = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
        // Clearing the static dates stops a range picked in an earlier instance of this activity
        // from leaking into the filtered request. While they are null, the request falls back to
        // today.
        formattedDateFrom = formattedDateTo = null;
        from_date_text.setText(formattedDate);
        // The sheet shows today for both ends until the pickers change them.
        to_date_text.setText(formattedDate);
        no_record.setVisibility(View.GONE);
        // The watcher has to be attached here. Without it, response_watcher never changes and the
        // response filter is never sent.
        response_edit.addTextChangedListener(ChangeWatcher);
        // A tapped suggestion is a BusinessModel from the ArrayAdapter built in businessType. Its
        // catid becomes the "catid" parameter, and its name is shown in the main-screen label.
        spinner_business.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                businessModel = (BusinessModel) parent.getItemAtPosition(position);
                catid = businessModel.getCatid();
                catName = businessModel.getCatName();
                businessType_layout.setVisibility(View.VISIBLE);
                businessType.setText(catName);
            }

        });
        spinner_employee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the picked subordinate's id and name. Only the id is sent by
                // showVisitBySelectedValue.
                subordnateEmployeeModel = (SubordnateEmployeeModel) parent.getItemAtPosition(position);
                sub_emp_id = subordnateEmployeeModel.getSub_emp_id();
                sub_emp_Name = subordnateEmployeeModel.getSub_memberName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // a tap on a suggestion is an item click, not a selection: hand it to the listener above
        spinner_employee.setOnItemClickListener((parent, view, position, id) -> spinner_employee.getOnItemSelectedListener().onItemSelected(parent, view, position, id));
        // Each opening of the sheet starts a fresh business list, because the businessType
        // response appends to businessModelList. It then refetches both dropdowns before showing
        // the sheet.
        date_range_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessModelList = new ArrayList<BusinessModel>();
                businessType();
                subOrdinateEmployeeList();
                date_range_bottomsheet.show();
            }
        });
        // The filtered request is asynchronous, so the sheet closes straight away. The list
        // updates when the response arrives.
        show_visit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(ShowMyVisitActivity.this);
                showVisitBySelectedValue();
                date_range_bottomsheet.dismiss();
            }
        });
        // Only shows the summary sheet. Its lists were filled by the last visit load.
        summary_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                summary_bottomsheet.show();
            }
        });
        // The from and to pickers are separate fragments because each writes a different static
        // date and sets a different earliest allowed date.
        from_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragmentFrom();
                newFragment.show(getSupportFragmentManager(), "Date Picker");
            }
        });
        to_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragmentTo();
                newFragment.show(getSupportFragmentManager(), "Date Picker");

            }
        });
        // The tapped position is looked up in cityModelList, the list that was handed to
        // CityAdapter. The city's id is stored for the "ctid" parameter.
        city_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityModel = cityModelList.get(position);
                city_name = cityModel.getCityName();
                city_id = cityModel.getCityId();
                // setQuery fires onQueryTextChange again with the city name, which shows the list
                // again. Hiding the list after this call is what leaves it closed.
                searchView_city.setQuery(city_name, false);
                city_layout.setVisibility(View.VISIBLE);
                city_textName.setText(city_name);
                city_listview.setVisibility(View.GONE);
                hideKeyboard(ShowMyVisitActivity.this);

            }
        });
        // Must be assigned before either date picker can call CheckDates.
        dfDate = new SimpleDateFormat("dd-MM-yyyy");
        //search city name....
        searchView_city.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView. Results come only from
                // text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The text is upper-cased with the default locale and kept in query, which
                // cityList sends or filters by. For example, "ab" becomes "AB".
                query = newText;
                query = query.toUpperCase(Locale.getDefault());
                // Clearing the box drops the city filter: city_id goes back to null, so no "ctid"
                // is sent. A single character does nothing. Two or more characters start a lookup.
                if (query.equals("")) {
                    city_layout.setVisibility(View.GONE);
                    city_id = null;
                    city_listview.setVisibility(View.GONE);
                } else if (query.length() >= 2) {
                    query = query.toUpperCase(Locale.getDefault());
                    item_search_value = query;
                    // Runs the lookup only when mobile or Wi-Fi reports CONNECTED. The list is
                    // made visible either way.
                    isNetworkAvailableForCity();
                    city_listview.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Posts type "2" and expects a JSON array of objects with "catname" and "catid". Each readable
     * item is appended to businessModelList, which the caller must have created first, and an item
     * that fails to parse is skipped. The dropdown shows each model through ArrayAdapter, so the
     * text is the model's toString.
     */
    private void businessType() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/webservice/employee/state_city.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String cat_name = jsonObject.getString("catname");
                            String catId = jsonObject.getString("catid");
                            businessModel = new BusinessModel();
                            businessModel.setCatid(catId);
                            businessModel.setCatName(cat_name);
                            businessModelList.add(businessModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ArrayAdapter<BusinessModel> businessModelArrayAdapter = new ArrayAdapter<>(ShowMyVisitActivity.this, android.R.layout.simple_spinner_item, businessModelList);
                    businessModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_business.setAdapter(businessModelArrayAdapter);
                    // With a threshold of 1, suggestions appear after the first typed character.
                    spinner_business.setThreshold(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the VolleyError's string form to the user.
                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("type", "2");
                return params;
            }
        };
        // A new request queue is created on every call instead of a shared one.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        System.out.println(requestQueue);
    }

    /**
     * Shows a blocking spinner, posts the logged-in empid and expects a JSON array of objects with
     * "empname" and "empid". The parsed subordinates feed the employee dropdown. The list is
     * rebuilt on each call, so repeated openings of the sheet do not duplicate entries.
     */
    private void subOrdinateEmployeeList() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        subordnateEmployeeModelList = new ArrayList<>();

        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/webservice/employee/subordinate_list.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String emp_name = jsonObject.getString("empname");
                            String emp_id = jsonObject.getString("empid");
                            subordnateEmployeeModel = new SubordnateEmployeeModel();
                            subordnateEmployeeModel.setSub_emp_id(emp_id);
                            subordnateEmployeeModel.setSub_memberName(emp_name);
                            subordnateEmployeeModelList.add(subordnateEmployeeModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Network issues", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }
                    ArrayAdapter<SubordnateEmployeeModel> subordnateEmployeeModelArrayAdapter = new ArrayAdapter<>(ShowMyVisitActivity.this, android.R.layout.simple_spinner_item, subordnateEmployeeModelList);
                    subordnateEmployeeModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_employee.setAdapter(subordnateEmployeeModelArrayAdapter);
                    spinner_employee.setThreshold(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The spinner is dismissed on every success path, including when the array itself
                // fails to parse.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Network issues", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("empid", empid);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        System.out.println(requestQueue);
    }

    /**
     * Counts the device as online only if the mobile or Wi-Fi network reports CONNECTED. Any other
     * transport leads to the "not available" toast and no lookup.
     */
    private void isNetworkAvailableForCity() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
            cityList();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The first lookup posts "search_city" with the current query and fills cityModelList. From
     * then on, a non-empty list means later queries are only filtered locally through cityAdapter,
     * with no new request. If a fetch returns no cities, the list stays empty and the next query
     * fetches again.
     */
    private void cityList() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        if (!cityModelList.isEmpty()) {
            // The dialog built above was never shown on this path. Hiding it keeps the spinner off
            // for local filtering.
            progressDialog.hide();
            // cityAdapter exists here because the list only becomes non-empty inside a successful
            // response, which also creates the adapter.
            cityAdapter.filter(query);
        } else {
            cityModelList = new ArrayList<>();
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/webservice/employee/city_list.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The response is an object. A "success" of "false" shows the server's
                        // "message". Anything else reads the "data" array of objects with "ctname"
                        // and "ctid".
                        JSONObject obj = new JSONObject(response);
                        String msg1 = obj.getString("success");
                        String msg = obj.getString("message");
                        if ("false".equals(msg1)) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        } else {
                            JSONArray jsonArray = obj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String c_name = jsonObject.getString("ctname");
                                    String ctId = jsonObject.getString("ctid");
                                    cityModel = new CityModel();
                                    cityModel.setCityName(c_name);
                                    cityModel.setCityId(ctId);
                                    cityModelList.add(cityModel);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The adapter is built only after the whole array is parsed. It is
                            // then filtered at once by the query that triggered the fetch.
                            cityAdapter = new CityAdapter(cityModelList, getApplicationContext());
                            city_listview.setAdapter(cityAdapter);
                            cityAdapter.filter(query);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after both the success and the parse-failure branches, so the spinner
                    // never stays up after a response.
                    hideKeyboard(ShowMyVisitActivity.this);
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("search_city", query);
                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
            System.out.println(requestQueue);
        }
    }

    /**
     * Date dialog for the start of the range. It is static, so it works only through the
     * activity's static fields and views, which must already be set by onCreate.
     */
    public static class DatePickerFragmentFrom extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        String setdate;
        DatePickerDialog dpd;
        int month1;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            final int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Opens on today. The latest selectable date is now and the earliest is ten years
            // back, because c is moved back only after the maximum has been set from the current
            // time.
            dpd = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            c.add(Calendar.YEAR, -10);
            dpd.getDatePicker().setMinDate(c.getTimeInMillis());

            return dpd;
        }

        /**
         * The month is zero-based, as Calendar.set expects, so it is passed through unchanged.
         * Starting from time 0 keeps the leftover time fields fixed instead of taken from the
         * current moment, and the format below drops the time anyway.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(0);
            calendar.set(year, month, day);
            Date chosenDate = calendar.getTime();
            DateFormat df_chosenDate = new SimpleDateFormat("dd-MM-yyyy");
            formattedDateFrom = df_chosenDate.format(chosenDate);
            fromto_date_range_layout.setVisibility(View.VISIBLE);
            from_date_text.setText(formattedDateFrom);
            // Until a to date exists, the range label pairs the chosen start with today.
            date_rang.setText(formattedDateFrom + " To " + formattedDate);
            // With both ends chosen, CheckDates orders them and refreshes the labels. Without a to
            // date, only a toast is shown.
            if (formattedDateTo != null) {
                CheckDates(formattedDateFrom, formattedDateTo);
            } else {
                Toast.makeText(getContext(), "Select from date.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Date dialog for the end of the range. It mirrors the from picker, except that the earliest
     * selectable date is five years back.
     */
    public static class DatePickerFragmentTo extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        String setdate;
        DatePickerDialog dpd;
        int month1;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            final int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            dpd = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            c.add(Calendar.YEAR, -5);
            dpd.getDatePicker().setMinDate(c.getTimeInMillis());

            return dpd;
        }

        /**
         * Only the static formattedDateTo is set here. The to label and range text change only
         * through CheckDates, so choosing a to date before any from date updates neither label.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(0);
            calendar.set(year, month, day);
            Date chosenDate = calendar.getTime();
            DateFormat df_chosenDate = new SimpleDateFormat("dd-MM-yyyy");
            formattedDateTo = df_chosenDate.format(chosenDate);
            System.out.println(formattedDateFrom);
            fromto_date_range_layout.setVisibility(View.VISIBLE);
            if (formattedDateFrom != null) {
                CheckDates(formattedDateFrom, formattedDateTo);
            }
        }
    }

    /**
     * Used after picking a city, after a city fetch and before the filtered request, so the soft
     * keyboard does not cover the results.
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

    /**
     * Both callers pass formattedDateFrom and formattedDateTo, so the labels are written from
     * those static fields. If the start is after the end, the start is moved onto the end date.
     * For example, a start on day 10 and an end on day 8 of the same month becomes a one-day range
     * on day 8 for both labels and the request. If a string does not parse, the method returns
     * false and changes nothing. Callers ignore the returned value.
     */
    public static boolean CheckDates(String d1, String d2) {

        boolean b = false;
        try {
            if (dfDate.parse(d1).before(dfDate.parse(d2))) {
                b = true;//If start date is before end date
                to_date_text.setText(formattedDateTo);
                date_rang.setText(formattedDateFrom + " To " + formattedDateTo);
            } else if (dfDate.parse(d1).equals(dfDate.parse(d2))) {
                b = true;//If two dates are equal
                to_date_text.setText(formattedDateTo);
                date_rang.setText(formattedDateFrom + " To " + formattedDateTo);
            } else {
                b = false; //If start date is after the end date: the range starts at the end date
                from_date_text.setText(formattedDateTo);
                to_date_text.setText(formattedDateTo);
                formattedDateFrom = formattedDateTo;
                date_rang.setText(formattedDateFrom + " To " + formattedDateTo);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Loads every visit for empid, with empid1 fixed at "0" and no other filter, and refills the
     * visit list and both summary lists. It also creates the progressDialog that
     * showVisitBySelectedValue later reuses.
     */
    private void showVisit() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        visitModelList = new ArrayList<>();
        ctModelList = new ArrayList<>();
        catModelList = new ArrayList<>();
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/webservice/employee/show_visit.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The match is exact, including the trailing newline. Any other body is parsed
                    // as a JSON array, and a plain "false" without the newline would fail parsing
                    // and leave the lists as they were.
                    if ("false\n".equals(response)) {
                        visit_listview.setVisibility(View.GONE);
                        no_record.setVisibility(View.VISIBLE);
                        ct_listview.setVisibility(View.GONE);
                        cat_listview.setVisibility(View.GONE);
                        no_record.setText("No records found !");
                        total_text.setVisibility(View.GONE);
                    } else {
                        visit_listview.setVisibility(View.VISIBLE);
                        no_record.setVisibility(View.GONE);
                        cat_listview.setVisibility(View.VISIBLE);
                        ct_listview.setVisibility(View.VISIBLE);
                        total_text.setVisibility(View.VISIBLE);
                        // Each array element is an object whose keys are read by their position in
                        // names(). Position 0 gives visits, 1 gives category counts and 2 gives
                        // city counts. Any further keys are read but ignored.
                        JSONArray articleArray = new JSONArray(response);
                        for (int i = 0; i < articleArray.length(); i++) {
                            JSONObject finalObject = articleArray.getJSONObject(i);
                            JSONArray labels = finalObject.names();
                            for (int j = 0; j < labels.length(); j++) {
                                // getJSONArray throws if a value is not an array. That aborts the
                                // whole parse, and the catch below only dismisses the spinner.
                                JSONArray postArray = finalObject.getJSONArray(labels.getString(j));
                                for (int k = 0; k < postArray.length(); k++) {
                                    if (j == 0) {
                                        // The total is the size of the visits array. It is
                                        // rewritten for each record with the same value.
                                        count = postArray.length();
                                        total_text.setText("Total :-  " + count);
                                        // Every field is read with getString, so one missing key
                                        // in a record throws and stops the parse, leaving earlier
                                        // records unshown.
                                        JSONObject jsonObject = postArray.getJSONObject(k);
                                        String dv_id = jsonObject.getString("dvid");
                                        String vdate = jsonObject.getString("vdate");
                                        String remark = jsonObject.getString("remark");
                                        String firm_name = jsonObject.getString("firmname");
                                        String owner_name = jsonObject.getString("propname");
                                        String yes_edit = jsonObject.getString("yes_edit");
                                        String emp_name = jsonObject.getString("empname");
                                        String address = jsonObject.getString("address");
                                        String mobno = jsonObject.getString("mobno");
                                        String phoneno = jsonObject.getString("phoneno");
                                        String have_com = jsonObject.getString("have_computer");
                                        String city_name = jsonObject.getString("ctname");
                                        String using_prog = jsonObject.getString("using_prog");
                                        String is_interested = jsonObject.getString("is_interested");
                                        String response_per = jsonObject.getString("response_per");
                                        String catname = jsonObject.getString("catname");
                                        String demo_req = jsonObject.getString("demo_req");
                                        String city_id = jsonObject.getString("ctid");
                                        String cat_id = jsonObject.getString("catid");

                                        visitModel = new VisitModel();
                                        visitModel.setvDate(vdate);
                                        visitModel.setFirrmName(firm_name);
                                        visitModel.setIs_interested(is_interested);
                                        visitModel.setUsing_prog(using_prog);
                                        visitModel.setYes_edit(yes_edit);
                                        visitModel.setDvid(dv_id);
                                        visitModel.setEmployee_Name(emp_name);
                                        visitModel.setAddress(address);
                                        visitModel.setCity(city_name);
                                        visitModel.setMob(mobno);
                                        visitModel.setPhone(phoneno);
                                        visitModel.setBussiness_type(catname);
                                        visitModel.setResponse(response_per);
                                        visitModel.setHave_comp(have_com);
                                        visitModel.setDemo(demo_req);
                                        visitModel.setCity_id(city_id);
                                        visitModel.setCat_id(cat_id);
                                        visitModel.setOwner_Name(owner_name);
                                        visitModel.setRemark(remark);
                                        visitModelList.add(visitModel);
                                    } else if (j == 1) {

                                        JSONObject jsonObject = postArray.getJSONObject(k);
                                        String emp_name = jsonObject.getString("empname");
                                        String catname = jsonObject.getString("catname");
                                        String count = jsonObject.getString("count");

                                        catModel = new CatModel();
                                        catModel.setCat_emp(emp_name);
                                        catModel.setCat_name(catname);
                                        catModel.setCat_count(count);
                                        catModelList.add(catModel);

                                    } else if (j == 2) {
                                        // City rows have the same shape, with "ctname" in place of
                                        // "catname".
                                        JSONObject jsonObject = postArray.getJSONObject(k);
                                        String emp_name = jsonObject.getString("empname");
                                        String catname = jsonObject.getString("ctname");
                                        String count = jsonObject.getString("count");
                                        ctModel = new CtModel();
                                        ctModel.setCt_emp(emp_name);
                                        ctModel.setCt_name(catname);
                                        ctModel.setCt_count(count);
                                        ctModelList.add(ctModel);

                                    }
                                }
                            }
                            // The adapters are rebuilt after each top-level object, so with
                            // several objects the lists grow and are re-bound each time.
                            showVisitAdapter = new ShowVisitAdapter(visitModelList, ShowMyVisitActivity.this);
                            visit_listview.setAdapter(showVisitAdapter);
                            showVisityCityAdapter = new ShowVisityCityAdapter(ctModelList, getApplicationContext());
                            ct_listview.setAdapter(showVisityCityAdapter);
                            categoryAdapterVisit = new CategoryAdapterVisit(catModelList, getApplicationContext());
                            cat_listview.setAdapter(categoryAdapterVisit);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after the "no records" path, the success path and a parse failure
                // alike.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Network issue", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // "0" in empid1 asks for the unfiltered list, as opposed to a chosen subordinate's
                // id.
                params.put("empid1", "0");
                params.put("empid", empid);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        System.out.println(requestQueue);
    }


    /**
     * Sends the chosen filters to the same endpoint as showVisit and parses the reply the same
     * way. It reuses the progressDialog field, which showVisit created during onCreate, so that
     * call has to come first.
     */
    private void showVisitBySelectedValue() {
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        // The lists are replaced, not cleared, so the adapters bound to the old lists keep their
        // old data until new adapters are set.
        visitModelList = new ArrayList<>();
        ctModelList = new ArrayList<>();
        catModelList = new ArrayList<>();

        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/webservice/employee/show_visit.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if ("false\n".equals(response)) {

                        visit_listview.setVisibility(View.GONE);
                        no_record.setVisibility(View.VISIBLE);
                        no_record.setText("No records found!");
                        cat_listview.setVisibility(View.GONE);
                        ct_listview.setVisibility(View.GONE);
                        total_text.setVisibility(View.GONE);
                    } else {
                        visit_listview.setVisibility(View.VISIBLE);
                        no_record.setVisibility(View.GONE);
                        cat_listview.setVisibility(View.VISIBLE);
                        ct_listview.setVisibility(View.VISIBLE);
                        total_text.setVisibility(View.VISIBLE);
                        JSONArray articleArray = new JSONArray(response);
                        for (int i = 0; i < articleArray.length(); i++) {
                            JSONObject finalObject = articleArray.getJSONObject(i);
                            JSONArray labels = finalObject.names();
                            for (int j = 0; j < labels.length(); j++) {
                                JSONArray postArray = finalObject.getJSONArray(labels.getString(j));
                                for (int k = 0; k < postArray.length(); k++) {
                                    if (j == 0) {
                                        count = postArray.length();
                                        total_text.setText("Total :-  " + count);
                                        JSONObject jsonObject = postArray.getJSONObject(k);
                                        String dv_id = jsonObject.getString("dvid");
                                        String vdate = jsonObject.getString("vdate");
                                        String remark = jsonObject.getString("remark");
                                        String firm_name = jsonObject.getString("firmname");
                                        String owner_name = jsonObject.getString("propname");
                                        String yes_edit = jsonObject.getString("yes_edit");
                                        String emp_name = jsonObject.getString("empname");
                                        String address = jsonObject.getString("address");
                                        String mobno = jsonObject.getString("mobno");
                                        String phoneno = jsonObject.getString("phoneno");
                                        String have_com = jsonObject.getString("have_computer");
                                        String city_name = jsonObject.getString("ctname");
                                        String using_prog = jsonObject.getString("using_prog");
                                        String is_interested = jsonObject.getString("is_interested");
                                        String response_per = jsonObject.getString("response_per");
                                        String catname = jsonObject.getString("catname");
                                        String demo_req = jsonObject.getString("demo_req");
                                        String city_id = jsonObject.getString("ctid");
                                        String cat_id = jsonObject.getString("catid");

                                        visitModel = new VisitModel();
                                        visitModel.setvDate(vdate);
                                        visitModel.setFirrmName(firm_name);
                                        visitModel.setIs_interested(is_interested);
                                        visitModel.setUsing_prog(using_prog);
                                        visitModel.setYes_edit(yes_edit);
                                        visitModel.setDvid(dv_id);
                                        visitModel.setEmployee_Name(emp_name);
                                        visitModel.setAddress(address);
                                        visitModel.setCity(city_name);
                                        visitModel.setMob(mobno);
                                        visitModel.setPhone(phoneno);
                                        visitModel.setBussiness_type(catname);
                                        visitModel.setResponse(response_per);
                                        visitModel.setHave_comp(have_com);
                                        visitModel.setDemo(demo_req);
                                        visitModel.setCity_id(city_id);
                                        visitModel.setCat_id(cat_id);
                                        visitModel.setOwner_Name(owner_name);
                                        visitModel.setRemark(remark);
                                        visitModelList.add(visitModel);
                                    } else if (j == 1) {

                                        JSONObject jsonObject = postArray.getJSONObject(k);
                                        String emp_name = jsonObject.getString("empname");
                                        String catname = jsonObject.getString("catname");
                                        String count = jsonObject.getString("count");

                                        catModel = new CatModel();
                                        catModel.setCat_emp(emp_name);
                                        catModel.setCat_name(catname);
                                        catModel.setCat_count(count);
                                        catModelList.add(catModel);

                                    } else if (j == 2) {
                                        JSONObject jsonObject = postArray.getJSONObject(k);
                                        String emp_name = jsonObject.getString("empname");
                                        String catname = jsonObject.getString("ctname");
                                        String count = jsonObject.getString("count");
                                        ctModel = new CtModel();
                                        ctModel.setCt_emp(emp_name);
                                        ctModel.setCt_name(catname);
                                        ctModel.setCt_count(count);
                                        ctModelList.add(ctModel);

                                    }
                                }
                            }
                            showVisitAdapter = new ShowVisitAdapter(visitModelList, ShowMyVisitActivity.this);
                            visit_listview.setAdapter(showVisitAdapter);
                            showVisityCityAdapter = new ShowVisityCityAdapter(ctModelList, getApplicationContext());
                            ct_listview.setAdapter(showVisityCityAdapter);
                            categoryAdapterVisit = new CategoryAdapterVisit(catModelList, getApplicationContext());
                            cat_listview.setAdapter(categoryAdapterVisit);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Network issue", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // empid is always sent. empid1 is the chosen subordinate or "0". ctid, response
                // and catid are sent only when set. Each missing date falls back to today. With
                // nothing chosen, both from_date and to_date are today. With only a start date
                // picked, the range runs from that date to today.
                Map<String, String> params = new HashMap<>();
                params.put("empid", empid);
                if (sub_emp_id != null) {
                    params.put("empid1", sub_emp_id);
                } else {
                    params.put("empid1", "0");
                }
                if (city_id != null) {
                    params.put("ctid", city_id);
                }
                if (formattedDateFrom != null) {
                    params.put("from_date", formattedDateFrom);
                } else {
                    params.put("from_date", formattedDate);
                }
                if (formattedDateTo != null) {
                    params.put("to_date", formattedDateTo);
                } else {
                    params.put("to_date", formattedDate);
                }
                // Once the box has been typed in, this is non-null, so an empty string can be sent
                // as the response filter.
                if (response_watcher != null) {
                    params.put("response", response_watcher);
                }
                if (catid != null) {
                    params.put("catid", catid);
                }
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        System.out.println(requestQueue);
    }

    /**
     * Calls the default back handling, then finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
