/*
 * Drives the service screens through Robolectric as a signed-in user: the service report with its
 * date, party, city and subordinate filters, editing one report entry, and raising a service
 * request for a party, then reading it back in the request report. Each test starts from a fresh
 * dashboard signed in by the @Before method and opens a screen through one of its cells. The
 * screens load their data asynchronously, so each test waits on adapters, texts or the finishing
 * state before it asserts. The report's filter sheet is reached through a static date field of the
 * report activity, whose root view holds the sheet's controls.
 */
package com.jaltanor.kspl_employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputEditText;
import com.jaltanor.kspl_employee.ui.AddServicePartyListActivity;
import com.jaltanor.kspl_employee.ui.DashBoardActivity;
import com.jaltanor.kspl_employee.ui.EditServiceActivity;
import com.jaltanor.kspl_employee.ui.ServiceRequestForParty;
import com.jaltanor.kspl_employee.ui.ServiceRqstRpt;
import com.jaltanor.kspl_employee.ui.ShowServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTest {
    /**
     * Replaced before each test, so each test starts from its own sign-in.
     */
    DashBoardActivity dashboard;

    @Before
    public void signIn() throws Exception {
        dashboard = SignInTest.dashboard();
    }

    /**
     * Opens the report from dashboard cell 2 and returns only once its list has an adapter, so
     * callers can read rows at once; tests call it again to get a freshly loaded report after a
     * change.
     */
    private ShowServiceActivity report() throws Exception {
        ShowServiceActivity report = openCell(dashboard, 2);
        ListView list = report.findViewById(R.id.service_listview);
        waitFor("services", () -> list.getAdapter() != null);
        return report;
    }

    @Test
    public void serviceReportListsAndFiltersByDatesPartyAndCity() throws Exception {
        wifiOnly();
        ShowServiceActivity report = report();
        ListView list = report.findViewById(R.id.service_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("02-12-2026", text(row(list, 0), R.id.vdate));
        assertEquals("Shree Ganesh Traders", text(row(list, 0), R.id.membername));

        report.findViewById(R.id.date_range_layout).performClick();
        // from_date_text is static on the activity, so its root view is the view tree of the open
        // filter sheet, where all of the sheet's controls are looked up.
        View sheet = ShowServiceActivity.from_date_text.getRootView();
        sheet.findViewById(R.id.show_service_btn).performClick();
        // Showing before any date is picked uses today's range, which holds no entries, so the
        // empty message is expected in place of the list.
        waitFor("today has none", () -> text(report, R.id.no_record).equals("No records found !"));

        pickDate(sheet.findViewById(R.id.from_lay), 2026, 12, 1);
        pickDate(sheet.findViewById(R.id.to_lay), 2026, 12, 10);
        SearchView party = sheet.findViewById(R.id.searchView_party);
        party.setQuery("gane", false);
        ListView parties = sheet.findViewById(R.id.party_listview);
        waitFor("parties", () -> parties.getAdapter() != null);
        // The second query must replace the first one's results, so the list holds only its single
        // match.
        party.setQuery("medi", false); // a second search
        assertEquals(1, parties.getAdapter().getCount());
        assertTrue(asksToCall(report, row(parties, 0)));
        // Choosing the party copies its name into the report header, and the show button then
        // limits the list to that party within the picked dates.
        clickRow(parties, 0);
        assertEquals("Patel Medical Stores", text(report, R.id.party_name));
        sheet.findViewById(R.id.show_service_btn).performClick();
        waitFor("Patel's service", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        assertEquals("GST return module training", text(row(list, 0), R.id.remark));

        // The party query is cleared first, so the city filter below runs without a party.
        party.setQuery("", false);
        SearchView city = sheet.findViewById(R.id.searchView_city);
        city.setQuery("su", false);
        ListView cities = sheet.findViewById(R.id.city_listview);
        waitFor("cities", () -> cities.getAdapter() != null);
        city.setQuery("ah", false); // a second search
        assertEquals(1, cities.getAdapter().getCount());
        clickRow(cities, 0);
        sheet.findViewById(R.id.show_service_btn).performClick();
        waitFor("Ahmedabad's service", () -> text(row(list, 0), R.id.membername).equals("Shree Ganesh Traders")
                && list.getAdapter().getCount() == 1);

        // Reopening the report and showing without picking dates must use today's range again; the
        // dates picked on the earlier sheet must not carry over, so the empty message is expected.
        ShowServiceActivity again = report();
        again.findViewById(R.id.date_range_layout).performClick();
        ShowServiceActivity.from_date_text.getRootView().findViewById(R.id.show_service_btn).performClick();
        waitFor("today's services, not the dates picked before", () -> text(again, R.id.no_record).equals("No records found !"));
    }

    @Test
    public void serviceReportOfASubordinateSendsTheDatesShown() throws Exception {
        ShowServiceActivity report = report();
        ListView list = report.findViewById(R.id.service_listview);
        report.findViewById(R.id.date_range_layout).performClick();
        View sheet = ShowServiceActivity.from_date_text.getRootView();
        // Once loaded, the employee dropdown lists two subordinates; choosing one puts that name
        // in the report header and makes the next query ask for that employee's entries.
        AutoCompleteTextView employee = sheet.findViewById(R.id.spinner_employee);
        waitFor("subordinates", () -> employee.getAdapter() != null && employee.getAdapter().getCount() == 2);
        choose(employee, 0); // Ravi Kumar
        assertEquals("Ravi Kumar", text(report, R.id.employee_name));
        // The to-date is set first so that the later from-date falls after it.
        pickDate(sheet.findViewById(R.id.to_lay), 2026, 12, 4);
        assertEquals("04-12-2026", text(sheet, R.id.to_date_text));
        pickDate(sheet.findViewById(R.id.from_lay), 2026, 12, 6); // after the to-date: the from field takes it
        assertEquals("04-12-2026", text(sheet, R.id.from_date_text));
        // The header shows both ends as "from To to", here a single day, and the show button sends
        // exactly those dates: the one entry returned is dated that day.
        assertEquals("04-12-2026 To 04-12-2026", text(report, R.id.date_range));
        sheet.findViewById(R.id.show_service_btn).performClick();
        waitFor("Ravi's service", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1
                && text(row(list, 0), R.id.membername).equals("Mehta Textiles"));
        assertEquals("04-12-2026", text(row(list, 0), R.id.vdate));
    }

    @Test
    public void editServiceChangesTheEntry() throws Exception {
        ShowServiceActivity report = report();
        ListView list = report.findViewById(R.id.service_listview);
        // The edit button of the second row opens the editor, filled from that row's party and
        // date.
        row(list, 1).findViewById(R.id.edit_img).performClick();
        EditServiceActivity edit = next(report, EditServiceActivity.class);
        assertEquals("Patel Medical Stores", text(edit, R.id.party_name));
        assertEquals("08-12-2026", text(edit, R.id.date));
        // The date is moved to 9 December and the remark replaced; the editor finishes only once
        // the save has gone through.
        pickDate(edit.findViewById(R.id.date_picker_lay), 2026, 12, 9);
        set(edit, R.id.remark_edit, "GST return filed with the party");
        edit.findViewById(R.id.Save).performClick();
        waitFor("saved", edit::isFinishing);

        // A freshly opened report reads the stored entry, so its second row must carry the new
        // date and remark.
        ShowServiceActivity reloaded = report();
        ListView again = reloaded.findViewById(R.id.service_listview);
        assertEquals("09-12-2026", text(row(again, 1), R.id.vdate));
        assertEquals("GST return filed with the party", text(row(again, 1), R.id.remark));
    }

    @Test
    public void serviceRequestForAPartyIsAcceptedAndReportedPending() throws Exception {
        // Cell 3 opens the party list for a new service request; its four parties come in the
        // order checked below.
        AddServicePartyListActivity pick = openCell(dashboard, 3);
        ListView parties = pick.findViewById(R.id.party_list);
        waitFor("parties", () -> parties.getAdapter() != null);
        assertEquals(4, parties.getAdapter().getCount());
        String[] inServiceOrder = {"Shree Ganesh Traders", "Patel Medical Stores", "Mehta Textiles", "Sai Agencies"};
        for (int i = 0; i < 4; i++) assertEquals(inServiceOrder[i], text(row(parties, i), R.id.led_name));
        ((SearchView) pick.findViewById(R.id.searchView)).setQuery("mehta", false);
        // A search by part of a name narrows the list to its one match, whose row must offer to
        // place a call.
        assertEquals(1, parties.getAdapter().getCount());
        assertTrue(asksToCall(pick, row(parties, 0)));
        clickRow(parties, 0);
        ServiceRequestForParty request = next(pick, ServiceRequestForParty.class);
        assertEquals("Mehta Textiles", text(request, R.id.party_name));
        AutoCompleteTextView problem = request.findViewById(R.id.spinner_problem);
        waitFor("problems", () -> problem.getAdapter() != null);

        TextInputEditText remark = request.findViewById(R.id.remark_edittext);
        // Saving with an empty remark is refused at once, with the error set on the remark field
        // and no request made.
        request.findViewById(R.id.btn_save).performClick();
        assertEquals("Field can't be empty.", remark.getError().toString());

        type(problem, "Pri", 1);
        choose(problem, 0); // Printer setup
        remark.setText("New printer does not print bills");
        request.findViewById(R.id.btn_save).performClick();
        // A valid request shows the acceptance toast and closes the form.
        waitForToast("Service request accepted");
        assertTrue(request.isFinishing());

        // The request report link on the closing form still opens the report, which lists three
        // requests, including the one just added.
        request.findViewById(R.id.srvc_rqst_rpt_lay).performClick();
        ServiceRqstRpt rpt = next(request, ServiceRqstRpt.class);
        ListView requests = rpt.findViewById(R.id.service_rqst_rpt);
        waitFor("requests", () -> requests.getAdapter() != null);
        assertEquals(3, requests.getAdapter().getCount());
        // isShown is asserted on this row, so it is fetched through shownRow rather than row; a
        // request saved with a remark and no problem hides the problem field and shows the remark.
        View remarkOnly = shownRow(requests, 1); // a request with no problem
        assertFalse(remarkOnly.findViewById(R.id.problem_type).isShown());
        assertEquals("Wants a second user licence", text(remarkOnly, R.id.remark_text));
        assertTrue(remarkOnly.findViewById(R.id.remark_text).isShown());
        View added = row(requests, 2);
        assertEquals("Mehta Textiles", text(added, R.id.party_name_text));
        // The new request reads Pending with the chosen problem, while the first request reads
        // Solved.
        assertEquals("Pending", text(added, R.id.sts_text));
        assertEquals("Printer setup", text(added, R.id.problem_type));
        assertEquals("Solved", text(row(requests, 0), R.id.sts_text));
    }
}
