/*
 * Lists the employee's parties from the party-list service so that one can be picked for a service
 * request. onCreate reads empid, memtype and user_name from the launching intent and wires the
 * back button, row taps and the search box. It then calls partyList, which posts the employee's
 * details and fills partyModelList from the reply. The adapter exists only once that reply is
 * parsed, so the search box does nothing before then. A tap hands the chosen party's code and
 * name, plus the employee extras, to ServiceRequestForParty.
 */
package com.jaltanor.kspl_employee.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaltanor.kspl_employee.Interface.URLs;
import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.adapter.AddServicePartyListAdapter;
import com.jaltanor.kspl_employee.model.PartyModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Picks the party that a service request is raised for. */
public class AddServicePartyListActivity extends AppCompatActivity {
    ListView party_listview;
    ProgressBar progressBar;
    /**
     * Filled by partyList and read by position when a row is tapped; nothing clears it, so a
     * second partyList call would append to the existing entries.
     */
    List<PartyModel> partyModelList = new ArrayList<>();
    /**
     * Null until partyList's reply has been parsed, which is why the search listener checks it
     * before filtering.
     */
    AddServicePartyListAdapter addServicePartyListAdapter;
    String empid, memtype, user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.party_list);
        party_listview = findViewById(R.id.party_list);
        TextView name_id = findViewById(R.id.name_id);
        ImageView back = findViewById(R.id.back);
        SearchView searchView = findViewById(R.id.searchView);
        progressBar = findViewById(R.id.progressbar);
        findViewById(R.id.speech_button).setVisibility(View.GONE);
        findViewById(R.id.search_close_icon).setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        // These extras come from the dashboard's Service Request cell; all three are forwarded on
        // a tap, and empid and memtype are also sent to the service.
        empid = bundle.getString("empid");
        memtype = bundle.getString("memtype");
        user_name = bundle.getString("user_name");
        name_id.setText("Select party");
        back.setOnClickListener(view -> onBackPressed());
        party_listview.setOnItemClickListener((parent, view, position, id) -> {
            PartyModel partyModel = partyModelList.get(position);
            Intent intent = new Intent(getApplicationContext(), ServiceRequestForParty.class);
            intent.putExtra("ledcode", partyModel.getLedcode());
            intent.putExtra("ledname", partyModel.getLedname());
            intent.putExtra("empid", empid);
            intent.putExtra("memtype", memtype);
            intent.putExtra("user_name", user_name);
            intent.putExtra("msg", "msg");
            startActivity(intent);
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Filters only on an empty query, as when the box is cleared, or on one of at
                // least four characters: typing "ab" changes nothing, "abcd" calls filter("ABCD"),
                // and clearing the box calls filter("").
                if (addServicePartyListAdapter != null && (query.isEmpty() || query.length() >= 4)) {
                    addServicePartyListAdapter.filter(query.toUpperCase(Locale.getDefault()));
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
        partyList();
    }

    private void partyList() {
        // Shown while the request runs; both the success callback and the error callback hide it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs.URL_party_list, response -> {
            progressBar.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The flag is compared as text, so a JSON false and the string "false" both count
                // as failure; the service's message is shown and the list stays empty.
                if ("false".equals(jsonObject.getString("success"))) {
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    return;
                }
                // Any other success value falls through to reading the data array. A missing key
                // throws JSONException, which is only logged, and then no adapter is set.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject party = jsonArray.getJSONObject(i);
                    PartyModel partyModel = new PartyModel();
                    // memid is stored as the ledger code and memname as the ledger name, which the
                    // tap handler sends on as ledcode and ledname; mobile2 goes into phone.
                    partyModel.setLedcode(party.getString("memid"));
                    partyModel.setLedname(party.getString("memname"));
                    partyModel.setAddress(party.getString("address1"));
                    partyModel.setCity(party.getString("city"));
                    partyModel.setMobile(party.getString("mobile1"));
                    partyModel.setPhone(party.getString("mobile2"));
                    partyModel.setUsernm(party.getString("usernm"));
                    partyModelList.add(partyModel);
                }
                addServicePartyListAdapter = new AddServicePartyListAdapter(partyModelList, this);
                party_listview.setAdapter(addServicePartyListAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Network issues!", Toast.LENGTH_LONG).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as form fields of the POST body. search_party is empty, so no
                // search text reaches the service; searching is done locally through the adapter.
                Map<String, String> params = new HashMap<>();
                params.put("search_party", "");
                params.put("empid", empid);
                params.put("api_key", "YOUR_API_KEY");
                params.put("memtype", memtype);
                return params;
            }
        };
        // A new Volley queue is built for this single request.
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }
}
