/*
 * Checks the payment screens reached from dashboard cells 7 to 12, signing in before each test.
 * Covered are the payment list's totals and per-mode sums, and its filter sheet with dates, mode,
 * party and subordinate. Also covered are the receipt SMS, the online-pay screen and the policy
 * pages. Figures come from the records the local service holds, and loaded data is asserted only
 * after waitFor has idled the main looper. The filter sheet is reached through the static
 * ShowMypaymentActivity.from_date_text, whose root view holds the sheet's controls.
 */
package com.jaltanor.kspl_employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;

import com.jaltanor.kspl_employee.ui.DashBoardActivity;
import com.jaltanor.kspl_employee.ui.KeyGenerationForPartyActivity;
import com.jaltanor.kspl_employee.ui.PaymentGatewayActivity;
import com.jaltanor.kspl_employee.ui.ShowMypaymentActivity;
import com.jaltanor.kspl_employee.ui.WebviewActivity;
import com.phonepe.intent.sdk.api.PhonePeStandInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest extends AppTest {
    DashBoardActivity dashboard;

    @Before
    public void signIn() throws Exception {
        dashboard = SignInTest.dashboard();
    }

    /**
     * Opens cell 7 and waits until the list has an adapter, which means the payments call has
     * answered.
     */
    private ShowMypaymentActivity payments() throws Exception {
        ShowMypaymentActivity payments = openCell(dashboard, 7);
        ListView list = payments.findViewById(R.id.payment_listview);
        waitFor("payments", () -> list.getAdapter() != null);
        return payments;
    }

    @Test
    public void paymentsShowCountTotalAndSumsByMode() throws Exception {
        ShowMypaymentActivity payments = payments();
        // Three records totalling 20000: 5000 by cash and 15000 by cheque, so the two mode sums
        // add up to the total.
        assertEquals("Total: 3 Rec. , Amount: \u20B9 20000", text(payments, R.id.total_count));
        assertEquals("Cash: \u20B9 5000, Chq. : \u20B9 15000", text(payments, R.id.other_amount));
        // Row 1 is a cheque payment and must show its instrument number.
        View cheque = row(payments.findViewById(R.id.payment_listview), 1);
        assertEquals("Patel Medical Stores", text(cheque, R.id.payby_name));
        assertEquals("Ins no.123456", text(cheque, R.id.cheque_num_text));
    }

    @Test
    public void paymentFiltersByDatesModeAndParty() throws Exception {
        wifiOnly();
        ShowMypaymentActivity payments = payments();
        ListView list = payments.findViewById(R.id.payment_listview);
        payments.findViewById(R.id.date_range_layout).performClick();
        // from_date_text is static and points into the sheet opened last; its root view is
        // searched for the sheet's controls.
        View sheet = ShowMypaymentActivity.from_date_text.getRootView();
        // With no dates picked, Show asks for the current day, which has no records.
        sheet.findViewById(R.id.show_pay_btn).performClick();
        waitFor("today has none", () -> text(payments, R.id.no_record).equals("No records found !"));

        // Months are passed as 1 to 12; the picked range narrows the list to two records totalling
        // 17000.
        pickDate(sheet.findViewById(R.id.from_lay), 2026, 12, 1);
        pickDate(sheet.findViewById(R.id.to_lay), 2026, 12, 10);
        sheet.findViewById(R.id.show_pay_btn).performClick();
        waitFor("dates", () -> text(payments, R.id.total_count).equals("Total: 2 Rec. , Amount: \u20B9 17000"));

        ((Spinner) sheet.findViewById(R.id.spinner_payment_mode)).setSelection(2); // Cheque
        // An always-true wait just idles the looper once, so the spinner's selection is delivered
        // before Show is tapped.
        waitFor("mode chosen", () -> true);
        sheet.findViewById(R.id.show_pay_btn).performClick();
        // Cheque mode within the same range leaves one 12000 record, so the cash sum reads 0.
        waitFor("cheques", () -> text(payments, R.id.total_count).equals("Total: 1 Rec. , Amount: \u20B9 12000"));
        assertEquals("Cash: \u20B9 0, Chq. : \u20B9 12000", text(payments, R.id.other_amount));

        ((Spinner) sheet.findViewById(R.id.spinner_payment_mode)).setSelection(0); // All
        waitFor("mode chosen", () -> true);
        SearchView party = sheet.findViewById(R.id.searchView_party);
        party.setQuery("pate", false);
        ListView parties = sheet.findViewById(R.id.party_listview);
        waitFor("parties", () -> parties.getAdapter() != null);
        party.setQuery("shree", false); // a second search
        // The count after the second query is read with no wait, so that narrowing must happen
        // during setQuery.
        assertEquals(1, parties.getAdapter().getCount());
        assertTrue(asksToCall(payments, row(parties, 0)));
        // Choosing the party row limits Show to that party's single 5000 payment.
        clickRow(parties, 0);
        sheet.findViewById(R.id.show_pay_btn).performClick();
        waitFor("the party's payment", () -> text(payments, R.id.total_count).equals("Total: 1 Rec. , Amount: \u20B9 5000"));
        assertEquals("Shree Ganesh Traders", text(row(list, 0), R.id.payby_name));

        // Clearing the party query drops the party filter, giving back the range's two records.
        party.setQuery("", false);
        sheet.findViewById(R.id.show_pay_btn).performClick();
        waitFor("every party again", () -> text(payments, R.id.total_count).equals("Total: 2 Rec. , Amount: \u20B9 17000"));

        // A second opening of the screen must not carry over the dates picked before, even though
        // from_date_text is static.
        ShowMypaymentActivity again = payments();
        again.findViewById(R.id.date_range_layout).performClick();
        ShowMypaymentActivity.from_date_text.getRootView().findViewById(R.id.show_pay_btn).performClick();
        waitFor("today's payments, not the dates picked before", () -> text(again, R.id.no_record).equals("No records found !"));
    }

    @Test
    public void paymentsOfASubordinateSendTheDatesShown() throws Exception {
        ShowMypaymentActivity payments = payments();
        payments.findViewById(R.id.date_range_layout).performClick();
        View sheet = ShowMypaymentActivity.from_date_text.getRootView();
        AutoCompleteTextView employee = sheet.findViewById(R.id.spinner_employee);
        // Two subordinates are expected; the first is chosen.
        waitFor("subordinates", () -> employee.getAdapter() != null && employee.getAdapter().getCount() == 2);
        choose(employee, 0); // Ravi Kumar
        pickDate(sheet.findViewById(R.id.to_lay), 2026, 12, 4);
        // A from-date later than the to-date is replaced by the to-date, so both ends read the
        // same day and the range label matches.
        pickDate(sheet.findViewById(R.id.from_lay), 2026, 12, 6); // after the to-date: the from field takes it
        assertEquals("04-12-2026", text(sheet, R.id.from_date_text));
        assertEquals("04-12-2026 To 04-12-2026", text(payments, R.id.date_range));
        sheet.findViewById(R.id.show_pay_btn).performClick();
        waitFor("Ravi's payment", () -> text(payments, R.id.total_count).equals("Total: 1 Rec. , Amount: \u20B9 8000"));
        assertEquals("Mehta Textiles", text(row(payments.findViewById(R.id.payment_listview), 0), R.id.payby_name));
    }

    @Test
    public void receiptSmsGoesToThePartysNumber() throws Exception {
        ShowMypaymentActivity payments = payments();
        ListView list = payments.findViewById(R.id.payment_listview);
        // Tapping row 1 reveals its SMS button; the row is then reached through getChildAt,
        // because clickRow laid the list out.
        clickRow(list, 1);
        list.getChildAt(1).findViewById(R.id.sms_send).performClick();
        waitForToast("Message sent");
        // The service's outbox must hold exactly one message, addressed to the party's number and
        // naming the amount and payer.
        assertEquals(1, server.outbox.size());
        assertTrue(server.outbox.get(0), server.outbox.get(0).startsWith("To 9898022222: Received Rs. 12000 from Patel Medical Stores"));
    }

    @Test
    public void payOnlineIsCancelledByTheStandIn() throws Exception {
        PaymentGatewayActivity pay = openCell(dashboard, 8);
        Spinner options = pay.findViewById(R.id.payment_option_spinner);
        // Three payment options are expected with PhonePe first; option 1 is expected to target
        // the Google Pay package.
        assertEquals(3, options.getAdapter().getCount());
        assertEquals("PhonePe", options.getAdapter().getItem(0).toString());
        options.setSelection(1); // Google Pay
        // Without an amount the screen marks the field and starts no payment; a started activity
        // with no checksum extra is still accepted.
        pay.findViewById(R.id.linear_pay_now).performClick(); // no amount yet
        assertEquals("Enter the amount", ((EditText) pay.findViewById(R.id.enter_amount_edittext)).getError().toString());
        ShadowActivity.IntentForResult none = shadowOf(pay).getNextStartedActivityForResult();
        assertTrue("a payment was started", none == null || none.intent.getStringExtra("checksum") == null);
        set(pay, R.id.enter_amount_edittext, "1500");
        // With 1500 entered, the started intent names the Google Pay package and carries a
        // checksum ending in ###1.
        pay.findViewById(R.id.linear_pay_now).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals("com.google.android.apps.nbu.paisa.user", sent.intent.getStringExtra("package"));
        assertTrue(sent.intent.getStringExtra("checksum").endsWith("###1"));

        // PhonePeStandInActivity runs on the sent intent, and its result code and data are fed
        // back to the payment screen as Android would. A cancelled result must bring the Payment
        // Cancelled toast.
        ActivityController<PhonePeStandInActivity> phonePe = Robolectric.buildActivity(PhonePeStandInActivity.class, sent.intent).setup();
        ShadowActivity answered = shadowOf(phonePe.get());
        shadowOf(pay).receiveResult(sent.intent, answered.getResultCode(), answered.getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, answered.getResultCode());
        assertEquals("Payment Cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyPagesAndTheWalletScreenOpen() throws Exception {
        String[] pages = {"refund_policy", "term_condition", "privacy_policy"};
        for (int i = 0; i < 3; i++) {
            // Cells 10, 11 and 12 each open a web view, loading the refund, terms and privacy
            // pages in that order.
            WebviewActivity page = openCell(dashboard, 10 + i);
            String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
            assertEquals("https://company-site.example/html/" + pages[i] + ".html", url);
        }
        // Cell 9 opens the key generation and wallet screen, recognised by its title.
        KeyGenerationForPartyActivity wallet = openCell(dashboard, 9);
        assertEquals("Key generation / wallet recharge", text(wallet, R.id.name_id));
    }
}
