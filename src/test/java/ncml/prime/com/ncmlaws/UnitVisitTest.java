/*
 * Drives the Maintenance, Uninstallation and Audit Visit screens through scanning a unit,
 * reporting a GPS position, filling the form and submitting, then checks what reached the portal.
 * A visit is accepted only within 50 metres of the unit. Each screen must refuse unknown or
 * uninstalled units, far positions and a distance left over from an earlier unit. Sending happens
 * after the submit, so tests poll until the database reports no waiting rows before reading the
 * portal's received records.
 */
package ncml.prime.com.ncmlaws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/**
 * Maintenance, Uninstallation and Audit Visit of the portal's unit AWS1001 (at 23.2420, 69.6669).
 */
@RunWith(RobolectricTestRunner.class)
public class UnitVisitTest extends PortalTest {

    /**
     * Both values are latitudes on the unit's own longitude. NEAR is 0.0001 degrees (about 11 m)
     * from the unit's 23.2420, and FAR is 0.0045 degrees (about 500 m), since one degree of
     * latitude is roughly 111 km.
     */
    static final double NEAR = 23.2421, FAR = 23.2465;

    /** Opens the screen, scans AWS1001 and reports a position at the given latitude. */
    Fragment visit(int menuItem, int scanArea, double latitude) throws Exception {
        // Each call logs in first, so a test that uses visit starts from a fresh login.
        final Fragment screen = open(login(), menuItem);
        scan(screen, scanArea, "AWS1001");
        position(latitude, 69.6669);
        // Waits until the screen has measured the distance from the reported position to the
        // scanned unit and shown it as text containing Meter.
        waitFor(() -> text(screen.getView(), R.id.distance).contains("Meter"));
        return screen;
    }

    static void submit(Fragment screen) {
        screen.getView().findViewById(R.id.button_submit).performClick();
    }

    @Test
    public void maintenanceWithinFiftyMetresIsSentWithItsParts() throws Exception {
        Fragment screen = visit(R.id.menu_maintenance, R.id.container, NEAR);
        View root = screen.getView();
        String[] shown = {"Gujarat", "Kutch", "Bhuj", "Bhuj Market", "AWS Bhuj Market", "V2"};
        int[] spinners = {R.id.State, R.id.District, R.id.Tehsil, R.id.Location, R.id.weatherstation, R.id.version};
        // Every location spinner shows the scanned unit's value and is disabled, so the place
        // comes from the unit and not from the user.
        for (int i = 0; i < spinners.length; i++) {
            Spinner spinner = (Spinner) root.findViewById(spinners[i]);
            assertEquals(shown[i], spinner.getSelectedItem());
            assertFalse(spinner.isEnabled());
        }
        // Green marks a distance inside the 50 m limit, about 11 m here.
        assertEquals(Color.GREEN, ((TextView) root.findViewById(R.id.distance)).getCurrentTextColor());

        root.findViewById(R.id.rdb_corrective).performClick();
        root.findViewById(R.id.chk_battery_faulty).performClick();
        root.findViewById(R.id.chk_Antenna_theft).performClick();
        // The pause puts the submit in a later second than the scan and the position reading.
        Thread.sleep(1100);
        // Truncating to whole seconds turns 1700000000123 into 1700000000000, so a VisitDate
        // stored with second precision can still compare greater or equal.
        long submitted = System.currentTimeMillis() / 1000 * 1000;
        submit(screen);
        assertEquals("Successfully Submited", ShadowToast.getTextOfLatestToast());

        waitFor(() -> !AppController.getDatabaseInstance().checkMaintenanceCount());
        JsonObject record = portal.received("AWSMaintenance").get(0);
        assertEquals("AWS1001", record.get("BarQrcode").getAsString());
        assertEquals("Corrective", record.get("MaintainanceType").getAsString());
        // Stripping every non-digit turns a value such as /Date(1700000000000)/ into 1700000000000
        // milliseconds.
        assertTrue(Long.parseLong(record.get("VisitDate").getAsString().replaceAll("\\D", "")) >= submitted);
        JsonArray parts = record.getAsJsonArray("Desk_MaintainanceDetails");
        // Only the two clicked parts are sent, the battery marked faulty and the antenna marked
        // theft.
        assertEquals(2, parts.size());
        assertEquals("Battery", parts.get(0).getAsJsonObject().get("MachinePart").getAsString());
        assertEquals("Y", parts.get(0).getAsJsonObject().get("Faulty").getAsString());
        assertEquals("Antenna", parts.get(1).getAsJsonObject().get("MachinePart").getAsString());
        assertEquals("Y", parts.get(1).getAsJsonObject().get("Theft").getAsString());
    }

    @Test
    public void uninstallationIsSentAndTheUnitBecomesInactive() throws Exception {
        Fragment screen = visit(R.id.menu_uninstallation, R.id.container, NEAR);
        submit(screen);
        assertEquals("Successfully Submited", ShadowToast.getTextOfLatestToast());

        waitFor(() -> !AppController.getDatabaseInstance().checkUninstallationCount());
        assertEquals("AWS1001", portal.received("Uninstallation").get(0).get("BarQrcode").getAsString());
        // Besides the received record, the portal's own unit row must now read INACTIVE.
        assertEquals("INACTIVE", portal.unit("AWS1001").get("Status").getAsString());
    }

    /**
     * Native graphics mode is needed so the stamp drawn on the photo produces real pixels to
     * inspect.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void auditVisitIsSentWithItsPhoto() throws Exception {
        Fragment screen = visit(R.id.menu_audit_visit, R.id.barcode_container, NEAR);
        View root = screen.getView();
        type(root, R.id.auditor_name, "A. Mehta");
        type(root, R.id.auditor_designation, "Inspector");
        type(root, R.id.auditor_company_name, "IMD");
        type(root, R.id.status, "Working");
        root.findViewById(R.id.button_take_a_photo).performClick();
        answer(screen, new Intent().putExtra("data", Bitmap.createBitmap(128, 96, Bitmap.Config.ARGB_8888)));
        Bitmap stamped = ((BitmapDrawable) ((ImageView) root.findViewById(R.id.image_view)).getDrawable()).getBitmap();
        // A fresh ARGB_8888 bitmap has every pixel zero, so any strongly yellow pixel (red and
        // green above 200, blue below 100) must have been drawn onto the photo by the screen.
        int yellow = 0;
        for (int x = 0; x < stamped.getWidth(); x++) {
            for (int y = 0; y < stamped.getHeight(); y++) {
                int pixel = stamped.getPixel(x, y);
                yellow += Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) < 100 ? 1 : 0;
            }
        }
        assertTrue(yellow > 0);
        submit(screen);
        assertEquals("Successfully Submited", ShadowToast.getTextOfLatestToast());

        waitFor(() -> !AppController.getDatabaseInstance().checkAuditCount());
        JsonObject record = portal.received("Audit").get(0);
        assertEquals("A. Mehta", record.get("AuditorName").getAsString());
        assertEquals("Working", record.get("AuditReport").getAsString());
        // The photo travels as a non-empty string in AwsImage.
        assertFalse(record.get("AwsImage").getAsString().isEmpty());
    }

    @Test
    public void scanRefusesUnknownAndUninstalledUnits() throws Exception {
        Fragment screen = open(login(), R.id.menu_maintenance);
        // Both scans are refused with their own toast, and the barcode field stays hidden because
        // no scan was accepted.
        scan(screen, R.id.container, "AWS9999");
        assertEquals("Unregistered location, Please register.", ShadowToast.getTextOfLatestToast());
        scan(screen, R.id.container, "AWS1003");
        assertEquals("Unit is Uninstalled", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.barcode_number).getVisibility());
    }

    @Test
    public void eachScreenRefusesAVisitFiveHundredMetresAway() throws Exception {
        // At FAR the distance is about 500 m and is shown in red.
        Fragment maintenance = visit(R.id.menu_maintenance, R.id.container, FAR);
        assertEquals(Color.RED, ((TextView) maintenance.getView().findViewById(R.id.distance)).getCurrentTextColor());
        submit(maintenance);
        // Validation runs in order, so the missing maintenance type is reported before the
        // distance.
        assertEquals("Please Select Maintenance Type", ShadowToast.getTextOfLatestToast());
        maintenance.getView().findViewById(R.id.rdb_preventive).performClick();
        submit(maintenance);
        assertEquals("Please submit recoard within 50 meter", ShadowToast.getTextOfLatestToast());

        MainActivity main = (MainActivity) maintenance.getActivity();
        Fragment uninstallation = open(main, R.id.menu_uninstallation);
        scan(uninstallation, R.id.container, "AWS1001");
        waitFor(() -> text(uninstallation.getView(), R.id.distance).contains("Meter"));
        submit(uninstallation);
        assertEquals("Please submit recoard within 50 meter", ShadowToast.getTextOfLatestToast());

        Fragment audit = open(main, R.id.menu_audit_visit);
        scan(audit, R.id.barcode_container, "AWS1001");
        waitFor(() -> text(audit.getView(), R.id.distance).contains("Meter"));
        submit(audit);
        // The audit form likewise reports a missing auditor name before the distance. It is then
        // given a name, designation, company and photo, so only the distance is left to refuse.
        assertEquals("Please Enter Auditor Name", ShadowToast.getTextOfLatestToast());
        type(audit.getView(), R.id.auditor_name, "A. Mehta");
        type(audit.getView(), R.id.auditor_designation, "Inspector");
        type(audit.getView(), R.id.auditor_company_name, "IMD");
        takePhoto(audit);
        submit(audit);
        assertEquals("Please submit recoard within 50 meter", ShadowToast.getTextOfLatestToast());

        DbHelper dbHelper = AppController.getDatabaseInstance();
        // No refused visit may leave a waiting row or reach the portal.
        assertFalse(dbHelper.checkMaintenanceCount() || dbHelper.checkUninstallationCount() || dbHelper.checkAuditCount());
        assertTrue(portal.received("AWSMaintenance").isEmpty() && portal.received("Uninstallation").isEmpty() && portal.received("Audit").isEmpty());
    }

    @Test
    public void auditVisitTakesAPhotoBeforeAnyPositionAndMeasuresASavedBarcode() throws Exception {
        // A barcode saved under ScanAuditBarcode lets the audit screen measure a distance without
        // a scan in this test.
        RuntimeEnvironment.getApplication().getSharedPreferences("ScanAuditBarcode", Context.MODE_PRIVATE).edit()
                .putString("ScanedAuditBarcode", "AWS1001").commit();
        final Fragment audit = open(login(), R.id.menu_audit_visit);
        // The photo is taken before any GoogleService exists, so the screen must accept it without
        // a position.
        takePhoto(audit);
        assertEquals("Successfully capture image.", ShadowToast.getTextOfLatestToast());
        position(NEAR, 69.6669);
        waitFor(() -> text(audit.getView(), R.id.distance).contains("Meter"));
        assertEquals(Color.GREEN, ((TextView) audit.getView().findViewById(R.id.distance)).getCurrentTextColor());
    }

    @Test
    public void distancesAreMeasuredWhereTheDecimalSeparatorIsAComma() throws Exception {
        Locale locale = Locale.getDefault();
        // Locale.GERMANY writes 23.2421 as 23,2421, and both screens must still measure the
        // distance and show it green.
        Locale.setDefault(Locale.GERMANY);
        try {
            Fragment maintenance = visit(R.id.menu_maintenance, R.id.container, NEAR);
            assertEquals(Color.GREEN, ((TextView) maintenance.getView().findViewById(R.id.distance)).getCurrentTextColor());
            final Fragment audit = open((MainActivity) maintenance.getActivity(), R.id.menu_audit_visit);
            scan(audit, R.id.barcode_container, "AWS1001");
            waitFor(() -> text(audit.getView(), R.id.distance).contains("Meter"));
            assertEquals(Color.GREEN, ((TextView) audit.getView().findViewById(R.id.distance)).getCurrentTextColor());
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aNewlyScannedUnitIsNotSubmittedOnThePreviousUnitsDistance() throws Exception {
        Fragment screen = visit(R.id.menu_uninstallation, R.id.container, NEAR);
        // Destroying the service stops new readings, so AWS1002 never gets a distance of its own
        // and only AWS1001's earlier reading is left.
        googleService.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        scan(screen, R.id.container, "AWS1002");
        submit(screen);
        assertEquals("Please submit recoard within 50 meter", ShadowToast.getTextOfLatestToast());
        assertFalse(AppController.getDatabaseInstance().checkUninstallationCount());
    }

    @Test
    public void aBarcodeStoredTwiceIsStillScanned() throws Exception {
        MainActivity main = login();
        // A second row with the same AWS1001 barcode is stored under id 9, beside the one that
        // came with the login.
        MainActivityTest.storeUnit("9");
        Fragment screen = open(main, R.id.menu_maintenance);
        scan(screen, R.id.container, "AWS1001");
        assertEquals("AWS1001", text(screen.getView(), R.id.barcode_number));
    }

    @Test
    public void thePositionServiceStopsWhenItIsDestroyed() throws Exception {
        position(NEAR, 69.6669);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A listener must be registered at this point, or the empty check at the end would prove
        // nothing.
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        final int[] received = {0};
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0]++;
            }
        }, new IntentFilter(GoogleService.str_receiver));
        googleService.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Broadcasts counted while the destroy was being idled are discarded, so only those sent
        // afterwards are counted.
        received[0] = 0;
        // The 1.5 s pause gives a timer that is still running time to broadcast again before the
        // count is checked.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, received[0]);
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }
}
