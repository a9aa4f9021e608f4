/*
 * Checks how rows saved while offline, and master data changed at the portal, travel between the
 * app and an AwsPortal. Each test starts syncing by broadcasting a connectivity change. It then
 * polls the database, or the portal's received records, until the transfer shows. postToPortal
 * posts JSON straight to the portal's service endpoints, as another employee's device would,
 * without going through the app.
 */
package ncml.prime.com.ncmlaws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import awsportal.AwsPortal;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends PortalTest {

    /**
     * Sends the system connectivity broadcast. What the app does with it depends on the active
     * network the shadow ConnectivityManager reports.
     */
    static void connectivityChanged() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Stores two installations and one audit as the forms do, without sending them. */
    static void storeWaitingRows(DbHelper dbHelper) {
        Bitmap photo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        for (String barcode : new String[]{"AWS2001", "AWS2002"}) {
            dbHelper.insertNewInstallation("E1001", "23.25", "69.67", "12/01/2026 10:00:00", barcode, "NCML", "Gujarat",
                    "Kutch", "Bhuj", "Madhapar", "356938035643810", "9876543210", "Airtel", "V2", photo);
        }
        dbHelper.insertAudit("E1001", "23.24", "69.66", "/Date(1700000000000)/", "AWS1001", "NCML", "Gujarat", "Kutch",
                "Bhuj", "Bhuj Market", "AWS Bhuj Market", "V2", "A. Mehta", "Inspector", "IMD", "Working", photo);
    }

    @Test
    public void connectivityBroadcastSendsEveryWaitingRow() throws Exception {
        login();
        final DbHelper dbHelper = AppController.getDatabaseInstance();
        storeWaitingRows(dbHelper);
        connectivityChanged();
        // Each count check stays true while any row of its kind waits, so both turning false means
        // every row was sent.
        waitFor(() -> !dbHelper.checkNewInstallationCount() && !dbHelper.checkAuditCount());
        // The installations arrive in the order they were stored, AWS2001 before AWS2002.
        assertEquals("AWS2001", portal.received("NewInstallation").get(0).get("BarQrcode").getAsString());
        assertEquals("AWS2002", portal.received("NewInstallation").get(1).get("BarQrcode").getAsString());
        assertEquals(1, portal.received("Audit").size());
    }

    void postToPortal(String service, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(portal.baseUrl() + "AWS_webservice/TransactionApptoDB.svc/" + service).openConnection();
        // Requesting output turns the connection into a POST, and getResponseCode below sends the
        // request and waits for the answer.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void masterChangesAtThePortalReachTheScanChecks() throws Exception {
        MainActivity main = login();
        final DbHelper dbHelper = AppController.getDatabaseInstance();
        // The download stamp is kept so the wait below can tell when the masters have been
        // downloaded again.
        final String downloaded = dbHelper.getDateAndTime();
        // AWS3001 is registered and AWS1002 uninstalled at the portal only, so neither change is
        // in the app's database until it syncs.
        postToPortal("Registration", "{\"row_id\":\"1\",\"BarQrcode\":\"AWS3001\",\"GeoLatitude\":\"23.2500\",\"GeoLongitude\":\"69.6700\","
                + "\"AreaID\":\"112\",\"CompanyType\":\"NCML\",\"ModemType\":\"V3\",\"CreatedBy\":\"E1002\"}");
        postToPortal("Uninstallation", "{\"row_id\":\"1\",\"BarQrcode\":\"AWS1002\",\"CreatedBy\":\"E1002\"}");
        connectivityChanged();
        waitFor(() -> !downloaded.equals(dbHelper.getDateAndTime()));

        Fragment maintenance = open(main, R.id.menu_maintenance);
        // AWS3001 can be scanned only because the registration has reached the local masters.
        scan(maintenance, R.id.container, "AWS3001");
        assertEquals("AWS3001", text(maintenance.getView(), R.id.barcode_number));
        scan(maintenance, R.id.container, "AWS1002");
        assertEquals("Unit is Uninstalled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedPostShowsTheErrorAndKeepsTheRowForTheNextConnection() throws Exception {
        final MainActivity main = login();
        Fragment uninstallation = open(main, R.id.menu_uninstallation);
        scan(uninstallation, R.id.container, "AWS1001");
        position(23.2421, 69.6669);
        // With the portal stopped, the submit cannot be delivered, so the row must stay in the
        // database and the no-internet error must appear on screen.
        portal.stop();
        uninstallation.getView().findViewById(R.id.button_submit).performClick();
        final View screen = main.getWindow().getDecorView();
        waitFor(() -> MainActivityTest.texts(screen).contains(main.getString(R.string.no_internet_error)));
        assertTrue(AppController.getDatabaseInstance().checkUninstallationCount());

        // A new portal may listen on a different address, so the property is set again.
        portal = AwsPortal.start();
        System.setProperty("aws.portal", portal.baseUrl());
        ConnectivityManager connectivityManager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline step.
        NetworkInfo connected = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        connectivityChanged();
        waitFor(() -> "Not connected to Internet".equals(ShadowToast.getTextOfLatestToast()));
        // The extra pause and idle give any send that the offline broadcast might still start time
        // to land before the test checks that nothing reached the portal.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppController.getDatabaseInstance().checkUninstallationCount());
        assertTrue(portal.received("Uninstallation").isEmpty());

        // Restoring the network and broadcasting again delivers the kept row.
        shadowOf(connectivityManager).setActiveNetworkInfo(connected);
        connectivityChanged();
        waitFor(() -> !AppController.getDatabaseInstance().checkUninstallationCount());
        assertEquals("AWS1001", portal.received("Uninstallation").get(0).get("BarQrcode").getAsString());
    }
}
