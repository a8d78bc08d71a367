package com.jaltanor.kspl_employee;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import org.robolectric.RuntimeEnvironment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;


import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs each test against a fresh stand-in web service, reached over TLS through the JVM proxy settings. */
public abstract class AppTest {
    protected StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("https.proxyHost", "127.0.0.1"); // https only: a cleartext call finds no service
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        System.setProperty("http.nonProxyHosts", "");
    }

    /** With true, calls find no service, as with no network; with false, they reach the stand-in again. */
    protected void offline(boolean off) {
        System.setProperty("https.proxyPort", String.valueOf(off ? 1 : server.port()));
    }

    /** A device with Wi-Fi and no mobile radio, such as a tablet. */
    protected static void wifiOnly() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** True when the screen's latest toast tells of a call that found no service. */
    protected static boolean callFailed() {
        return String.valueOf(ShadowToast.getTextOfLatestToast()).contains("NoConnectionError");
    }

    /** True when no dialog is left showing. */
    protected static boolean noDialogShown() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing);
    }

    /** True while one of Volley's threads carries a call; an idle one waits for the next. */
    private static boolean callsUnderWay() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> (thread instanceof NetworkDispatcher
                || thread instanceof CacheDispatcher) && thread.getState() != Thread.State.WAITING);
    }

    @After
    public void stopStandIn() throws Exception {
        // answers still on their way would reach the next test, whose application is not yet made
        waitFor("the calls under way", () -> !callsUnderWay() && shadowOf(Looper.getMainLooper()).isIdle());
        server.stop();
    }

    /** Lets Volley's threads answer on the main looper until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity that the given one started, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Taps a dashboard cell and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openCell(Activity dashboard, int position) throws Exception {
        GridView grid = dashboard.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        return (T) open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Taps a row of a drop-down field's open suggestions, as a finger does. */
    protected static void choose(AutoCompleteTextView field, int position) {
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a drop-down field and waits until its suggestions are narrowed to the given count. */
    protected static void type(AutoCompleteTextView field, String text, int suggestions) throws InterruptedException {
        field.setText(text);
        waitFor("suggestions for " + text, () -> field.getAdapter().getCount() == suggestions);
    }

    /** Opens the date picker behind the view and sets the date (month 1-12). */
    protected static void pickDate(View trigger, int year, int month, int day) {
        trigger.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the call icon of a party row; true when the screen asked for the call permission. */
    protected static boolean asksToCall(Activity screen, View partyRow) {
        partyRow.findViewById(R.id.mob1_img).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        return asked != null && asked.requestedPermissions[0].equals(Manifest.permission.CALL_PHONE);
    }

    /** A row that the stand-in holds. */
    protected Map<String, String> stored(String table, String key, String value) {
        return server.tables.get(table).stream().filter(r -> value.equals(r.get(key))).findFirst().orElseThrow();
    }

    protected static <V extends View> V view(Object root, int id) {
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    protected static String text(Object root, int id) {
        return ((TextView) view(root, id)).getText().toString();
    }

    protected static void set(Object root, int id, String value) {
        ((TextView) view(root, id)).setText(value);
    }

    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Lays out a list on the screen and gives the row as it is shown. */
    protected static View shownRow(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getChildAt(position);
    }

    /** Lays out a list and clicks its row, as a tap would. */
    protected static void clickRow(ListView list, int position) {
        list.performItemClick(shownRow(list, position), position, list.getItemIdAtPosition(position));
    }
}
