/*
 * Drives the market visit screens as the signed-in user: adding a visit with its dependent state,
 * city and business lists and its duplicate mobile check, the add form's validation order,
 * following up an open visit, the visit list with its summary dialog and filters, and editing a
 * visit. Each test begins from a fresh dashboard, opens screens through its cells, and waits on
 * adapters, texts or the finishing state because the loads run asynchronously. stored(table, key,
 * value) reads back a stored row to confirm what a save sent, and offline(true) makes calls fail
 * so the tests can check how the screens recover.
 */
package com.jaltanor.kspl_employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanor.kspl_employee.ui.AddMktVisitActivity;
import com.jaltanor.kspl_employee.ui.DashBoardActivity;
import com.jaltanor.kspl_employee.ui.EditVisitActivity;
import com.jaltanor.kspl_employee.ui.FollowupVisitActivity;
import com.jaltanor.kspl_employee.ui.NewVisitPartyListActivity;
import com.jaltanor.kspl_employee.ui.ShowMyVisitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.widget.SearchView;

import java.util.Map;

import fr.ganfra.materialspinner.MaterialSpinner;

@RunWith(RobolectricTestRunner.class)
public class VisitsTest extends AppTest {
    DashBoardActivity dashboard;

    @Before
    public void signIn() throws Exception {
        dashboard = SignInTest.dashboard();
    }

    /**
     * Opens the add form from cell 0 and returns only once both the state and business type lists
     * have loaded, since the form's choices depend on them.
     */
    private AddMktVisitActivity addVisit() throws Exception {
        AddMktVisitActivity add = openCell(dashboard, 0);
        AutoCompleteTextView business = add.findViewById(R.id.spinner_business);
        waitFor("states and business types", () -> business.getAdapter() != null
                && ((AutoCompleteTextView) add.findViewById(R.id.spinner_state)).getAdapter() != null);
        return add;
    }

    @Test
    public void addVisitSavesAndReturnsToTheDashboard() throws Exception {
        AddMktVisitActivity add = addVisit();
        // Once both lists have loaded, no loading dialog may still be showing.
        assertTrue("a loading dialog stays open", noDialogShown());
        AutoCompleteTextView state = add.findViewById(R.id.spinner_state), city = add.findViewById(R.id.spinner_city);
        assertEquals(2, state.getAdapter().getCount());
        // Picking a state loads that state's cities; the city field has no adapter until then,
        // which is why the test waits for it.
        choose(state, 0); // Gujarat
        waitFor("cities of the state", () -> city.getAdapter() != null);
        assertEquals("Ahmedabad", city.getAdapter().getItem(0).toString());
        // Typing a prefix narrows the dropdown, so choose picks the first match rather than the
        // first city of the state.
        type(city, "Va", 1);
        choose(city, 0); // Vadodara
        AutoCompleteTextView business = add.findViewById(R.id.spinner_business);
        type(business, "Who", 1);
        choose(business, 0); // Wholesale
        // Position 1 of each yes/no spinner is Yes; the follow-up test shows this position stored
        // as Y.
        for (int id : new int[]{R.id.spinner_demo, R.id.spinner_have_computer, R.id.spinner_is_interested}) {
            ((MaterialSpinner) add.findViewById(id)).setSelection(1); // Yes
        }
        set(add, R.id.owner_edit, "Neha Kulkarni");
        set(add, R.id.firm_edit, "Kulkarni Chemists");
        set(add, R.id.full_address_edit, "14 Karve Road");
        set(add, R.id.current_program_edit, "Manual");
        set(add, R.id.remark_edit, "Wants a demo next week");
        set(add, R.id.phone_num_edit, "2025550123");
        set(add, R.id.mob_edit_num, "9811122233");
        // A duplicate mobile number keeps Save disabled (see the next test), so Save is clicked
        // only once it is enabled after the check on this number.
        waitFor("duplicate check", () -> add.findViewById(R.id.Save).isEnabled());
        add.findViewById(R.id.Save).performClick();
        waitFor("save", add::isFinishing);
        // A successful save finishes the form and returns to the dashboard, from which the visit
        // list is opened.
        DashBoardActivity back = next(add, DashBoardActivity.class);

        ShowMyVisitActivity visits = openCell(back, 1);
        // The total becomes four, one more than the three visits the list starts with, and the new
        // visit is the fourth row, with its address joined to the chosen city.
        waitFor("visits", () -> text(visits, R.id.total_text).equals("Total :-  4"));
        ListView list = visits.findViewById(R.id.visit_listview);
        View saved = row(list, 3);
        assertEquals("Kulkarni Chemists", text(saved, R.id.firm_name));
        assertEquals("14 Karve Road, Vadodara", text(saved, R.id.address));
        assertEquals("Wholesale", text(saved, R.id.business_name));
    }

    @Test
    public void aKnownNumberLocksTheFormAndANewOneLeavesItOpen() throws Exception {
        AddMktVisitActivity add = addVisit();
        EditText mobile = add.findViewById(R.id.mob_edit_num);
        set(add, R.id.phone_num_edit, "2025550123");
        mobile.setText("9900022222"); // Om Pharma's
        waitFor("duplicate", () -> mobile.getError() != null);
        assertEquals("Duplicate mobile number !", mobile.getError().toString());
        // A number already on record sets an error on the mobile field and disables the owner
        // field and Save, locking the form.
        assertFalse(add.findViewById(R.id.owner_edit).isEnabled());
        assertFalse(add.findViewById(R.id.Save).isEnabled());

        // A number not on record lifts the lock and re-enables Save.
        mobile.setText("9811100000");
        waitFor("unlock", () -> add.findViewById(R.id.owner_edit).isEnabled());
        assertTrue(add.findViewById(R.id.Save).isEnabled());
        // Each of the ten further ten-digit numbers triggers its own check; the active thread
        // count must grow by fewer than ten, so the checks do not each leave a thread running.
        int threads = Thread.activeCount();
        for (int i = 0; i < 10; i++) mobile.setText("981110000" + i); // each ten-digit entry is checked
        assertTrue("request threads pile up", Thread.activeCount() - threads < 10);
    }

    @Test
    public void addVisitValidationNamesWhatIsMissing() throws Exception {
        AddMktVisitActivity add = addVisit();
        View save = add.findViewById(R.id.Save);
        // Validation reports one missing item per click, in a fixed order: demo, computer,
        // interest, city, business type, the text fields, then the mobile number; each step fills
        // only the item just named, so the next message can be checked.
        save.performClick();
        assertEquals("Select demo given", ShadowToast.getTextOfLatestToast());
        ((MaterialSpinner) add.findViewById(R.id.spinner_demo)).setSelection(2);
        waitFor("demo chosen", () -> true);
        save.performClick();
        assertEquals("Select have computer", ShadowToast.getTextOfLatestToast());
        ((MaterialSpinner) add.findViewById(R.id.spinner_have_computer)).setSelection(2);
        waitFor("computer chosen", () -> true);
        save.performClick();
        assertEquals("Select is interrested", ShadowToast.getTextOfLatestToast());
        ((MaterialSpinner) add.findViewById(R.id.spinner_is_interested)).setSelection(2);
        waitFor("interest chosen", () -> true);
        save.performClick();
        assertEquals("Select City", ShadowToast.getTextOfLatestToast());
        // City has no list until a state is chosen, so the state is picked first and the test
        // waits for the cities.
        choose(add.findViewById(R.id.spinner_state), 0);
        AutoCompleteTextView city = add.findViewById(R.id.spinner_city);
        waitFor("cities", () -> city.getAdapter() != null);
        choose(city, 0);
        save.performClick();
        assertEquals("Select Business type", ShadowToast.getTextOfLatestToast());
        // A refusal by validation leaves Save enabled.
        assertTrue(save.isEnabled());
        choose(add.findViewById(R.id.spinner_business), 0);
        save.performClick();
        // The empty owner field is flagged by an error on the field itself rather than by a toast;
        // once the four text fields are filled, the remark is the next field flagged.
        assertEquals("Filed will not empty.", ((EditText) add.findViewById(R.id.owner_edit)).getError().toString());
        set(add, R.id.owner_edit, "A");
        set(add, R.id.firm_edit, "B");
        set(add, R.id.full_address_edit, "C");
        set(add, R.id.current_program_edit, "D");
        save.performClick();
        assertEquals("Filed will not empty.", ((EditText) add.findViewById(R.id.remark_edit)).getError().toString());
        set(add, R.id.remark_edit, "E");
        offline(true); // no duplicate check answers, nor the save
        set(add, R.id.phone_num_edit, "2025550123");
        set(add, R.id.mob_edit_num, "98111");
        // A five-digit mobile number fails the length check before any request is made, and Save
        // stays enabled.
        save.performClick();
        assertEquals("mobile no. is not valid", ((EditText) add.findViewById(R.id.mob_edit_num)).getError().toString());
        assertTrue(save.isEnabled());
        set(add, R.id.mob_edit_num, "9811122299");
        save.performClick();
        // With the connection off the save fails; the form must enable Save again and stay open.
        waitFor("the save's failure", () -> callFailed() && save.isEnabled());
        assertFalse(add.isFinishing());
    }

    @Test
    public void followUpUpdatesTheVisitAndItsPhoneNumber() throws Exception {
        wifiOnly();
        AddMktVisitActivity add = addVisit();
        // The follow-up link of the add form opens the list of open visits.
        add.findViewById(R.id.followup_lay).performClick();
        NewVisitPartyListActivity parties = next(add, NewVisitPartyListActivity.class);
        ListView list = parties.findViewById(R.id.party_list);
        waitFor("open visits", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount()); // Om Pharma's demo is already given
        // The two open visits may come in either order, so the row is located by its name.
        int laxmi = text(row(list, 0), R.id.led_name).equals("Laxmi Wholesale") ? 0 : 1;
        assertTrue(asksToCall(parties, row(list, laxmi)));
        clickRow(list, laxmi);
        FollowupVisitActivity followup = next(parties, FollowupVisitActivity.class);
        EditText remark = followup.findViewById(R.id.remark_edit), phone = followup.findViewById(R.id.phonenum_edit);
        // The follow-up form loads the chosen visit in the background; the stored remark appearing
        // shows that the load is done, and the stored mobile number fills its field.
        waitFor("the visit", () -> remark.getText().toString().equals("Call again next month"));
        assertEquals("9900033333", ((EditText) followup.findViewById(R.id.mob_num_edit)).getText().toString());

        ((MaterialSpinner) followup.findViewById(R.id.spinner_demo)).setSelection(1);
        waitFor("demo chosen", () -> true);
        // An empty remark and then a nine-character one are refused in turn, the second for being
        // under ten characters.
        remark.setText("");
        followup.findViewById(R.id.Save).performClick();
        assertEquals("Field will  not blank!", remark.getError().toString());
        remark.setText("Too short");
        followup.findViewById(R.id.Save).performClick();
        assertEquals("Write minimum 10 char. !", remark.getError().toString());

        remark.setText("Demo given, sending the quote");
        phone.setText("2225550199");
        followup.findViewById(R.id.Save).performClick();
        waitFor("follow-up saved", followup::isFinishing);
        next(followup, DashBoardActivity.class);
        // The stored visit with dvid 3 carries the new remark, Y for demo, the unchanged mobile
        // number and the new phone number.
        Map<String, String> visit = stored("visit", "dvid", "3");
        assertEquals("Demo given, sending the quote", visit.get("remark"));
        assertEquals("Y", visit.get("demo_req"));
        assertEquals("9900033333", visit.get("mobno"));
        assertEquals("2225550199", visit.get("phoneno"));

        // The same follow-up is opened again with the connection off, so its load fails and the
        // fields stay empty; once the connection is back, a remark and mobile number typed by hand
        // must still save, and the typed mobile number is what gets stored.
        offline(true);
        FollowupVisitActivity unloaded = open(FollowupVisitActivity.class, followup.getIntent());
        waitFor("the load's failure", AppTest::callFailed);
        offline(false);
        ((MaterialSpinner) unloaded.findViewById(R.id.spinner_demo)).setSelection(1);
        waitFor("demo chosen", () -> true);
        set(unloaded, R.id.remark_edit, "Called, asked for a visit");
        set(unloaded, R.id.mob_num_edit, "9900033334");
        unloaded.findViewById(R.id.Save).performClick();
        waitFor("saved without the stored numbers", unloaded::isFinishing);
        assertEquals("9900033334", stored("visit", "dvid", "3").get("mobno"));
    }

    @Test
    public void myVisitsShowsTotalsAndSummary() throws Exception {
        ShowMyVisitActivity visits = openCell(dashboard, 1);
        // The list starts with three visits for this user.
        waitFor("visits", () -> text(visits, R.id.total_text).equals("Total :-  3"));
        visits.findViewById(R.id.summary_layout).performClick();
        // The summary opens as a dialog that groups the visits by city, each row with its count,
        // and by business category.
        Dialog summary = ShadowDialog.getLatestDialog();
        assertTrue(summary.isShowing());
        ListView byCity = summary.findViewById(R.id.city_summ_listview);
        ListView byCategory = summary.findViewById(R.id.cat_summ_listview);
        assertEquals(3, byCity.getAdapter().getCount());
        assertEquals("Ahmedabad", text(row(byCity, 0), R.id.city_name));
        assertEquals("1", text(row(byCity, 0), R.id.ct_count));
        assertEquals(3, byCategory.getAdapter().getCount());
        assertEquals("Retail", text(row(byCategory, 0), R.id.cat_name));

        ListView list = visits.findViewById(R.id.visit_listview);
        View first = row(list, 0);
        // Before the call permission is granted, a call from the row must ask first; once the
        // permission is granted, the mobile icon starts an intent whose data is tel: followed by
        // the row's shown mobile number.
        assertTrue(asksToCall(visits, first));
        shadowOf(visits.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, 2); // the last row drawn
        first.findViewById(R.id.mob1_img).performClick();
        assertEquals("tel:" + text(first, R.id.mobile1), shadowOf(visits).getNextStartedActivity().getDataString());
    }

    @Test
    public void myVisitsFiltersByDatesCityResponseAndEmployee() throws Exception {
        wifiOnly();
        ShowMyVisitActivity visits = openCell(dashboard, 1);
        waitFor("visits", () -> text(visits, R.id.total_text).equals("Total :-  3"));
        visits.findViewById(R.id.date_range_layout).performClick();
        // As in the service report, the static date field's root view is the filter sheet.
        View sheet = ShowMyVisitActivity.from_date_text.getRootView();
        pickDate(sheet.findViewById(R.id.from_lay), 2026, 12, 4);
        pickDate(sheet.findViewById(R.id.to_lay), 2026, 12, 12);
        sheet.findViewById(R.id.show_visit_btn).performClick();
        // A range of 4 to 12 December leaves two of the three visits.
        waitFor("dates", () -> text(visits, R.id.total_text).equals("Total :-  2"));
        pickDate(sheet.findViewById(R.id.to_lay), 2026, 12, 2); // before the from-date: the range starts at it
        // So the from field also becomes 02-12-2026 and the range shows that one day; the to-date
        // is then set back to 12 December.
        assertEquals("02-12-2026", text(sheet, R.id.from_date_text));
        assertEquals("02-12-2026 To 02-12-2026", text(visits, R.id.date_range));
        pickDate(sheet.findViewById(R.id.to_lay), 2026, 12, 12);

        SearchView city = sheet.findViewById(R.id.searchView_city);
        // The second city search must replace the first one's results; choosing its match puts the
        // city in the header, and the next show narrows the total to one.
        city.setQuery("ah", false);
        ListView cities = sheet.findViewById(R.id.city_listview);
        waitFor("cities", () -> cities.getAdapter() != null);
        city.setQuery("su", false); // a second search
        assertEquals(1, cities.getAdapter().getCount());
        clickRow(cities, 0);
        assertEquals("Surat", text(visits, R.id.city_text_name));
        sheet.findViewById(R.id.show_visit_btn).performClick();
        waitFor("city", () -> text(visits, R.id.total_text).equals("Total :-  1"));
        set(sheet, R.id.response_edit, "1");
        // A response of 1 on top of the city filter matches nothing, so the empty message appears.
        sheet.findViewById(R.id.show_visit_btn).performClick();
        waitFor("nothing matches", () -> text(visits, R.id.no_record).equals("No records found!"));

        // The city query and response are cleared and the from-date moved to 1 December before
        // filtering by business type.
        city.setQuery("", false);
        set(sheet, R.id.response_edit, "");
        pickDate(sheet.findViewById(R.id.from_lay), 2026, 12, 1);
        AutoCompleteTextView business = sheet.findViewById(R.id.spinner_business);
        waitFor("business types", () -> business.getAdapter() != null);
        type(business, "Who", 1);
        choose(business, 0); // Wholesale
        sheet.findViewById(R.id.show_visit_btn).performClick();
        ListView list = visits.findViewById(R.id.visit_listview);
        waitFor("wholesale visits", () -> list.getVisibility() == View.VISIBLE
                && text(row(list, 0), R.id.firm_name).equals("Laxmi Wholesale"));
        // Choosing a subordinate lists only that employee's visits, and those rows show no edit
        // button.
        AutoCompleteTextView employee = sheet.findViewById(R.id.spinner_employee);
        waitFor("subordinates", () -> employee.getAdapter() != null && employee.getAdapter().getCount() == 2);
        type(employee, "Me", 1);
        choose(employee, 0); // Meena Shah
        sheet.findViewById(R.id.show_visit_btn).performClick();
        waitFor("Meena's visits", () -> text(row(list, 0), R.id.firm_name).equals("Nisha Traders"));
        assertEquals("Total :-  1", text(visits, R.id.total_text));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.edit_img).getVisibility());

        // Reopening the list and showing without picking dates must use today's range, not the
        // dates held from the earlier sheet, so nothing is found.
        ShowMyVisitActivity again = openCell(dashboard, 1);
        waitFor("visits", () -> text(again, R.id.total_text).equals("Total :-  3"));
        again.findViewById(R.id.date_range_layout).performClick();
        ShowMyVisitActivity.from_date_text.getRootView().findViewById(R.id.show_visit_btn).performClick();
        waitFor("today's visits, not the dates picked before", () -> text(again, R.id.no_record).equals("No records found!"));
    }

    @Test
    public void editVisitSavesAndMyVisitsShowsTheChange() throws Exception {
        ShowMyVisitActivity visits = openCell(dashboard, 1);
        waitFor("visits", () -> text(visits, R.id.total_text).equals("Total :-  3"));
        ListView list = visits.findViewById(R.id.visit_listview);
        View first = row(list, 0);
        // The user's own visit shows the edit button, which opens the editor filled from that row.
        assertEquals(View.VISIBLE, first.findViewById(R.id.edit_img).getVisibility());
        first.findViewById(R.id.edit_img).performClick();
        EditVisitActivity edit = next(visits, EditVisitActivity.class);
        assertEquals("01-12-2026", text(edit, R.id.date));
        assertEquals("Krishna Stores", text(edit, R.id.firm_edit));
        AutoCompleteTextView city = edit.findViewById(R.id.spinner_city), business = edit.findViewById(R.id.spinner_business);
        waitFor("cities", () -> city.getAdapter() != null);
        type(city, "Su", 1);
        choose(city, 0); // Surat
        type(business, "Who", 1);
        choose(business, 0); // Wholesale
        AutoCompleteTextView interested = edit.findViewById(R.id.spinner_is_interested);
        type(interested, "No", 1);
        choose(interested, 0);
        set(edit, R.id.remark_edit, "Quote sent for two computers");
        EditText mobile = edit.findViewById(R.id.mob_edit_num);
        String number = mobile.getText().toString();
        // A five-digit number is refused on the field before any save; restoring the loaded number
        // lets the save go ahead.
        mobile.setText("98250");
        edit.findViewById(R.id.Save).performClick();
        assertEquals("mobile no. is not valid", mobile.getError().toString());
        mobile.setText(number);
        assertEquals("2026-12-01", EditVisitActivity.date_yes_today); // the date the save sends, as the list gave it
        edit.findViewById(R.id.Save).performClick();
        // A successful save finishes the editor and reopens the visit list, whose first row shows
        // the new remark.
        waitFor("saved", edit::isFinishing);
        ShowMyVisitActivity reloaded = next(edit, ShowMyVisitActivity.class);
        ListView again = reloaded.findViewById(R.id.visit_listview);
        waitFor("reload", () -> again.getAdapter() != null);
        assertEquals("Quote sent for two computers", text(row(again, 0), R.id.remark));
        // The stored row for dvid 1 holds ids rather than names: the chosen city and business type
        // are both stored as 2, and No as N.
        Map<String, String> visit = stored("visit", "dvid", "1");
        assertEquals("2", visit.get("ctid"));
        assertEquals("2", visit.get("catid"));
        assertEquals("N", visit.get("is_interested"));

        // Editing again with the connection off makes the list loads fail, and the loading dialog
        // must still be closed afterwards.
        offline(true);
        row(again, 0).findViewById(R.id.edit_img).performClick();
        next(reloaded, EditVisitActivity.class);
        waitFor("the lists' failure", AppTest::callFailed);
        assertTrue("a loading dialog stays open", noDialogShown());
    }
}
