/*
 * Covers sign-in through Robolectric: a correct sign-in opening the dashboard, refusals for a
 * blank user name and a wrong password, and a password reset that changes which password is
 * accepted next. The two static helpers are shared with the other test classes, which call
 * dashboard() before each test so they start from the signed-in dashboard.
 */
package com.jaltanor.kspl_employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.jaltanor.kspl_employee.ui.DashBoardActivity;
import com.jaltanor.kspl_employee.ui.ForgotPassworActivity;
import com.jaltanor.kspl_employee.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    /**
     * Builds a fresh login screen taken through its full setup, fills both fields and presses the
     * button, then returns without waiting, so each caller waits for the outcome it expects:
     * finishing on success, or a field error on refusal.
     */
    static LoginActivity signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.usernm_edit)).setText(user);
        ((TextView) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Signs in as the seed user asha and opens the dashboard she lands on. */
    static DashBoardActivity dashboard() throws InterruptedException {
        // Sign-in completes asynchronously; the login screen finishing marks success, after which
        // next takes up the dashboard it started.
        LoginActivity login = signIn("asha", "asha@123");
        waitFor("sign-in", login::isFinishing);
        return next(login, DashBoardActivity.class);
    }

    @Test
    public void signInLandsOnTheDashboardWithItsCells() throws Exception {
        DashBoardActivity dashboard = dashboard();
        assertEquals("Welcome, Asha Rao", ((TextView) dashboard.findViewById(R.id.name_id)).getText().toString());
        GridView grid = dashboard.findViewById(R.id.grid_view);
        // The grid holds 13 cells; the other tests open screens by cell index, and cell 0 is Add
        // Visit.
        assertEquals(13, grid.getAdapter().getCount());
        TextView first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.itemName);
        assertEquals("Add Visit", first.getText().toString());
    }

    @Test
    public void wrongPasswordAndEmptyFieldAreRefused() throws Exception {
        // A blank user name is refused before any request is made, so the error is read right
        // after the click without waiting.
        LoginActivity empty = signIn("", "x");
        assertEquals("Field can't be blank", ((TextInputEditText) empty.findViewById(R.id.usernm_edit)).getError().toString());

        LoginActivity wrong = signIn("asha", "nope");
        TextInputEditText password = wrong.findViewById(R.id.password_edit);
        // A wrong password is refused only after the check answers, so the test waits for the
        // password error and then confirms that no screen was started.
        waitFor("refusal", () -> password.getError() != null);
        assertEquals("Wrong user name or password", password.getError().toString());
        assertNull(shadowOf(wrong).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSetsANewPasswordForTheNextSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_password_text).performClick();
        ForgotPassworActivity forgot = next(login, ForgotPassworActivity.class);
        ((TextView) forgot.findViewById(R.id.usernm_edit)).setText("asha");
        ((TextView) forgot.findViewById(R.id.newpass_edit)).setText("n3w-pass");
        ((TextView) forgot.findViewById(R.id.confirm_pass_edit)).setText("n3w-pass");
        forgot.findViewById(R.id.btn_save).performClick();
        waitForToast("New Password is saved");
        assertTrue(forgot.isFinishing());

        // After the reset the old password must be refused and the new one accepted; the started
        // dashboard receives the user's employee id as the empid extra.
        LoginActivity old = signIn("asha", "asha@123");
        waitFor("refusal", () -> ((TextInputEditText) old.findViewById(R.id.password_edit)).getError() != null);
        LoginActivity fresh = signIn("asha", "n3w-pass");
        waitFor("sign-in", fresh::isFinishing);
        Intent started = shadowOf(fresh).getNextStartedActivity();
        assertEquals("1", started.getStringExtra("empid"));
    }
}
