/*
 * Logs in through the real login screen against the AwsPortal that PortalTest starts, then checks
 * what a login leaves behind. It checks the user row and master lists in the database, the
 * logindetails preferences and the screen that opens next. A refused login must store nothing, and
 * a later employee's login must replace the earlier one. With no network, the credentials kept
 * from an earlier online login decide the outcome.
 */
package ncml.prime.com.ncmlaws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends PortalTest {

    @Test
    public void goodLoginStoresTheUserAndTheMasterListsThenOpensTheMainScreen() throws Exception {
        // login() returns only after LoginActivity has started its next activity, so the portal's
        // answer has been handled by the time these checks run.
        MainActivity main = login();
        assertNotNull(main);
        DbHelper dbHelper = AppController.getDatabaseInstance();
        assertEquals("E1001", dbHelper.getUserID());
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        assertEquals("E1001", preferences.getString("emp_number", ""));
        assertEquals("Gujarat", preferences.getString("emp_state", ""));
        // Each master list starts with its prompt entry, so the Gujarat districts come back as the
        // prompt followed by Kutch and Rajkot.
        assertEquals(Arrays.asList("SELECT DISTRICT", "Kutch", "Rajkot"), dbHelper.getDistrict("Gujarat"));
        assertEquals(Arrays.asList("SELECT TEHSIL", "Bhuj", "Mandvi"), dbHelper.getTehsil("Kutch"));
        assertEquals(Arrays.asList("SELECT LOCATION", "Gondal Road", "Jasdan"), dbHelper.getLocationOnTehsilISNull("Rajkot"));
        assertEquals(3, dbHelper.getUnitLatLong().size());
        assertNotNull(dbHelper.getDateAndTime());
    }

    @Test
    public void aSecondEmployeesLoginReplacesTheStoredOne() throws Exception {
        login();
        final ShadowActivity second = shadowOf(typeLogin("E1002", "pass1002"));
        // The second login counts as finished once it starts its next screen, and the stored user
        // is read only after that.
        waitFor(() -> second.peekNextStartedActivity() != null);
        assertEquals("E1002", AppController.getDatabaseInstance().getUserID());
    }

    @Test
    public void wrongPasswordShowsItsMessageAndStoresNothing() throws Exception {
        final LoginActivity login = typeLogin("E1001", "wrong");
        // The refusal is not shown at once on the click, so the test polls for the toast before
        // reading it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid Employee Number or Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(AppController.getDatabaseInstance().getUserID());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("logindetails", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void withoutAConnectionTheStoredLoginDecides() throws Exception {
        login();
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported and the portal stopped, the app has nothing to ask, so
        // only the stored E1001 login can answer.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        portal.stop();

        // The offline answers need no waiting and are checked right after each click. pass1002
        // belongs to E1002, so it is refused for E1001.
        LoginActivity wrong = typeLogin("E1001", "pass1002");
        assertEquals("Invalid Employee Number or Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        LoginActivity right = typeLogin("E1001", "pass1001");
        assertEquals(MainActivity.class.getName(), shadowOf(right).getNextStartedActivity().getComponent().getClassName());
    }
}
