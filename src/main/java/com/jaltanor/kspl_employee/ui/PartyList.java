/*
 * Shows an employee's parties fetched from a server, lets the user filter them by typed or spoken
 * text, and opens a dialog with a tapped party's history and a key entry box. partyList fetches
 * the party list once, gated by isNetworkAvailable; later search changes filter the cached list
 * through the adapter instead of fetching again. Tapping a party outside the einvoice flow runs
 * showDialog and then partyDetails. Send in that dialog goes through isNetworkAvailableKeysave to
 * keySave, which posts the key and then reloads the details. The dialog views and the tapped-party
 * fields are shared activity state that these network callbacks read, so showDialog must run
 * before any request whose response writes into its views.
 */
package com.jaltanor.kspl_employee.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;
import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.adapter.PartyDestailsAdapter;
import com.jaltanor.kspl_employee.adapter.PartyListAdapter;
import com.jaltanor.kspl_employee.model.PartyDetailsModel;
import com.jaltanor.kspl_employee.model.PartyModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartyList extends AppCompatActivity {

    /**
     * party_listview shows the search results; partyDeatils_listView belongs to the key dialog and
     * is assigned only inside showDialog.
     */
    ListView  party_listview,partyDeatils_listView;
    /**
     * Cache of the fetched parties, replaced as a whole on each successful fetch; while it is
     * non-empty, partyList filters it locally instead of posting a new request.
     */
    List<PartyModel> partyModelList;
    /**
     * Recreated at the start of every partyDetails call, so a reload after a key save starts from
     * an empty list.
     */
    List<PartyDetailsModel> partyDetailsModelList;
    PartyListAdapter partyListAdapter;
    PartyDestailsAdapter partyDestailsAdapter;
    PartyModel partyModel;
    PartyDetailsModel partyDetailsModel;
    /**
     * ledcode_memid, usernm, userps and party_name describe the last tapped party and are read
     * later by the dialog and both request bodies; empmemid and user_name come from the launching
     * intent; key_hit_value holds the trimmed key text from the last send tap.
     */
    String empmemid,ledcode_memid,usernm,party_name,item_search_value,message,key_hit_value,userps,memtype,user_name;
    EditText key_hit;
    Button send_key_hint;
    TextInputLayout key_hit_text;
    LinearLayout add_payment_lay,add_payment;
    ProgressDialog progressDialog;
    /**
     * query holds the latest search text, already uppercased, and every adapter filter call uses
     * it, including the one run after a fetch completes.
     */
    String messg="msg",rpt_mess,query="";
    long mLastClickTime = 0, mLastSearchTime = 0; // taps and search keys keep their own times
    TextView keyValue;

    SearchView searchView;
    ImageView search_icon_close,speechButton;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.party_list);

        party_listview = findViewById(R.id.party_list);

        TextView name_id = findViewById(R.id.name_id);
        ImageView back =  findViewById(R.id.back);
        speechButton =  findViewById(R.id.speech_button);
        searchView = findViewById(R.id.searchView);
        search_icon_close =  findViewById(R.id.search_close_icon);
        progressBar = findViewById(R.id.progressbar);

        Bundle bundle = getIntent().getExtras();
        // message selects the flow: "einvoice" makes taps only record the party, while "oldfy" and
        // "newfy" choose which endpoint keySave posts to.
        message = bundle.getString("msg");

        if ("oldfy".equals(message)) {
            empmemid = bundle.getString("memid");
            user_name = bundle.getString("membername");
        }

        // For "einvoice" the employee id comes from "empid" along with memtype; any other message,
        // "oldfy" included, reaches the else branch, which reads "memid" and "membername" the same
        // way the block above does.
        if ("einvoice".equals(message)){
            empmemid = bundle.getString("empid");
            user_name = bundle.getString("membername");
            memtype = bundle.getString("memtype");
        }
        else {
            empmemid = bundle.getString("memid");
            user_name = bundle.getString("membername");
        }

        name_id.setText("Party List");

        progressBar.setVisibility(View.GONE);
        search_icon_close.setVisibility(View.GONE);

        // Clearing the query runs onQueryTextChange with an empty string, which hides the result
        // list and this icon.
        search_icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setQuery("",false);
            }
        });

        party_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // A tap within 2000 ms of the last accepted tap is dropped, e.g. a tap at 10500 ms
                // after one at 9000 ms is ignored, while one at 11000 ms passes; this keeps a
                // double tap from opening two dialogs and sending two detail requests.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // In the einvoice flow a tap only records the party's fields; no dialog or request
                // follows.
                if ("einvoice".equals(message)){
                    partyModel = partyModelList.get(position);
                    ledcode_memid = partyModel.getLedcode();
                    usernm = partyModel.getUsernm();
                    partyModel.getPropname();
                    userps = partyModel.getUserps();
                    party_name = partyModel.getLedname();
                }else {
                    partyModel = partyModelList.get(position);
                    ledcode_memid = partyModel.getLedcode();
                    usernm = partyModel.getUsernm();
                    userps = partyModel.getUserps();
                    party_name = partyModel.getLedname();

                    message.equals("serial_no");
                    // showDialog must come first because the partyDetails response writes into the
                    // views it assigns.
                    showDialog(PartyList.this);
                    partyDetails();
                }
            }
        });

        // Created empty before the first isNetworkAvailable call, so partyList takes its fetch
        // branch.
        partyModelList = new ArrayList<>();

        speechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                searchView.setQuery("",false);
            }
        });
        // Starts the initial fetch while query is still empty, so the whole returned list is
        // cached and shown unfiltered.
        isNetworkAvailable();


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Text is uppercased with the default locale before any use, so typing "abcd"
                // filters with "ABCD".
                query = s;
                query = query.toUpperCase(Locale.getDefault());

                // Empty text hides the result list without filtering or fetching.
                if (query.equals("")){
                    progressBar.setVisibility(View.GONE);
                    search_icon_close.setVisibility(View.GONE);
                    party_listview.setVisibility(View.GONE);
                }
                else if (query.length() <4){
                    progressBar.setVisibility(View.GONE);
                    search_icon_close.setVisibility(View.GONE);
                }
                else {
                    progressBar.setVisibility(View.GONE);
                    search_icon_close.setVisibility(View.GONE);
                    query = query.toUpperCase(Locale.getDefault());

                    // The 700 ms window only decides whether mLastSearchTime and item_search_value
                    // are updated; filtering runs on every change of four or more characters
                    // either way, because isNetworkAvailable is called outside this branch.
                    if ((SystemClock.elapsedRealtime() - mLastSearchTime) < 700){
                    }
                    else {
                        progressBar.setVisibility(View.GONE);
                        search_icon_close.setVisibility(View.GONE);
                        mLastSearchTime = SystemClock.elapsedRealtime();
                        item_search_value = query;
                    }
                    // With parties cached this only filters locally; if the first fetch failed or
                    // produced no rows, each such change retries the fetch.
                    isNetworkAvailable();
                    party_listview.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    /**
     * Either filters the cached parties by query or, when none are cached, posts for the
     * employee's party list and filters the result once it arrives. Both size branches make the
     * same filter and icon changes, only in a different order.
     */
    private void partyList(){

        if (!partyModelList.isEmpty()) {

            if (partyModelList.size()>=20){
                progressBar.setVisibility(View.GONE);
                search_icon_close.setVisibility(View.VISIBLE);
                partyListAdapter.filter(query);
            }else {
                partyListAdapter.filter(query);
                progressBar.setVisibility(View.GONE);
                search_icon_close.setVisibility(View.VISIBLE);
            }
        } else {
            // The spinner stays visible while the request is in flight; every response and error
            // path below hides it again.
            progressBar.setVisibility(View.VISIBLE);
            search_icon_close.setVisibility(View.GONE);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/webservice/employee/party_list.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                String success = jsonObject.getString("success");
                                String message = jsonObject.getString("message");

                                // Only the exact string "false" counts as failure: the server's
                                // message is shown and any earlier list is kept; a missing success
                                // or message key throws into the JSONException catch.
                                if ("false".equals(success)) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                    progressBar.setVisibility(View.GONE);
                                    search_icon_close.setVisibility(View.VISIBLE);
                                } else {
                                    // The list is replaced rather than appended to, so repeated
                                    // fetches never duplicate parties.
                                    partyModelList = new ArrayList<>();
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                                    for (int i = 0; i < jsonArray.length(); i++){
                                        // Each entry has its own try, so an entry lacking any of
                                        // the eight keys is skipped and the remaining entries
                                        // still load.
                                        try {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                            String ledge_name = jsonObject1.getString("memname");
                                            String address = jsonObject1.getString("address1");
                                            String memid = jsonObject1.getString("memid");
                                            String mobile1 = jsonObject1.getString("mobile1");
                                            String mobile2 = jsonObject1.getString("mobile2");
                                            String usernm = jsonObject1.getString("usernm");
                                            String userps = jsonObject1.getString("userps");
                                            String propname = jsonObject1.getString("propname");

                                            partyModel = new PartyModel();
                                            partyModel.setLedname(ledge_name);
                                            partyModel.setAddress(address);
                                            partyModel.setPropname(propname);
                                            partyModel.setMobile(mobile1);
                                            partyModel.setUsernm(usernm);
                                            partyModel.setPhone(mobile2);
                                            partyModel.setUserps(userps);
                                            partyModel.setLedcode(memid);
                                            partyModelList.add(partyModel);
                                        }
                                        catch (Exception e){
                                            e.printStackTrace();
                                            progressBar.setVisibility(View.GONE);
                                            search_icon_close.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    progressBar.setVisibility(View.GONE);
                                    search_icon_close.setVisibility(View.VISIBLE);

                                    // A new adapter is bound on every fetch, and filter reads
                                    // query at the moment the response lands, so text typed while
                                    // the request was in flight is still applied.
                                    partyListAdapter = new PartyListAdapter(partyModelList, PartyList.this);
                                    party_listview.setAdapter(partyListAdapter);
                                    partyListAdapter.filter(query);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressBar.setVisibility(View.GONE);
                                search_icon_close.setVisibility(View.VISIBLE);
                            }
                            // Runs after every parsing outcome, so the spinner never outlives the
                            // response.
                            progressBar.setVisibility(View.GONE);
                            search_icon_close.setVisibility(View.VISIBLE);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport error leaves partyModelList empty, so the next search change of
                    // four or more characters posts again.
                    Toast.makeText(getApplicationContext(), "Network issues!", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    search_icon_close.setVisibility(View.VISIBLE);
                }
            })

            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // search_party is always sent empty; narrowing by the typed text happens on
                    // the device through the adapter filter.
                    params.put("search_party","");
                    params.put("empid", empmemid);
                    params.put("api_key", "YOUR_API_KEY");
                    params.put("memtype","Z");
                    return params;
                }
            };
            // A fresh Volley queue is created for each request rather than shared.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
            System.out.println(requestQueue);
        }
    }

    /**
     * Launches the system speech recognizer with a free-form model in the default locale; its
     * result comes back to onActivityResult under REQ_CODE_SPEECH_INPUT, and devices without a
     * recognizer only get a toast.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            // on below line we are displaying a toast message as speech to text not supported.
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Request code 100 ties the recognizer result to the handler below; results carrying any other
     * code are passed to super only.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            // on below line we are checking if result code is ok
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> res = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The first recognition result becomes the search text, which runs
                // onQueryTextChange just as typing does, so a spoken name of four or more
                // characters filters the list.
                searchView.setQuery(res.get(0), false);
            }
        }
    }

    /**
     * Only a mobile or Wi-Fi network in the CONNECTED state counts as online; any other state or
     * transport shows a toast and partyList is not called.
     */
    private void isNetworkAvailable() {

        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean is3g = (manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED);

        boolean isWifi = (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);

        if (is3g || isWifi) {
            partyList();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the full-screen key dialog for the tapped party and stores its views in fields that
     * the partyDetails and keySave callbacks update later; each call replaces those fields with
     * the new dialog's views.
     */
    public void showDialog(Activity activity){
        final Dialog dialog = new Dialog(activity, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.show();
        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.key_hit_dialog, null);

        TextView name_id = dialogView.findViewById(R.id.name_id);
        ImageView cancel = dialogView.findViewById(R.id.cancel);

        key_hit_text = dialogView.findViewById(R.id.key_hit_text);
        add_payment_lay = dialogView.findViewById(R.id.linear_layout);
        add_payment = dialogView.findViewById(R.id.add_payment);
        key_hit = dialogView.findViewById(R.id.key_hit_edit);
        keyValue = dialogView.findViewById(R.id.key_value);
        send_key_hint = dialogView.findViewById(R.id.send);
        // At this point the box holds its initial text; the value is read again on each send tap.
        key_hit_value = key_hit.getText().toString().trim();
        partyDeatils_listView = (ListView) dialogView.findViewById(R.id.party_deatils);

        // The payment area stays hidden until a key is generated or the details response answers
        // "Sorry".
        add_payment_lay.setVisibility(View.GONE);

        name_id.setText(party_name);

        dialog.setContentView(dialogView);
        // The width is 0.99 times the value returned by DashBoardActivity.getScreenWidth and the
        // height fills the parent; it is applied after setContentView so the inflated view gets
        // these bounds.
        dialog.getWindow().setLayout((int) (DashBoardActivity.getScreenWidth(this) * 0.99f), ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Clearing the query also hides the party list through onQueryTextChange.
                searchView.setQuery("",false);
            }
        });

        add_payment.setVisibility(View.GONE);

        add_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        send_key_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                key_hit_value = key_hit.getText().toString().trim();
                // Trimmed text shorter than four characters is rejected with an error, e.g. "  ab
                // " trims to "ab" and fails, while "abcd" passes on to the network check.
                if (TextUtils.isEmpty(key_hit_value) || key_hit_value.length() < 4) {
                    key_hit_text.setError("Enter min. 4 character");
                }
                else {
                    key_hit_text.setError(null);
                    isNetworkAvailableKeysave();
                }
            }
        });
    }


    /**
     * Loads the history rows for ledcode_memid into the dialog's list behind a non-cancelable
     * progress dialog, which is dismissed after any response and on error.
     */
    public void partyDetails() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("please wait...");
        progressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        progressDialog.setIndeterminate(true);

        partyDetailsModelList = new ArrayList<>();
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/webservice/employee/party_details.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");

                            // "Sorry" locks key entry and reveals the payment area, but parsing of
                            // data continues, so the history rows still appear.
                            if ("Sorry".equals(success)) {
                                send_key_hint.setEnabled(false);
                                key_hit.setText("Sorry, can not generate key.");
                                key_hit.setEnabled(false);
                                add_payment_lay.setVisibility(View.VISIBLE);
                            }

                            // A missing data array throws to the outer catch, which leaves the
                            // list empty or as it was.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String date = jsonObject1.getString("pdate");
                                    String remark = jsonObject1.getString("remark");
                                    String type = jsonObject1.getString("etype");
                                    String employee = jsonObject1.getString("employee");

                                    partyDetailsModel = new PartyDetailsModel();
                                    partyDetailsModel.setDate(date);
                                    partyDetailsModel.setRemark(remark);
                                    partyDetailsModel.setType(type);
                                    partyDetailsModel.setemployee(employee);
                                    // Every row is marked with etypeShow "yes".
                                    partyDetailsModel.setEtypeShow("yes");
                                    partyDetailsModelList.add(partyDetailsModel);

                                    // The adapter is rebuilt and rebound after each row, so the
                                    // list ends up holding all rows parsed so far; a failing row
                                    // is skipped without ending the loop.
                                    partyDestailsAdapter = new PartyDestailsAdapter(partyDetailsModelList, getApplicationContext());
                                    partyDeatils_listView.setAdapter(partyDestailsAdapter);

                                } catch (Exception e) {
                                    e.printStackTrace();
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
                // Shows the VolleyError's string form as the toast text.
                Toast.makeText(getApplicationContext(), ""+error, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // rpt_type is always "0"; memid is the tapped party's ledcode.
                params.put("memid", ledcode_memid);
                params.put("rpt_type","0");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        System.out.println(requestQueue);
    }

     /**
      * Scans the rows in order and returns true at the first one whose remark equals the given
      * text exactly, case included; an empty list or no match gives false.
      */
     boolean contains(ArrayList<PartyDetailsModel> partyDetailsModelList, String remark) {

        for (PartyDetailsModel partyDetailsModel : partyDetailsModelList) {

            if (partyDetailsModel.getRemark().equals(remark)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts the entered key for the tapped party to one of two endpoints chosen by message,
     * "oldfy" or "newfy"; any other message sends nothing. Both share the same success handling.
     */
    public void keySave() {
        if (message.equals("oldfy")){

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/finyr/finyrkey.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // An empty response body changes nothing, so the entry box and send
                            // button stay available for another try.
                            if (!"".equals(response)) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                                // toggleSoftInput flips the keyboard's current state instead of
                                // forcing it closed.
                                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                key_hit_text.setVisibility(View.GONE);
                                key_hit.setVisibility(View.GONE);
                                send_key_hint.setVisibility(View.GONE);
                                // The server's response body is shown as the key, with the entry
                                // widgets hidden.
                                keyValue.setText("Key - "+response);
                                add_payment_lay.setVisibility(View.VISIBLE);
                                // Reloads the details so rows produced by the key save appear;
                                // partyDetails clears its list first, so existing rows are not
                                // doubled.
                                partyDetails();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), ""+error, Toast.LENGTH_LONG).show();
                }
            })

            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("memid", ledcode_memid);
                    params.put("empid", empmemid);
                    // serial carries key_hit_value as read on the last send tap, which the send
                    // handler required to be at least four characters.
                    params.put("serial",key_hit_value);
                    params.put("api_key","YOUR_API_KEY");
                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
            System.out.println(requestQueue);
        }
        else if (message.equals("newfy")){

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/upload/ecrdcr.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            if (!"".equals(response)) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                key_hit_text.setVisibility(View.GONE);
                                key_hit.setVisibility(View.GONE);
                                send_key_hint.setVisibility(View.GONE);
                                keyValue.setText("Key - "+response);
                                add_payment_lay.setVisibility(View.VISIBLE);
                                partyDetails();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), ""+error, Toast.LENGTH_LONG).show();
                }
            })

            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("memid", ledcode_memid);
                    // Unlike the oldfy request, this one also carries from_app "S" and the usernm
                    // and userps recorded when the party was tapped.
                    params.put("from_app", "S");
                    params.put("empid", empmemid);
                    params.put("ecr_string",key_hit_value);
                    params.put("api_key","YOUR_API_KEY");
                    params.put("usernm",usernm);
                    params.put("userps",userps);
                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
            System.out.println(requestQueue);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the query is cleared and the activity finished.
        super.onBackPressed();
        searchView.setQuery("",false);
        finish();
    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Uses the same mobile or Wi-Fi online test as isNetworkAvailable, but gates keySave instead
     * of partyList.
     */
    private void isNetworkAvailableKeysave(){

        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean is3g = (manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED);

        boolean isWifi = (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);

        if (is3g || isWifi){
            keySave();
        }
        else {
            Toast.makeText(getApplicationContext(),"Network is not available",Toast.LENGTH_LONG).show();
        }
    }
}
