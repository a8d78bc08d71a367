/*
 * Lists the payments collected by an employee and lets the user narrow them by date range, payment
 * mode, party and subordinate employee. onCreate reads empid from the intent and passes it to
 * payMentList, which posts to the payment service and fills payment_listview, a record count and
 * two amount sums from the JSON array it gets back. A bottom sheet holds the filters. Its date
 * pickers and CheckDates write static date strings and views, the party search sets memid, and the
 * spinner and dropdown set spinner_selected_value_mode and sub_emp_id. Its Show button calls
 * paymentListDate, which reads all of those fields as request parameters. Tapping a payment row
 * stores that row's payid, and the SMS and PDF requests send it as their token.
 */
package com.jaltanor.kspl_employee.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.jaltanor.kspl_employee.adapter.CityAdapter;
import com.jaltanor.kspl_employee.adapter.PartyListAdapter;
import com.jaltanor.kspl_employee.adapter.ShowPaymentAdapter;
import com.jaltanor.kspl_employee.model.CityModel;
import com.jaltanor.kspl_employee.model.PartyModel;
import com.jaltanor.kspl_employee.model.ShowPaymentModel;
import com.jaltanor.kspl_employee.model.SubordnateEmployeeModel;

import java.io.File;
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

public class ShowMypaymentActivity extends AppCompatActivity {
    /**
     * Most of these are scratch strings that are overwritten for every JSON row while a payment
     * response is parsed. Some hold the current filter choices, such as memid, city_id, sub_emp_id
     * and spinner_selected_value_mode, which paymentListDate reads when Volley builds the request.
     * The fields cheque and transfer hold spinner labels that OnSpinnerItemClickedMode compares
     * against. query and city_query keep the upper-cased search text.
     */
    String Item_search__city_query,item_search_value, query,city_query,empid,user_name,message,paybyname,
            gstin,contact1,contact2,collected_for,bank,remark,yes_edit,vbyname,ctname,address,party_name,
            payid,supp_memid,pdate,amount,bill_amount,mode,chq_date,doc_no,city_id,city_name,memid,
            sub_emp_id,sub_emp_Name,pdf_gen_payid_,spinner_selected_value_mode,cheque = "Cheque",transfer = "Transfer",chq_path,outpath;

    TextView total_count,no_record,city_textName,party_textName,other_amount_text;
    View view;
    BottomSheetDialog bottomSheetDialog;
    AutoCompleteTextView spinner_employee;
    Spinner spinner_payment_mode;
    Button btn_show_pay;
    LinearLayout date_range_layout,city_layout,party_layout;
    RelativeLayout from_date_layout,to_date_layout;
    /**
     * These are static so that the static date picker fragments and the static CheckDates can
     * reach them. They point at the views of the activity instance whose onCreate ran last.
     */
    public static LinearLayout fromto_date_range_layout;
    /**
     * from_date_text and to_date_text are in the bottom sheet and date_rang is in the main layout.
     * The date pickers and CheckDates write to all three.
     */
    public static TextView date, date_rang, to_date_text, from_date_text;
    /**
     * This is the request code that requestPermission sends and that onRequestPermissionsResult
     * matches.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;

    /**
     * Parses the dd-MM-yyyy strings that CheckDates compares. It is assigned in onCreate, so a
     * date can only be checked once an activity has been created.
     */
    public static SimpleDateFormat dfDate;

    SearchView searchView_city,searchView_party;

    ListView city_listview, party_listview,payment_listview;

    CityAdapter cityAdapter;
    PartyListAdapter partyListAdapter;
    ShowPaymentAdapter showPaymentAdapter;

    CityModel cityModel;

    Calendar calendar;
    int year;
    int day;
    int month;
    /**
     * count is the number of entries in the last payment response. cheque_amount sums the rows
     * whose mode is C, other_amount sums every other row, and total_amount is the two added
     * together. paymentListDate zeroes these sums before each request; payMentList does not.
     */
    int count,count_emp,cheque_amount,other_amount,total_amount;
    /**
     * Today's date as dd-MM-yyyy, set in onCreate. It is the default for both ends of the range
     * whenever a picked date is missing.
     */
    public static String formattedDate;
    /**
     * Stays null until the from picker sets it, and paymentListDate sends today while it is null.
     * CheckDates overwrites it with the to date when the from date comes later.
     */
    public static String formattedDateFrom;
    /**
     * Stays null until the to picker sets it. While it is null, paymentListDate sends today as the
     * end date.
     */
    public static String formattedDateTo;
    ProgressDialog progressDialog;
    PartyModel partyModel;
    ShowPaymentModel showPaymentModel;
    SubordnateEmployeeModel subordnateEmployeeModel;
    List<CityModel> cityModelList;
    List<PartyModel> partyModelList;
    List<ShowPaymentModel> showPaymentModelList;
    List<SubordnateEmployeeModel> subordnateEmployeeModelList;

    /**
     * Builds the bottom sheet, finds its views and the activity's views, reads the employee id
     * from the intent and starts the unfiltered payment load. It then attaches every listener.
     * Nothing here sends a filtered query; that waits for the Show button.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_payment_activity);
        // The sheet is built and its layout inflated first because most of the filter widgets are
        // looked up through view, not through the activity layout.
        bottomSheetDialog = new BottomSheetDialog(ShowMypaymentActivity.this);
        view = getLayoutInflater().inflate(R.layout.bottomsheet_payment_date_range, null);
        bottomSheetDialog.setContentView(view);

        // Views looked up through view belong to the bottom sheet layout, and the rest belong to
        // show_payment_activity. Looking a view up in the wrong one returns null.
        from_date_text = view.findViewById(R.id.from_date_text);
        no_record = findViewById(R.id.no_record);
        spinner_payment_mode = view.findViewById(R.id.spinner_payment_mode);
        to_date_text = view.findViewById(R.id.to_date_text);
        spinner_employee = view.findViewById(R.id.spinner_employee);
        btn_show_pay = view.findViewById(R.id.show_pay_btn);
        from_date_layout = view.findViewById(R.id.from_lay);

        city_textName = findViewById(R.id.city_text_name);
        party_textName = findViewById(R.id.party_name);

        searchView_city = view.findViewById(R.id.searchView_city);
        party_listview = view.findViewById(R.id.party_listview);
        searchView_party = view.findViewById(R.id.searchView_party);
        fromto_date_range_layout = findViewById(R.id.date_range_linearlayout);

        party_layout = findViewById(R.id.party_layout);
        city_layout = findViewById(R.id.city_layout);

        to_date_layout = view.findViewById(R.id.to_lay);
        payment_listview = findViewById(R.id.payment_listview);
        other_amount_text = findViewById(R.id.other_amount);

        date_range_layout = findViewById(R.id.date_range_layout);
        city_listview = view.findViewById(R.id.city_listview);

        // The city search, the party and city chips and the picked range all start hidden. Each
        // chip appears once a value is chosen from its list.
        searchView_city.setVisibility(View.GONE);
        party_layout.setVisibility(View.GONE);
        city_layout.setVisibility(View.GONE);
        fromto_date_range_layout.setVisibility(View.GONE);

        TextView addButton = findViewById(R.id.name_id);
        ImageView ivBack = findViewById(R.id.back);


        //----- Request permission -----///
        requestPermission();
        addButton.setText("Payment");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        date_rang = findViewById(R.id.date_range);
        total_count = findViewById(R.id.total_count);


        //------ get current date and time  code start here ------//
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        final String DATE_FORMAT = "dd-MM-yyyy";
        // Uses the same dd-MM-yyyy pattern as the pickers and dfDate, so CheckDates can parse and
        // compare strings from either source.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        // format date
        formattedDate = sdf.format(calendar.getTime());
        //------ get current date and time  code End here ------//

        formattedDateFrom = formattedDateTo = null;
        // Both ends of the range are reset because the fields are static and could still hold
        // values from an earlier instance. The sheet labels show today until a date is picked.
        from_date_text.setText(formattedDate);
        to_date_text.setText(formattedDate);

        //-------- get value from previous activity------------//
        Bundle b1 = getIntent().getExtras();
        // Both branches read the same two extras, so empid and user_name come from the intent
        // whatever msg holds.
        message = b1.getString("msg");
        if("msg".equals(message)){
            empid = b1.getString("empid");
            user_name = b1.getString("user_name");
        }else{
            empid = b1.getString("empid");
            user_name = b1.getString("user_name");
        }
        //-------- get value from previous activity------------//

        showPaymentModelList = new ArrayList<>();
        // The first load sends only the employee id and memtype, with no date, mode, party or
        // employee filter.
        payMentList();

        // This must be assigned before any date is picked, because CheckDates parses with it.
        dfDate = new SimpleDateFormat("dd-MM-yyyy");
        no_record.setVisibility(View.GONE);

        // The listener turns the chosen label into the one-letter code that paymentListDate later
        // maps to the mode parameter.
        spinner_payment_mode.setOnItemSelectedListener(new OnSpinnerItemClickedMode());
        // Casts the picked item to SubordnateEmployeeModel, which matches the items
        // SubordnateEmployeeList.fill puts into this dropdown, and keeps its id for the empid1
        // parameter. Once set, it stays set for every later Show press.
        spinner_employee.setOnItemClickListener((parent, view, position, id) -> sub_emp_id = ((SubordnateEmployeeModel) parent.getItemAtPosition(position)).getSub_emp_id());
        // OnSpinnerItemClickedMode works from the label text, not the position, so renaming a
        // label changes the code it produces.
        List<String> labels1 = new ArrayList<>();
        labels1.add("All");
        labels1.add("Cash");
        labels1.add("Cheque");
        labels1.add("Transfer");

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels1);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_payment_mode.setAdapter(dataAdapter2);

        partyModelList = new ArrayList<>();
        cityModelList = new ArrayList<>();
        // Picking a city stores city_id for the idcity parameter, puts the name in the search box
        // and the city chip, and closes the list. The tapped position is used as an index into
        // cityModelList.
        city_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id1) {
                cityModel = cityModelList.get(position);
                city_name = cityModel.getCityName();
                city_id = cityModel.getCityId();
                searchView_city.setQuery(city_name,false);
                city_layout.setVisibility(View.VISIBLE);
                city_textName.setText(city_name);
                city_listview.setVisibility(View.GONE);
                hideKeyboard(ShowMypaymentActivity.this);
            }
        });

        // Picking a party stores its ledger code in memid, which paymentListDate sends as memid.
        // It also shows the party name in the search box and the chip, then closes the list.
        party_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id1) {
                partyModel = partyModelList.get(position);
                memid = partyModel.getLedcode();
                party_name = partyModel.getLedname();
                searchView_party.setQuery(party_name,false);
                party_layout.setVisibility(View.VISIBLE);
                party_textName.setText(party_name);
                party_listview.setVisibility(View.GONE);
                hideKeyboard(ShowMypaymentActivity.this);
            }
        });
        // Tapping a row stores its payid and attaches listeners to that row's icons, so an icon
        // responds only after its row has been tapped. pdf_gen_payid_ is a single field, so the
        // SMS request always uses the payid of the row tapped last.
        payment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPaymentModel = showPaymentModelList.get(position);
                ImageView pdf_view = view.findViewById(R.id.pdf_gener_img);
                ImageView sms_view = view.findViewById(R.id.sms_send);
                pdf_gen_payid_ = showPaymentModel.getPayid();
                System.out.println("pdf_gen_payid_ "+pdf_gen_payid_);
                party_name = showPaymentModel.getPay_by();
                // The PDF icon of the tapped row is hidden, and its click listener below does
                // nothing.
                pdf_view.setVisibility(View.GONE);

                pdf_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                sms_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SMSSEND();
                    }
                });
            }
        });

        // Sends the filtered query with whatever dates, mode, party, city and employee the fields
        // hold at this moment, then closes the sheet.
        btn_show_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentListDate();
                hideKeyboard(ShowMypaymentActivity.this);
                payment_listview.setVisibility(View.VISIBLE);
                bottomSheetDialog.dismiss();
            }
        });

        searchView_party.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public boolean onQueryTextChange(String newText) {
                // The text is upper-cased before any test. An empty box clears memid and
                // party_name, so the next filtered query drops the party. One to three characters
                // do nothing. Four or more run the network check, which fetches or filters the
                // party list.
                query = newText;
                query = query.toUpperCase(Locale.getDefault());

                if (query.equals("")) {
                    item_search_value = query;
                    party_layout.setVisibility(View.GONE);
                    party_name = null;
                    memid = null;
                    party_listview.setVisibility(View.GONE);
                }
                else if (query.length() >= 4){
                    query = query.toUpperCase(Locale.getDefault());
                    item_search_value = query;
                    // Returns nothing. When mobile data or Wi-Fi is connected, it calls partyList
                    // with the current query.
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

            @SuppressLint("SetTextI18n")
            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty box clears city_id, so idcity is left out of the next query. Two or
                // more characters store the text in Item_search__city_query and show the city
                // list, whose adapter cityList fills and filters.
                city_query = newText;
                city_query = city_query.toUpperCase(Locale.getDefault());

                if (city_query.equals("")) {
                    city_layout.setVisibility(View.GONE);
                    city_id = null;
                    city_listview.setVisibility(View.GONE);
                }
                else if (city_query.length() >= 2){
                    city_query = city_query.toUpperCase(Locale.getDefault());
                    Item_search__city_query = city_query;
                    city_listview.setVisibility(View.VISIBLE);
                    party_listview.setVisibility(View.GONE);
                }
                return false;
            }
        });

        date_range_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap refills the subordinate dropdown for empid before the sheet opens.
                SubordnateEmployeeList.fill(ShowMypaymentActivity.this, "https://payments.example/webservice/kspl_employee/subordinate_list.php", empid, spinner_employee);
                bottomSheetDialog.show();
            }
        });

        from_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker fragments are static classes, so they report the picked date only
                // through the static date fields and views.
                DialogFragment datePickerFragment = new DatePickerFragmentFrom();
                datePickerFragment.show(getSupportFragmentManager(), "Date Picker");
            }
        });
        to_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment datePickerFragment = new DatePickerFragmentTo();
                datePickerFragment.show(getSupportFragmentManager(), "Date Picker");
            }
        });

    }

    /**
     * Loads every payment for empid with memtype Z and no date filter. A body of exactly false
     * followed by two newlines shows the empty message. Any other body is parsed as a JSON array
     * with one object per payment. The modal progress dialog closes on success, on a parse failure
     * and on a network error.
     */
    private void payMentList() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);

        showPaymentModelList = new ArrayList<>();
        progressDialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://payments.example/webservice/kspl_employee/show_payment.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // This compares the whole body exactly. A different spacing falls
                            // through to JSON parsing, lands in the JSONException catch and leaves
                            // the list as it was.
                            if("false\n\n".equals(response)){
                                payment_listview.setVisibility(View.GONE);
                                no_record.setVisibility(View.VISIBLE);
                                no_record.setText("No records found !");

                            }else{
                                payment_listview.setVisibility(View.VISIBLE);
                                no_record.setVisibility(View.GONE);
                                JSONArray jsonArray = new JSONArray(response);
                                // count is taken from the array length, so rows dropped by the
                                // inner catch below are still counted.
                                count = jsonArray.length();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject scheduledata = jsonArray.getJSONObject(i);
                                        payid = scheduledata.getString("payid");
                                        vbyname = scheduledata.getString("vbyname");
                                        paybyname = scheduledata.getString("paybyname");
                                        address = scheduledata.getString("address1");
                                        contact1 = scheduledata.getString("contact1");
                                        contact2 = scheduledata.getString("contact2");
                                        collected_for = scheduledata.getString("collected_for");
                                        bank = scheduledata.getString("bank");
                                        yes_edit = scheduledata.getString("yes_edit");
                                        ctname = scheduledata.getString("ctname");
                                        gstin = scheduledata.getString("gstin");
                                        remark = scheduledata.getString("remark");
                                        chq_path = scheduledata.getString("path");
                                        supp_memid = scheduledata.getString("payby");
                                        pdate = scheduledata.getString("pdate");
                                        amount = scheduledata.getString("amount");
                                        bill_amount = scheduledata.getString("bill_amount");
                                        mode = scheduledata.getString("mode");
                                        chq_date = scheduledata.getString("chq_date");
                                        doc_no = scheduledata.getString("doc_no");

                                        // An amount that is not a whole number throws
                                        // NumberFormatException, and the catch below drops the
                                        // whole row. A missing key above does the same. Mode C
                                        // adds to cheque_amount and any other mode adds to
                                        // other_amount. For example, rows of 500 (C), 200 (Q) and
                                        // 300 (T) give cheque_amount 500 and other_amount 500.
                                        int amount1 = Integer.parseInt(amount);
                                        if("C".equals(mode)){
                                            cheque_amount += amount1;
                                        }else{
                                            other_amount += amount1;
                                        }

                                        // A new model is made for each row, because reusing one
                                        // object would make every list entry show the last row.
                                        showPaymentModel = new ShowPaymentModel();
                                        showPaymentModel.setPayid(payid);
                                        showPaymentModel.setMemid(supp_memid);
                                        showPaymentModel.setBank(bank);
                                        showPaymentModel.setCollected_by(vbyname);
                                        showPaymentModel.setPay_by(paybyname);
                                        showPaymentModel.setGstin(gstin);
                                        // An empty address gives only the city name. Otherwise the
                                        // text is the address, a comma and then the city.
                                        if("".equals(address)){
                                            showPaymentModel.setAddress(ctname);
                                        }else{
                                            showPaymentModel.setAddress(address + ", "+ ctname);
                                        }
                                        // The codes P, N, M, O and S map to display text. Any
                                        // other code leaves collected_for unset on the model.
                                        if("P".equals(collected_for)){
                                            showPaymentModel.setCollected_for("Program charge");
                                        }
                                        if("N".equals(collected_for)){
                                            showPaymentModel.setCollected_for("New program charge");
                                        }
                                        if("M".equals(collected_for)){
                                            showPaymentModel.setCollected_for("AMC");
                                        }
                                        if("O".equals(collected_for)){
                                            showPaymentModel.setCollected_for("Other computer");
                                        }
                                        if("S".equals(collected_for)){
                                            showPaymentModel.setCollected_for("SMS");
                                        }

                                        showPaymentModel.setMobile_num(contact1);
                                        showPaymentModel.setPhone_num(contact2);
                                        showPaymentModel.setRemark(remark);
                                        showPaymentModel.setYes_edit(yes_edit);
                                        showPaymentModel.setChq_path(chq_path);
                                        showPaymentModel.setPdate(pdate);
                                        showPaymentModel.setPaid_amount(amount);
                                        showPaymentModel.setBill_amount(bill_amount);
                                        // The codes Q, C and T map to short labels. Any other code
                                        // leaves the mode unset on the model.
                                        if("Q".equals(mode)){
                                            showPaymentModel.setMode("Chq.");
                                        }
                                        if("C".equals(mode)){
                                            showPaymentModel.setMode("Cash");
                                        }
                                        if("T".equals(mode)){
                                            showPaymentModel.setMode("Trnf.");
                                        }
                                        showPaymentModel.setCheque_date(chq_date);
                                        showPaymentModel.setDoc_no(doc_no);

                                        showPaymentModelList.add(showPaymentModel);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The Cash figure is cheque_amount, the mode C sum, and the Chq.
                                // figure is other_amount, the sum of all other modes. With the
                                // three rows above, the text reads Cash ₹ 500 and Chq. ₹ 500. The
                                // total line then shows 3 Rec. and ₹ 1000.
                                other_amount_text.setText("Cash: \u20B9 "+cheque_amount+", Chq. : \u20B9 "+other_amount);
                                total_amount = cheque_amount + other_amount;
                                total_count.setText("Total: "+count+" Rec. "+", Amount: \u20B9 "+total_amount);
                                // Each response builds a new adapter over the new list instead of
                                // updating the old one.
                                showPaymentAdapter = new ShowPaymentAdapter(showPaymentModelList, getApplicationContext());
                                payment_listview.setAdapter(showPaymentAdapter);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after success and after a JSONException alike, so the dialog
                        // closes in both cases.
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

                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it sends the request, so the body carries the value
                // empid holds at that moment.
                params.put("idemp", empid);
                params.put("memtype","Z");
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };

        // Every call creates its own request queue for this one request.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(postRequest);
        System.out.println(requestQueue);
    }

    /**
     * Turns the chosen label into a code. Cheque gives the character at index 3, a lower-case q.
     * Transfer gives T, All gives A and Cash gives C. paymentListDate sends mode 1 for C and mode
     * 0 for q, and sends no mode for A or T.
     */
    public class OnSpinnerItemClickedMode implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {

            spinner_selected_value_mode = spinner_payment_mode.getSelectedItem().toString();
            if (cheque.equals(spinner_selected_value_mode)) {
                // substring(3, 4) of Cheque is the lower-case q that paymentListDate checks for.
                spinner_selected_value_mode = spinner_selected_value_mode.substring(3, 4);
            }else if(transfer.equals(spinner_selected_value_mode)){
                spinner_selected_value_mode = spinner_selected_value_mode.substring(0, 1);
            }else{
                spinner_selected_value_mode = spinner_selected_value_mode.substring(0, 1);
            }
        }

        @Override
        public void onNothingSelected(AdapterView parent) {

        }
    }
    /**
     * Picker for the end of the range, limited to dates from five years ago up to now. On a pick
     * it stores formattedDateTo. If a from date already exists, CheckDates validates the pair and
     * updates the labels. If not, it asks for a from date and leaves to_date_text unchanged.
     */
    public static class DatePickerFragmentTo extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        String setdate;
        int month1;

        DatePickerDialog dpd;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            dpd = new DatePickerDialog(getActivity(),
                    AlertDialog.THEME_HOLO_LIGHT,
                    this, year, month, day);

            // The latest date allowed is now. The earliest is five years back, taken from the same
            // calendar after the current date was read.
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            c.add(Calendar.YEAR, -5);
            dpd.getDatePicker().setMinDate(c.getTimeInMillis());
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            Calendar cal = Calendar.getInstance();
            // Clearing the calendar first means the time fields come from the epoch instead of the
            // current moment. Only the day, month and year are formatted below.
            cal.setTimeInMillis(0);
            cal.set(year, month, day);

            Date chosenDate = cal.getTime();
            final String DATE_FORMAT = "dd-MM-yyyy";
            SimpleDateFormat format1 = new SimpleDateFormat(DATE_FORMAT);
            // Written to the static field, which paymentListDate reads when the next query is
            // sent.
            formattedDateTo = format1.format(chosenDate);
            System.out.println(formattedDateFrom);
            fromto_date_range_layout.setVisibility(View.VISIBLE);
            if(null != formattedDateFrom){
                CheckDates(formattedDateFrom, formattedDateTo);
            }else{
                Toast.makeText(getContext(), "Select from date.", Toast.LENGTH_LONG).show();
            }

        }
    }
    /**
     * Picker for the start of the range, limited to the last ten years. On a pick it shows the
     * from date and previews the range as running to today. If a to date is already set,
     * CheckDates then replaces that preview with the checked pair.
     */
    public static class DatePickerFragmentFrom extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        String setdate;
        int month1;

        DatePickerDialog dpd;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            dpd = new DatePickerDialog(getActivity(),
                    AlertDialog.THEME_HOLO_LIGHT,
                    this, year, month, day);


            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            // The earliest date allowed is ten years back, twice the span the to picker allows.
            c.add(Calendar.YEAR, -10);
            dpd.getDatePicker().setMinDate(c.getTimeInMillis());
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(0);
            cal.set(year, month, day);

            Date chosenDate = cal.getTime();
            final String DATE_FORMAT = "dd-MM-yyyy";
            SimpleDateFormat format1 = new SimpleDateFormat(DATE_FORMAT);
            // Written to the static field, which paymentListDate sends as sdate.
            formattedDateFrom = format1.format(chosenDate);

            fromto_date_range_layout.setVisibility(View.VISIBLE);
            from_date_text.setText(formattedDateFrom);
            // This preview uses today as the end date, even when a to date was already picked,
            // until CheckDates rewrites it just below.
            date_rang.setText(formattedDateFrom+" To "+formattedDate);
            if(null != formattedDateTo){
                CheckDates(formattedDateFrom, formattedDateTo);
            }else{
                Toast.makeText(getContext(), "Select to date.", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Static so that listeners and other classes can pass in any activity. It hides the soft
     * keyboard using the window token of the focused view, or of a new unattached view when
     * nothing has focus.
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


    //When user click calendar following static method will called.
    public static boolean CheckDates(String d1, String d2) {

        // Parses both dd-MM-yyyy strings with dfDate. If the from date is on or before the to
        // date, both are kept and written to to_date_text and the range text. If the from date is
        // later, it is replaced by the to date and the range shrinks to a single day: a from of
        // day 12 and a to of day 5 in the same month both become day 5. A string that cannot be
        // parsed returns false and changes nothing on screen.
        boolean b;
        try {

            if (dfDate.parse(d1).before(dfDate.parse(d2))) {
                b=true;//If start date is before end date
            } else if (dfDate.parse(d1).equals(dfDate.parse(d2))) {
                b=true;//If two dates are equal
            } else {
                b=false; //If start date is after the end date
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        if(b==true){
            to_date_text.setText(formattedDateTo);
            date_rang.setText(formattedDateFrom+" To "+formattedDateTo);
            return true;
        }else{
            // The from label and field take the to date, so the next query sends the same day for
            // sdate and ldate.
            from_date_text.setText(formattedDateTo);
            formattedDateFrom = formattedDateTo;
            date_rang.setText(formattedDateFrom+" To "+formattedDateTo);
            return false;//If start date is after the end date
        }
    }
    /**
     * Checks mobile data, then Wi-Fi, through getNetworkInfo. If either is connected it starts
     * partyList. Otherwise it shows a toast and sends no request.
     */
    private void isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)||
                (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)){
            partyList();
        }else{
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Runs the same check as isNetworkAvailable with the test inverted. It shows a toast when
     * neither network is connected and starts no request in either case.
     */
    private void isNetworkAvailableForCity() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) &&
                (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)){
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The server is asked only while partyModelList is empty, using the first query of four or
     * more characters. Later queries filter that cached list in memory. Clearing the search box
     * does not empty the list, so every later search filters only the parties that the first
     * search returned.
     */
    private void partyList(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);

        // Both branches make the same filter call, so the size test does not change the result.
        if (!partyModelList.isEmpty()) {
            // The dialog built above was never shown, so it is hidden here before the in-memory
            // filter runs.
            progressDialog.hide();
            if(partyModelList.size() >= 20){
                partyListAdapter.filter(query);
            }else{
                partyListAdapter.filter(query);
            }

        }
        else {
            partyModelList = new ArrayList<>();
            progressDialog.show();
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://payments.example/webservice/kspl_employee/party_list.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The body must be a JSON object holding success and message. If
                                // success is false, the message is shown as a toast. Anything else
                                // reads the data array, one object per party.
                                JSONObject jsonObject = new JSONObject(response);
                                String getSuccess = jsonObject.getString("success");
                                String getmessage = jsonObject.getString("message");
                                progressDialog.dismiss();
                                if ("false".equals(getSuccess)) {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), getmessage, Toast.LENGTH_LONG).show();
                                    progressDialog.dismiss();
                                } else {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            progressDialog.dismiss();
                                            JSONObject scheduledata = jsonArray.getJSONObject(i);
                                            String memname = scheduledata.getString("memname");
                                            String address = scheduledata.getString("address1");
                                            String memid = scheduledata.getString("memid");
                                            String memtype = scheduledata.getString("city");
                                            String mobile1 = scheduledata.getString("mobile1");
                                            String mobile2 = scheduledata.getString("mobile2");
                                            String business_nature = scheduledata.getString("usernm");
                                            // The server's city field goes into setCity, usernm
                                            // into setUsernm, and memid into the ledger code that
                                            // later becomes the memid filter.
                                            partyModel = new PartyModel();
                                            partyModel.setLedname(memname);
                                            partyModel.setAddress(address);
                                            partyModel.setMobile(mobile1);
                                            partyModel.setUsernm(business_nature);
                                            partyModel.setPhone(mobile2);
                                            partyModel.setLedcode(memid);
                                            partyModel.setCity(memtype);
                                            partyModelList.add(partyModel);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            progressDialog.dismiss();
                                        }
                                    }
                                    progressDialog.dismiss();
                                    // The adapter is built after the loop so it holds the whole
                                    // list, and it is then filtered by the query that started the
                                    // fetch.
                                    partyListAdapter = new PartyListAdapter(partyModelList, ShowMypaymentActivity.this);
                                    party_listview.setAdapter(partyListAdapter);
                                    partyListAdapter.filter(query);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), "Network issues!", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // query is read when the request is sent, so it holds whatever text had been
                    // typed by then.
                    params.put("search_party", query);
                    params.put("empid", empid);
                    params.put("api_key", "YOUR_API_KEY");

                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(postRequest);
            System.out.println(requestQueue);
        }
    }
    /**
     * Posts a PDF request whose token is the payid of the last tapped row. A successful response
     * is ignored, and an error is shown as a toast holding its text.
     */
    public void pdfGEN(){
        StringRequest MyStringMobile = new StringRequest(Request.Method.POST, "https://payments.example/webservice/utility/use_function.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //Display error message whenever an error occurs
                        Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Creating Parameters
                Map<String, String> params1 = new HashMap<String, String>();

                // Add parameter
                params1.put("from_mobile","Y");
                params1.put("request","PDF");
                params1.put("service","YES");
                params1.put("token",pdf_gen_payid_);
                return params1;
            }
        };
        RequestQueue rQueueMobile = Volley.newRequestQueue(getApplicationContext());
        rQueueMobile.add(MyStringMobile);
        System.out.println(rQueueMobile);
    }
    /**
     * Posts an SMS request whose token is pdf_gen_payid_, the payid of the last tapped row. Only
     * the exact body Message sent is shown as it came back; any other body shows Message not sent.
     * A network error shows the error text.
     */
    public void SMSSEND(){
        StringRequest MyStringMobile = new StringRequest(Request.Method.POST, "https://payments.example/webservice/utility/use_function.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Display the response on screen
                        if(response.equals("Message sent")) {
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(getApplicationContext(),"Message not sent", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //Display error message whenever an error occurs
                        Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Creating Parameters
                Map<String, String> params1 = new HashMap<String, String>();

                // Add parameter
                params1.put("from_mobile","Y");
                params1.put("request","SMS");
                params1.put("token",pdf_gen_payid_);
                return params1;
            }
        };
        RequestQueue rQueueMobile = Volley.newRequestQueue(getApplicationContext());
        rQueueMobile.add(MyStringMobile);
        System.out.println(rQueueMobile);
    }

    /**
     * Follows the same fetch-once, then filter pattern as partyList, keyed on city_query. The
     * request sends only search_city, with no employee id or api_key.
     */
    private void cityList(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);

        if (!cityModelList.isEmpty()) {
            progressDialog.hide();
            // The cache is filled from the first search, so later city searches filter only the
            // cities it returned.
            cityAdapter.filter(city_query);
        }
        else {
            cityModelList = new ArrayList<>();
            progressDialog.show();
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://payments.example/webservice/kspl_employee/city_list.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String getSuccess = jsonObject.getString("success");
                                String getmessage = jsonObject.getString("message");
                                if ("false".equals(getSuccess)) {
                                    Toast.makeText(getApplicationContext(), getmessage, Toast.LENGTH_LONG).show();
                                } else {
                                    party_listview.setVisibility(View.VISIBLE);
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            JSONObject scheduledata = jsonArray.getJSONObject(i);
                                            String cityName = scheduledata.getString("ctname");
                                            String cityId = scheduledata.getString("ctid");
                                            cityModel = new CityModel();
                                            cityModel.setCityName(cityName);
                                            cityModel.setCityId(cityId);
                                            cityModelList.add(cityModel);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // The adapter is built after the loop, then filtered by the
                                    // city text that started the fetch.
                                    cityAdapter = new CityAdapter(cityModelList, getApplicationContext());
                                    city_listview.setAdapter(cityAdapter);
                                    cityAdapter.filter(city_query);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The keyboard is hidden and the dialog closed after success, a
                            // refusal from the server or a parse failure.
                            hideKeyboard(ShowMypaymentActivity.this);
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
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("search_city", city_query);

                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(postRequest);
            System.out.println(requestQueue);
        }
    }

    /**
     * Filtered version of payMentList. It zeroes the sums, sends the current filter fields, and
     * parses the same array format into a new list and adapter. It reads no path or payby field,
     * so rows built here carry no cheque path or member id.
     */
    private void paymentListDate() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);

        showPaymentModelList = new ArrayList<>();
        progressDialog.show();
        // These are reset here because the response handler adds to them rather than assigning
        // them.
        cheque_amount = 0;
        other_amount = 0;
        total_amount = 0;
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://payments.example/webservice/kspl_employee/show_payment.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if("false\n\n".equals(response)){
                                payment_listview.setVisibility(View.GONE);
                                no_record.setVisibility(View.VISIBLE);
                                no_record.setText("No records found !");
                            }else{
                                payment_listview.setVisibility(View.VISIBLE);
                                no_record.setVisibility(View.GONE);
                                JSONArray jsonArray = new JSONArray(response);
                                count = jsonArray.length();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject scheduledata = jsonArray.getJSONObject(i);
                                        payid = scheduledata.getString("payid");
                                        vbyname = scheduledata.getString("vbyname");
                                        paybyname = scheduledata.getString("paybyname");
                                        address = scheduledata.getString("address1");
                                        contact1 = scheduledata.getString("contact1");
                                        contact2 = scheduledata.getString("contact2");
                                        collected_for = scheduledata.getString("collected_for");
                                        bank = scheduledata.getString("bank");
                                        yes_edit = scheduledata.getString("yes_edit");
                                        ctname = scheduledata.getString("ctname");
                                        gstin = scheduledata.getString("gstin");
                                        remark = scheduledata.getString("remark");
                                        pdate = scheduledata.getString("pdate");
                                        amount = scheduledata.getString("amount");
                                        bill_amount = scheduledata.getString("bill_amount");
                                        mode = scheduledata.getString("mode");
                                        chq_date = scheduledata.getString("chq_date");
                                        doc_no = scheduledata.getString("doc_no");

                                        int amount1 = Integer.parseInt(amount);
                                        if("C".equals(mode)){
                                            cheque_amount += amount1;
                                        }else{
                                            other_amount += amount1;
                                        }

                                        showPaymentModel = new ShowPaymentModel();
                                        showPaymentModel.setPayid(payid);
                                        showPaymentModel.setBank(bank);
                                        showPaymentModel.setCollected_by(vbyname);
                                        showPaymentModel.setPay_by(paybyname);
                                        showPaymentModel.setGstin(gstin);

                                        if("".equals(address)){
                                            showPaymentModel.setAddress(ctname);
                                        }else{
                                            showPaymentModel.setAddress(address + ", "+ ctname);
                                        }
                                        if("P".equals(collected_for)){
                                            showPaymentModel.setCollected_for("Program charge");
                                        }
                                        if("N".equals(collected_for)){
                                            showPaymentModel.setCollected_for("New program charge");
                                        }
                                        if("M".equals(collected_for)){
                                            showPaymentModel.setCollected_for("AMC");
                                        }
                                        if("O".equals(collected_for)){
                                            showPaymentModel.setCollected_for("Other computer");
                                        }
                                        if("S".equals(collected_for)){
                                            showPaymentModel.setCollected_for("SMS");
                                        }

                                        showPaymentModel.setMobile_num(contact1);
                                        showPaymentModel.setPhone_num(contact2);
                                        showPaymentModel.setRemark(remark);
                                        showPaymentModel.setYes_edit(yes_edit);
                                        showPaymentModel.setPdate(pdate);
                                        showPaymentModel.setPaid_amount(amount);
                                        showPaymentModel.setBill_amount(bill_amount);
                                        if("Q".equals(mode)){
                                            showPaymentModel.setMode("Chq.");
                                        }
                                        if("C".equals(mode)){
                                            showPaymentModel.setMode("Cash");
                                        }
                                        if("T".equals(mode)){
                                            showPaymentModel.setMode("Trnf.");
                                        }
                                        showPaymentModel.setCheque_date(chq_date);
                                        showPaymentModel.setDoc_no(doc_no);

                                        showPaymentModelList.add(showPaymentModel);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                other_amount_text.setText("Cash: \u20B9 "+cheque_amount+", Chq. : \u20B9 "+other_amount);
                                total_amount = cheque_amount + other_amount;
                                total_count.setText("Total: "+count+" Rec. "+", Amount: \u20B9 "+total_amount);
                                showPaymentAdapter = new ShowPaymentAdapter(showPaymentModelList, getApplicationContext());
                                payment_listview.setAdapter(showPaymentAdapter);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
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

                // idemp and api_key are sent every time. memid and idcity are sent only when a
                // party or city has been chosen. sdate and ldate fall back to today, so with no
                // dates picked the range is today alone. empid1 is the chosen subordinate's id, or
                // 0 when none was chosen.
                Map<String, String> params = new HashMap<String, String>();
                params.put("idemp", empid);
                if(null != memid){
                    params.put("memid", memid);
                }
                if(null != city_id){
                    params.put("idcity", city_id);
                }
                if(null != formattedDateFrom){
                    params.put("sdate", formattedDateFrom);
                }else{
                    params.put("sdate", formattedDate);
                }
                if(null !=formattedDateTo){
                    params.put("ldate", formattedDateTo);
                }else{
                    params.put("ldate", formattedDate);
                }
                // Cash sends mode 1 and the q from Cheque sends mode 0. All and Transfer send no
                // mode parameter.
                if("C".equals(spinner_selected_value_mode)){
                    params.put("mode","1");
                }
                if("q".equals(spinner_selected_value_mode)){
                    params.put("mode","0");
                }
                if(null != sub_emp_id){
                    params.put("empid1", sub_emp_id);
                }else{
                    params.put("empid1", "0");
                }
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(postRequest);
        System.out.println(requestQueue);
    }
    /**
     * Builds a file Uri for directory/file under the external storage root and asks any app that
     * handles application/pdf to open it. If no such app exists, it shows a toast.
     */
    private void viewPdf(String file,String directory) {

        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + directory + "/" + file);
        Uri path = Uri.fromFile(pdfFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ShowMypaymentActivity.this, "Can't read pdf file", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Both the header back arrow and the system back button come through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the request code from requestPermission and that the grant array is not empty
        // before reading its first entry.
        if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.length > 0) {
            boolean value = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }
    /**
     * Asks for external storage write access each time the activity is created, using the Activity
     * requestPermissions method from API level 23.
     */
    private void requestPermission() {
        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
    }
}
