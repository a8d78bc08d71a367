/*
 * Runs under Robolectric and checks list adapters by building their model objects field by field,
 * asking for rows through getView, getDropDownView or a RecyclerView view holder, and reading the
 * row views by id. The text helper reads a TextView's text, background reads a row's plain-colour
 * background, and demo builds one DemoModel for the assignment-list test. Filter tests check
 * getCount after each filter call, including an empty filter that brings every item back.
 */
package com.jaltanor.kspl_employee;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.jaltanor.kspl_employee.adapter.AssignDemoListAdapter;
import com.jaltanor.kspl_employee.adapter.AssignedtoDemoAdapter;
import com.jaltanor.kspl_employee.adapter.CouponCountAdapter;
import com.jaltanor.kspl_employee.adapter.CustomerDetailsAdapter;
import com.jaltanor.kspl_employee.adapter.CustomerGridAdapter;
import com.jaltanor.kspl_employee.adapter.DailyVisitReportAdapter;
import com.jaltanor.kspl_employee.adapter.ListDownloadSetupAdapter;
import com.jaltanor.kspl_employee.adapter.PartnerListAdapter;
import com.jaltanor.kspl_employee.adapter.PaymentHistoryAdapter;
import com.jaltanor.kspl_employee.model.AssignedDemo;
import com.jaltanor.kspl_employee.model.CouponCountModel;
import com.jaltanor.kspl_employee.model.CustomerDetailsModel;
import com.jaltanor.kspl_employee.model.DailyVisitReportModel;
import com.jaltanor.kspl_employee.model.DemoModel;
import com.jaltanor.kspl_employee.model.PartnerModel;
import com.jaltanor.kspl_employee.model.PartyDetailsModel;
import com.jaltanor.kspl_employee.model.SetupdownloadModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The list adapters that no screen of the app uses yet, fed as a caller would feed them. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Robolectric's application, which every adapter here uses to inflate its rows.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Throws ClassCastException if the view with that id is not a TextView, which fails the test.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Assumes the adapter set a ColorDrawable; any other background makes the cast fail.
     */
    private int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void customerGridShowsEachCell() {
        CustomerGridAdapter adapter = new CustomerGridAdapter(context, new String[]{"Parties", "Services"},
                new int[]{R.drawable.ic_party_new, R.drawable.ic_service_report});
        assertEquals(2, adapter.getCount());
        // Row 1 must overwrite the text left by row 0, so the adapter has to rebind a convert view
        // rather than return it unchanged.
        assertEquals("Services", text(adapter.getView(1, adapter.getView(0, null, null), null), R.id.itemName)); // a recycled cell
    }

    @Test
    public void couponCountShowsTheCoupon() {
        CouponCountModel coupon = new CouponCountModel();
        coupon.setCoupon("5 coupons left");
        // List.of gives an unmodifiable list, so it is copied into an ArrayList before it reaches
        // the adapter.
        List<CouponCountModel> coupons = new ArrayList<>(List.of(coupon));
        CouponCountAdapter adapter = new CouponCountAdapter(coupons, context);
        assertEquals("5 coupons left", text(adapter.getView(0, null, null), R.id.count_coupon_textview));
        // That row shows the model's toString, which is the coupon text.
        TextView dropDownRow = (TextView) adapter.getDropDownView(0, null, new FrameLayout(context)); // ArrayAdapter's own row
        assertEquals("5 coupons left", dropDownRow.getText().toString());
    }

    @Test
    public void downloadSetupRowsAndPartyFilter() {
        List<SetupdownloadModel> setups = new ArrayList<>();
        for (String name : new String[]{"Shree Ganesh Traders", "Om Pharma"}) {
            SetupdownloadModel setup = new SetupdownloadModel();
            setup.setParty_name(name);
            setup.setAddress("Relief Road");
            setup.setDate("2026-12-01");
            setup.setContact1("9824011111");
            setup.setEmail("a@b.example");
            setups.add(setup);
        }
        ListDownloadSetupAdapter adapter = new ListDownloadSetupAdapter(setups, context);
        assertEquals("9824011111", text(adapter.getView(0, null, null), R.id.contact_text));
        // Lowercase text containing a space matches one name, so matching ignores case and looks
        // for a run of characters inside the name; the empty filter then brings both rows back.
        adapter.filter("om pha");
        assertEquals(1, adapter.getCount());
        assertEquals("Om Pharma", text(adapter.getView(0, null, null), R.id.party_name_text));
        adapter.filter("");
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void dailyVisitReportReordersTheDateAndAlternatesRows() {
        List<DailyVisitReportModel> visits = new ArrayList<>();
        for (String time : new String[]{"2026-12-05 10:15:30", "2026-12-05 12:00:00"}) {
            DailyVisitReportModel visit = new DailyVisitReportModel();
            visit.setDate(time);
            visit.setAddress("CG Road");
            visit.setEmpname("Asha Rao");
            visits.add(visit);
        }
        DailyVisitReportAdapter adapter = new DailyVisitReportAdapter(visits, context);
        View first = adapter.getView(0, null, null);
        // The stored year-first stamp is shown day first with the time kept, so the adapter
        // reorders only the date part.
        assertEquals("05-12-2026 10:15:30", text(first, R.id.visit_date));
        // Row 0 is grey and row 1 is white, checked against the app's colour resources.
        assertEquals(context.getColor(R.color.gray), background(first));
        assertEquals(context.getColor(R.color.white), background(adapter.getView(1, null, null)));
    }

    private static DemoModel demo(String party, String booker, String remark) {
        DemoModel demo = new DemoModel();
        demo.setParty_name(party);
        demo.setContact_number("9900011111");
        demo.setAddress("Law Garden");
        demo.setEmail("x@y.example");
        demo.setRemark(remark);
        // The literal text "null" is set here, and the test expects the second remark view to be
        // hidden, so the adapter treats that text as no remark.
        demo.setRemark1("null");
        demo.setBooked_by(booker);
        demo.setEmpname(booker);
        demo.setAssign_too("");
        demo.setDemo_entry_date("2026-12-01");
        return demo;
    }

    @Test
    public void assignDemoListHidesEmptyRemarksAndFilters() {
        // The second demo has an empty remark, which the test expects to hide its remark view.
        List<DemoModel> demos = new ArrayList<>(List.of(demo("Krishna Stores", "Asha Rao", "Wants GST"), demo("Om Pharma", "Ravi Kumar", "")));
        AssignDemoListAdapter adapter = new AssignDemoListAdapter(demos, context);
        View first = adapter.getView(0, null, null);
        assertEquals("Wants GST", text(first, R.id.remark_text));
        assertEquals(View.GONE, first.findViewById(R.id.remark1_text).getVisibility());
        // The request date follows the prefix "Rqt. dt.:-" with no space.
        assertEquals("Rqt. dt.:-2026-12-01", text(first, R.id.rqt_date_text));
        assertEquals(View.GONE, adapter.getView(1, null, null).findViewById(R.id.remark_text).getVisibility());
        // Matches on the booker or the employee name, which are the same here; only the second
        // demo matches.
        adapter.filter("ravi");
        assertEquals(1, adapter.getCount());
        // filterparty finds the first demo even though the previous filter had hidden it, so it
        // searches the whole list rather than the filtered one.
        adapter.filterparty("krishna");
        assertEquals("Krishna Stores", text(adapter.getView(0, null, null), R.id.party_name));
        adapter.filterparty("");
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void assignedDemoShowsTheAssignmentChainAndFilters() {
        AssignedDemo demo = new AssignedDemo();
        demo.setParty_name("Gokul Dairy");
        demo.setContact_number("9900044444");
        demo.setContact1("7926500004");
        demo.setAddress("CG Road");
        demo.setDemo_request("Billing");
        demo.setRemark("Morning only");
        demo.setRemark1("");
        demo.setBooked_by("Ravi");
        demo.setAssign_too("Asha");
        demo.setAsign_to_name("Meena");
        demo.setDemo_nature("2");
        List<AssignedDemo> demos = new ArrayList<>(List.of(demo));
        AssignedtoDemoAdapter adapter = new AssignedtoDemoAdapter(demos, context);
        View row = adapter.getView(0, null, null);
        // The booker, the first assignee and the assignee name are joined with " -> ".
        assertEquals("Ravi -> Asha -> Meena", text(row, R.id.assign_text));
        // The two numbers are joined with ", ".
        assertEquals("9900044444, 7926500004", text(row, R.id.contact_no));
        assertEquals("Remark#1:- Morning only", text(row, R.id.remark));
        // An empty second remark hides its view.
        assertEquals(View.GONE, row.findViewById(R.id.remark1).getVisibility());
        // Matches the assignee name without regard to case; filterparty with a name that matches
        // nothing leaves no rows.
        adapter.filter("meena");
        assertEquals(1, adapter.getCount());
        adapter.filterparty("nobody");
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void customerDetailsBindsRowsWithoutTheByPrefix() {
        CustomerDetailsModel detail = new CustomerDetailsModel();
        detail.setPdate("2026-12-02");
        detail.setEtype("Payment");
        detail.setEmployee("by Asha Rao");
        detail.setRemark("AMC");
        CustomerDetailsAdapter adapter = new CustomerDetailsAdapter(new ArrayList<>(List.of(detail)), context);
        // Creates and binds a holder the way RecyclerView would, without needing a RecyclerView.
        CustomerDetailsAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(1, adapter.getItemCount());
        // The leading "by " of the employee text is dropped in the collected-by view.
        assertEquals("Asha Rao", text(holder.itemView, R.id.collected_by));
        assertEquals("Payment", text(holder.itemView, R.id.etype));
    }

    @Test
    public void partnerListFallsBackToTheSecondAddressLine() {
        PartnerModel partner = new PartnerModel();
        partner.setPartner_name("Alpha Systems");
        // The first address line is empty, so the row is expected to use the second line, in the
        // form "address2 , city,state" with the spacing shown.
        partner.setAddress1("");
        partner.setAddress2("Ring Road");
        partner.setCity_name("Surat");
        partner.setState_name("Gujarat");
        // A name made of a single space counts as empty and hides the name view.
        partner.setEmp_name(" ");
        partner.setMobile1("9811111111");
        partner.setMobile2("");
        View row = new PartnerListAdapter(new ArrayList<>(List.of(partner)), context).getView(0, null, null);
        assertEquals("Ring Road , Surat,Gujarat", text(row, R.id.address));
        assertEquals(View.GONE, row.findViewById(R.id.emp_name).getVisibility());
        // The first mobile number is shown with the prefix "Mobile1: "; the empty second number is
        // not checked.
        assertEquals("Mobile1: 9811111111", text(row, R.id.mobile1));
    }

    @Test
    public void paymentHistoryShowsDateAndAmount() {
        PartyDetailsModel paid = new PartyDetailsModel();
        paid.setPay_date("02-12-2026");
        paid.setPay_amount("5000");
        View row = new PaymentHistoryAdapter(new ArrayList<>(List.of(paid)), context).getView(0, null, null);
        // The date and the amount are shown exactly as given.
        assertEquals("02-12-2026", text(row, R.id.pay_date));
        assertEquals("5000", text(row, R.id.pay_amount));
    }
}
