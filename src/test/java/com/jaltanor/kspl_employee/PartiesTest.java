/*
 * Drives the party list and Add Client screens end to end against the local service from AppTest.
 * Each test signs in, opens dashboard cells by position, and types and taps as a user would. It
 * then checks both the screen and what the service recorded in its calls list and tables. Each
 * test gets a fresh service, so a client saved in one test is not seen in another; within a test,
 * saved rows are read back through stored(). Volley answers are applied only when waitFor or
 * later() idles the main looper, so assertions on loaded data follow such a wait.
 */
package com.jaltanor.kspl_employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;
import com.jaltanor.kspl_employee.ui.AddClientActivity;
import com.jaltanor.kspl_employee.ui.DashBoardActivity;
import com.jaltanor.kspl_employee.ui.LoginActivity;
import com.jaltanor.kspl_employee.ui.PartyList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PartiesTest extends AppTest {

    /**
     * Runs every main-looper task due within the next three seconds of virtual time, delayed ones
     * included, before the test's next search or tap.
     */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the screen's tap debounce
    }

    /**
     * Opens the dashboard cell as a PartyList, the type coming from openCell's generic return. It
     * returns once the list has an adapter, the first sign that the party call has answered.
     */
    private static PartyList partyList(DashBoardActivity dashboard, int cell) throws Exception {
        PartyList parties = openCell(dashboard, cell);
        ListView list = parties.findViewById(R.id.party_list);
        waitFor("parties", () -> list.getAdapter() != null);
        return parties;
    }

    @Test
    public void partyListLoadsNarrowsAndHides() throws Exception {
        // Sets up a Wi-Fi-only device before the list opens, so the load below is expected to
        // succeed with no mobile network present.
        wifiOnly();
        PartyList parties = partyList(SignInTest.dashboard(), 4);
        ListView list = parties.findViewById(R.id.party_list);
        String[] inServiceOrder = {"SHREE GANESH TRADERS", "PATEL MEDICAL STORES", "MEHTA TEXTILES", "SAI AGENCIES"};
        // Rows must keep the order the service sent them in; names are upper-cased before
        // comparing, so only their letters are checked, not their case.
        for (int i = 0; i < 4; i++) assertEquals(inServiceOrder[i], text(row(list, i), R.id.led_name).toUpperCase());
        assertEquals(4, list.getAdapter().getCount());
        later();
        SearchView search = parties.findViewById(R.id.searchView);
        // The count is read with no wait, so narrowing to 0 for mehtab must happen on the main
        // thread during setQuery itself.
        search.setQuery("meht", false);
        search.setQuery("mehtab", false); // typed quickly: within the screen's 700 ms guard
        assertEquals(0, list.getAdapter().getCount());
        search.setQuery("gane", false); // an empty list is loaded again
        // Unlike the case above, this load goes over the network, so the test waits until exactly
        // one party is listed.
        waitFor("the party", () -> list.getAdapter().getCount() == 1);
        assertEquals("SHREE GANESH TRADERS", text(row(list, 0), R.id.led_name));
        // The first tap on the call icon, with CALL_PHONE not yet granted, must ask for that
        // permission.
        assertTrue(asksToCall(parties, row(list, 0)));
        shadowOf(parties.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, 0).findViewById(R.id.mob1_img).performClick();
        // Once the permission is granted, the same tap starts the call; its intent is read from
        // the application's shadow, not the activity's.
        Intent call = shadowOf(parties.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9824011111", call.getDataString());
        search.setQuery("", false);
        // Clearing the query hides the list entirely rather than showing every party.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void partyHistoryAndTheRefusedKeyRequest() throws Exception {
        PartyList parties = partyList(SignInTest.dashboard(), 5); // old financial year
        ListView list = parties.findViewById(R.id.party_list);
        later();
        ((SearchView) parties.findViewById(R.id.searchView)).setQuery("ganesh01", false);
        // The search and the tap each sit after a later() call, so neither follows the previous
        // action too closely.
        later();
        // clickRow lays the list out first, because the item click needs a real row view; the tap
        // opens a dialog with the party's details.
        clickRow(list, 0);
        // Several dialogs may be on record, so the one holding the party_deatils list is picked;
        // orElseThrow fails the test when the tap opened none.
        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.party_deatils) != null).findFirst().orElseThrow();
        assertEquals("Shree Ganesh Traders", text(dialog.findViewById(R.id.name_id).getRootView(), R.id.name_id));
        ListView history = dialog.findViewById(R.id.party_deatils);
        // Two history rows are expected, and the first must read kind, date and person in that
        // form.
        waitFor("history", () -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
        assertEquals("Service - 02/12/2026  Asha Rao", text(row(history, 0), R.id.pdate));

        EditText key = dialog.findViewById(R.id.key_hit_edit);
        TextInputLayout keyLayout = dialog.findViewById(R.id.key_hit_text);
        key.setText("ab1");
        dialog.findViewById(R.id.send).performClick();
        // A three-character key is refused at once with a field error, before any call is made.
        assertEquals("Enter min. 4 character", keyLayout.getError().toString());

        key.setText("ABCD-1234");
        dialog.findViewById(R.id.send).performClick();
        // This waits only until the service has seen the key request; handling of the answer is
        // then pushed along by half a second of looper time and one more idle pass.
        waitFor("the licence server's answer", () -> server.calls.contains("finyrkey.php"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor("delivery", () -> true);
        // The refused key leaves the value field empty and keeps the key field and send button
        // visible, so another key can be typed.
        assertEquals("", text(dialog.findViewById(R.id.key_value).getRootView(), R.id.key_value));
        assertEquals(View.VISIBLE, key.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.send).getVisibility());
    }

    /** Fills Add Client with a valid client, each list chosen from typed suggestions: Maharashtra, Pune, Pharmacy. */
    private static void fill(AddClientActivity add, String userid, String mobile) throws Exception {
        AutoCompleteTextView business = add.findViewById(R.id.spinner_business), state = add.findViewById(R.id.spinner_state);
        // State and business types load when the screen opens, but cities only after a state is
        // chosen, which is why the city adapter is awaited after choose(state).
        waitFor("states and business types", () -> business.getAdapter() != null && state.getAdapter() != null);
        // Each drop-down is narrowed by typed text to exactly one suggestion before row 0 is
        // tapped.
        type(state, "Mah", 1);
        choose(state, 0);
        AutoCompleteTextView city = add.findViewById(R.id.spinner_city);
        waitFor("cities of the state", () -> city.getAdapter() != null);
        type(city, "Pu", 1);
        choose(city, 0);
        type(business, "Pha", 1);
        choose(business, 0);
        set(add, R.id.userid_edit, userid);
        set(add, R.id.firm_edit, "Desai Hardware");
        set(add, R.id.owner_edit, "Paresh Desai");
        set(add, R.id.address1_edit, "7 Athwa Gate");
        set(add, R.id.number_comp_edit, "2");
        set(add, R.id.mob_edit_num, mobile);
        ((RadioButton) add.findViewById(R.id.basic_version)).setChecked(true);
    }

    @Test
    public void partnerPathSavesThroughClientSaveAndTheClientIsListed() throws Exception {
        // Signs in as ravi instead of using SignInTest.dashboard(). With this account the partner
        // drop-down must be visible; the other test below asserts it is gone.
        LoginActivity login = SignInTest.signIn("ravi", "ravi@123");
        waitFor("sign-in", login::isFinishing);
        DashBoardActivity dashboard = next(login, DashBoardActivity.class);
        AddClientActivity add = openCell(dashboard, 6);
        AutoCompleteTextView partner = add.findViewById(R.id.spinner_partnerlist);
        assertEquals(View.VISIBLE, partner.getVisibility());
        fill(add, "desaihw", "9879012345");
        // The partners list is awaited only after fill(), then narrowed to one by typing Be.
        waitFor("partners", () -> partner.getAdapter() != null);
        type(partner, "Be", 1);
        choose(partner, 0); // Beta Infotech

        EditText gstin = add.findViewById(R.id.gstin_edit_num);
        // This GSTIN must fail the check: the field error appears once the answer arrives, and
        // Save is then refused with a toast while the screen stays open.
        gstin.setText("24AAPFU0939F1Z5");
        waitFor("GSTIN check", () -> gstin.getError() != null);
        assertEquals("GSIN is a Invalid", gstin.getError().toString());
        add.findViewById(R.id.Save).performClick();
        assertEquals("GSTIN is not valid", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());

        gstin.setText("24AAPFU0939F1Z1");
        // Save does nothing until the second check's answer has reached the screen: tap until it goes out
        waitFor("saved", () -> {
            // Tapping stops once client_save.php has been called, so the save is not sent twice;
            // the wait ends when the screen finishes.
            if (!server.calls.contains("client_save.php")) add.findViewById(R.id.Save).performClick();
            return add.isFinishing();
        });
        assertTrue(server.calls.contains("client_save.php"));
        // The saved row is found by usernm in the service's party table; its partner, city and
        // category ids must match the choices made above.
        Map<String, String> party = stored("party", "usernm", "desaihw");
        assertEquals("2", party.get("partnerid"));
        assertEquals("5", party.get("city"));
        assertEquals("3", party.get("catid"));

        PartyList parties = partyList(dashboard, 4);
        // The new client makes a fifth party, after the four listed in the first test.
        assertEquals(5, ((ListView) parties.findViewById(R.id.party_list)).getAdapter().getCount());
    }

    @Test
    public void companyPathSavesThroughClientCreationAndRefusesADuplicate() throws Exception {
        DashBoardActivity dashboard = SignInTest.dashboard();
        AddClientActivity add = openCell(dashboard, 6);
        // With this sign-in the partner drop-down is gone, and saving is expected to go through
        // client_creation.php rather than client_save.php.
        assertEquals(View.GONE, add.findViewById(R.id.spinner_partnerlist).getVisibility());
        fill(add, "desaihw", "9879012345");
        EditText gstin = add.findViewById(R.id.gstin_edit_num), mobile = add.findViewById(R.id.mob_edit_num);
        gstin.setText("24AAPFU0939F1Z5");
        waitFor("GSTIN check", () -> gstin.getError() != null);
        int threads = Thread.activeCount();
        for (int i = 0; i < 10; i++) mobile.setText("987901234" + i); // each key checks the GSTIN again
        // The thread count after ten mobile edits must differ from the earlier count by less than
        // ten, so the repeated checks cannot each leave a thread running.
        assertTrue("request threads pile up", Thread.activeCount() - threads < 10);
        mobile.setText("9879012345");
        add.findViewById(R.id.Save).performClick();
        assertEquals("GSTIN is not valid", ShadowToast.getTextOfLatestToast());
        gstin.setText(""); // saved without a GSTIN
        add.findViewById(R.id.Save).performClick();
        waitFor("saved", add::isFinishing);
        assertTrue(server.calls.contains("client_creation.php"));

        // A second client that differs only in its user id is refused with a Duplicate Entry
        // toast, and its screen stays open.
        AddClientActivity again = openCell(dashboard, 6);
        fill(again, "desaihw2", "9879012345");
        again.findViewById(R.id.Save).performClick();
        waitForToast("Duplicate Entry");
        assertTrue(!again.isFinishing());
    }

    @Test
    public void addClientValidationMarksEachField() throws Exception {
        DashBoardActivity dashboard = SignInTest.dashboard();
        // With calls cut off, opening Add Client must report the failure by toast and must not
        // leave its loading dialog showing.
        offline(true);
        openCell(dashboard, 6);
        waitFor("the lists' failure", AppTest::callFailed);
        assertTrue("a loading dialog stays open", noDialogShown());
        offline(false);
        AddClientActivity add = openCell(dashboard, 6);
        View save = add.findViewById(R.id.Save);
        // Back online, a fresh screen is checked one rule per tap. Each Save stops at the first
        // missing or bad field, in this order: user id, mobile, firm, software type, address,
        // city, email.
        save.performClick();
        assertEquals("Field will not blank!", ((EditText) add.findViewById(R.id.userid_edit)).getError().toString());
        set(add, R.id.userid_edit, "newuser");
        set(add, R.id.mob_edit_num, "12345");
        save.performClick();
        assertEquals("Mobile number is not valid!", ((EditText) add.findViewById(R.id.mob_edit_num)).getError().toString());
        set(add, R.id.mob_edit_num, "9879012345");
        save.performClick();
        assertEquals("Filed will not blank!", ((EditText) add.findViewById(R.id.firm_edit)).getError().toString());
        set(add, R.id.firm_edit, "F");
        set(add, R.id.owner_edit, "O");
        save.performClick();
        assertEquals("Select software type", ShadowToast.getTextOfLatestToast());
        ((RadioButton) add.findViewById(R.id.standard_version)).setChecked(true);
        save.performClick();
        assertEquals("Filed will not blank!", ((EditText) add.findViewById(R.id.address1_edit)).getError().toString());
        set(add, R.id.address1_edit, "A");
        set(add, R.id.number_comp_edit, "1");
        save.performClick();
        assertEquals("Select City", ShadowToast.getTextOfLatestToast());
        set(add, R.id.email_edit, "not-an-email");
        // The bad email is set before fill(), which does not touch the email field, so it is the
        // only fault left when Save is tapped.
        fill(add, "newuser", "9879012345");
        save.performClick();
        assertEquals("Email is not valid", ((EditText) add.findViewById(R.id.email_edit)).getError().toString());
    }
}
