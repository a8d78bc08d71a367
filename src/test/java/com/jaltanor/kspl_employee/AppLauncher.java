/*
 * Runs the app by hand under Robolectric, using the local service that AppTest starts for each
 * test. It opens the activity the package manager names as the launcher, types the usernm and
 * password system properties (empty when unset) into the sign-in form, and taps login. It then
 * waits until the screen finishes or a field shows an error. On an error it prints that error and
 * stops; otherwise it opens the started DashBoardActivity and prints its name line and each grid
 * cell's label, numbered from 1.
 */
package com.jaltanor.kspl_employee;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.jaltanor.kspl_employee.ui.DashBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): the stand-in web service on loopback, then the manifest's launcher
 * activity under Robolectric, signed in with -Dusernm and -Dpassword; prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in web service on 127.0.0.1:" + server.port());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jaltanor.kspl_employee");
        Activity login = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        ((TextView) login.findViewById(R.id.usernm_edit)).setText(System.getProperty("usernm", ""));
        ((TextView) login.findViewById(R.id.password_edit)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.btn_login).performClick();
        TextInputEditText user = login.findViewById(R.id.usernm_edit), password = login.findViewById(R.id.password_edit);
        // Either outcome ends the wait: finishing means the screen started the next one, and an
        // error on either field means sign-in was refused. waitFor fails after its 20 second limit
        // if neither happens.
        waitFor("sign-in", () -> login.isFinishing() || user.getError() != null || password.getError() != null);
        if (!login.isFinishing()) {
            System.out.println("Sign-in refused: " + (user.getError() != null ? user.getError() : password.getError()));
            return;
        }
        DashBoardActivity dashboard = next(login, DashBoardActivity.class);
        System.out.println(((TextView) dashboard.findViewById(R.id.name_id)).getText());
        GridView grid = dashboard.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.itemName);
            System.out.println("  [" + (i + 1) + "] " + cell.getText());
        }
    }
}
