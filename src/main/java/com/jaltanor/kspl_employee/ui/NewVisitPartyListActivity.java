/*
 * Loads the employee's visited parties from the new-visit service and opens the follow-up screen
 * for the tapped one. onCreate reads empid and membername and wires back and row taps. It then
 * calls visitedPartyList, which posts empid and fills partyModelList from a bare JSON array.
 * PartyModel is reused for visits: the visit id goes into the ledger-code slot and the firm name
 * into the ledger-name slot, and the tap handler reads them back out under their own keys.
 */
package com.jaltanor.kspl_employee.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaltanor.kspl_employee.Interface.URLs;
import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.adapter.PartyListAdapter;
import com.jaltanor.kspl_employee.model.PartyModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The employee's visits that are open for follow-up; a tap opens the follow-up entry. */
public class NewVisitPartyListActivity extends AppCompatActivity {
    ListView party_listview;
    TextView no_record;
    List<PartyModel> partyModelList = new ArrayList<>();
    String empid, user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_visit_party_list_activity);
        TextView name_id = findViewById(R.id.name_id);
        ImageView back = findViewById(R.id.back);
        party_listview = findViewById(R.id.party_list);
        no_record = findViewById(R.id.no_record);
        Bundle bundle = getIntent().getExtras();
        empid = bundle.getString("empid");
        // Read as membername but passed on to the follow-up screen as user_name.
        user_name = bundle.getString("membername");
        name_id.setText("Visited parties");
        back.setOnClickListener(view -> onBackPressed());
        party_listview.setOnItemClickListener((parent, view, position, id) -> {
            PartyModel partyModel = partyModelList.get(position);
            Intent intent = new Intent(getApplicationContext(), FollowupVisitActivity.class);
            intent.putExtra("msg", "msg");
            // In this screen the ledger-code slot holds the visit's dvid.
            intent.putExtra("dvid", partyModel.getLedcode());
            intent.putExtra("empid", empid);
            intent.putExtra("user_name", user_name);
            intent.putExtra("firmname", partyModel.getLedname());
            startActivity(intent);
        });
        visitedPartyList();
    }

    private void visitedPartyList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs.URL_search_newvisitparty_list, response -> {
            try {
                // The reply is a bare array with no success flag. An empty array shows the
                // no-record text, and a reply that is not an array throws and is only logged.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PartyModel partyModel = new PartyModel();
                    partyModel.setLedcode(jsonObject.getString("dvid"));
                    partyModel.setLedname(jsonObject.getString("firmname"));
                    partyModel.setAddress(jsonObject.getString("address"));
                    partyModel.setMobile(jsonObject.getString("mobno"));
                    partyModel.setPhone(jsonObject.getString("phoneno"));
                    partyModel.setCity(jsonObject.getString("ctname"));
                    partyModelList.add(partyModel);
                }
                // Set only after a successful parse, so after a parse failure or a network error
                // the view is left as the layout has it.
                no_record.setVisibility(partyModelList.isEmpty() ? View.VISIBLE : View.GONE);
                no_record.setText("No records found !");
                // The adapter runs over the same list that taps index into, so row positions match
                // list positions.
                party_listview.setAdapter(new PartyListAdapter(partyModelList, this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("empid", empid);
                return params;
            }
        };
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }
}
