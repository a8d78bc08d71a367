/*
 * Shows the home grid and turns a tapped cell into the Intent for its screen. onCreate first
 * merges any employee extras into the "employee" preferences, then reads empid, membername and
 * memtype back from them. Because of this, later cell taps use the stored values even when the
 * launching intent carried only some of them. DashBoardAdapter reads the label array and the icon
 * array side by side, and cellIntent maps a position to a screen together with the extras it
 * passes.
 */
package com.jaltanor.kspl_employee.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.adapter.DashBoardAdapter;

/**
 * Home screen: one cell for each screen. The signed-in employee comes from the sign-in screen;
 * screens that come back here send only part of it, so it is kept in preferences.
 */
public class DashBoardActivity extends AppCompatActivity {
    /**
     * Must keep the same order and length as gridViewImageId and as the cases of cellIntent; the
     * last three labels are the policy pages.
     */
    String[] gridViewString = {"Add Visit", "My Visits", "Service Report", "Service Request",
            "Party List (New FY)", "Party List (Old FY)", "Add Client", "Payments", "Pay Online",
            "Key / Wallet", "Refund Policy", "Terms & Conditions", "Privacy Policy"};
    int[] gridViewImageId = {R.drawable.ic_add_visit, R.drawable.ic_my_visits, R.drawable.ic_service_report,
            R.drawable.ic_service_request, R.drawable.ic_party_new, R.drawable.ic_party_old, R.drawable.ic_add_client,
            R.drawable.ic_payments, R.drawable.ic_pay_online, R.drawable.ic_key_wallet, R.drawable.ic_refund,
            R.drawable.ic_terms, R.drawable.ic_privacy};
    String empid, user_name, memtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);
        SharedPreferences employee = getSharedPreferences("employee", MODE_PRIVATE);
        SharedPreferences.Editor editor = employee.edit();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The id may arrive under empid or, failing that, under memid.
            String id = bundle.getString("empid", bundle.getString("memid"));
            // Only non-null values are written, so an intent that carries part of the employee
            // leaves the other stored fields as they were.
            if (id != null) editor.putString("empid", id);
            if (bundle.getString("membername") != null) editor.putString("membername", bundle.getString("membername"));
            if (bundle.getString("memtype") != null) editor.putString("memtype", bundle.getString("memtype"));
            editor.apply();
        }
        // apply updates the in-memory preferences at once, so these reads see the values just
        // written even before the disk write finishes.
        empid = employee.getString("empid", null);
        // A missing name or type reads as an empty string, while a missing id stays null.
        user_name = employee.getString("membername", "");
        memtype = employee.getString("memtype", "");

        TextView name_id = findViewById(R.id.name_id);
        name_id.setText("Welcome, " + user_name);
        GridView grid_view = findViewById(R.id.grid_view);
        grid_view.setAdapter(new DashBoardAdapter(this, gridViewString, gridViewImageId));
        grid_view.setOnItemClickListener((parent, view, position, id) -> startActivity(cellIntent(position)));
    }

    /**
     * Positions follow the order of gridViewString; the extra keys differ between screens, for
     * example membername versus user_name and memid versus empid.
     */
    Intent cellIntent(int position) {
        switch (position) {
            case 0:
                return new Intent(this, AddMktVisitActivity.class).putExtra("msg", "msg")
                        .putExtra("empid", empid).putExtra("membername", user_name);
            case 1:
                return new Intent(this, ShowMyVisitActivity.class).putExtra("msg", "msg").putExtra("empid", empid);
            case 2:
                return new Intent(this, ShowServiceActivity.class).putExtra("msg", "msg")
                        .putExtra("empid", empid).putExtra("user_name", user_name);
            case 3:
                return new Intent(this, AddServicePartyListActivity.class).putExtra("empid", empid)
                        .putExtra("user_name", user_name).putExtra("memtype", memtype);
            case 4:
            case 5:
                // Both party-list cells open the same screen: position 4 sends "newfy" and
                // position 5 sends "oldfy" in msg, and the id goes under memid.
                return new Intent(this, PartyList.class).putExtra("msg", position == 4 ? "newfy" : "oldfy")
                        .putExtra("memid", empid).putExtra("membername", user_name);
            case 6:
                return new Intent(this, AddClientActivity.class).putExtra("msg", "msg").putExtra("empid", empid)
                        .putExtra("membername", user_name).putExtra("memtype", memtype);
            case 7:
                return new Intent(this, ShowMypaymentActivity.class).putExtra("msg", "msg")
                        .putExtra("empid", empid).putExtra("user_name", user_name);
            case 8:
                return new Intent(this, PaymentGatewayActivity.class);
            case 9:
                return new Intent(this, KeyGenerationForPartyActivity.class);
            // Positions 10 to 12 are the policy cells, and position minus 10 picks the code; for
            // example Terms & Conditions at position 11 sends "T".
            default:
                return new Intent(this, WebviewActivity.class).putExtra("policy", new String[]{"R", "T", "P"}[position - 10]);
        }
    }

    /**
     * Width in pixels of the current display, read from the activity's resources.
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
