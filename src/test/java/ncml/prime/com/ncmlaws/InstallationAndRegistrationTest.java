/*
 * Drives the installation and registration forms end to end. Helpers from PortalTest log in, open
 * a form, set a position and scan a barcode. Each test then fills the fields and submits. Success
 * tests wait until the local table is empty again and then check what portal.received reports for
 * that service. Refusal tests check the toast text and that nothing was stored or sent.
 */
package ncml.prime.com.ncmlaws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstallationAndRegistrationTest extends PortalTest {

    /** Opens a form, takes a position and a scan and fills every field of Installation and Registration. */
    Fragment fill(int menuItem, String imei) throws Exception {
        Fragment form = open(login(), menuItem);
        position(23.2450, 69.6690);
        // Shows 23.245 rather than 23.2450 because the double prints without trailing zeros. This
        // check proves the position reached the form before the fields are filled.
        assertEquals("23.245", text(form.getView(), R.id.latitude));
        return fillFields(form, imei);
    }

    static Fragment fillFields(Fragment form, String imei) {
        View root = form.getView();
        // District is chosen before tehsil and location, since changing the district changes what
        // the location spinner offers, as the Rajkot test shows.
        select(root, R.id.District, "Kutch");
        select(root, R.id.Tehsil, "Bhuj");
        select(root, R.id.Location, "Madhapar");
        scan(form, R.id.barcode_container, "AWS2001");
        type(root, R.id.Datalogger_IMEI, imei);
        type(root, R.id.mobile_number, "9876543210");
        select(root, R.id.Sim, "Airtel");
        select(root, R.id.aws_Compay_type, "NCML");
        select(root, R.id.Modem_version, "V2");
        return form;
    }

    @Test
    public void installationIsStoredSentToThePortalAndDeletedLocally() throws Exception {
        // A 15-digit IMEI passes the length check that the 14-digit case fails.
        Fragment form = fill(R.id.menu_installation, "356938035643810");
        takePhoto(form);
        form.getView().findViewById(R.id.button_submit).performClick();
        assertEquals("Successfully Submitted", ShadowToast.getTextOfLatestToast());
        // The emptied barcode field shows the form was reset after saving.
        assertEquals("", text(form.getView(), R.id.barcode_number));

        // Sending is asynchronous, so the test polls until the table is empty. That only happens
        // after the portal answered Status "1" and the row was deleted.
        waitFor(() -> !AppController.getDatabaseInstance().checkNewInstallationCount());
        assertEquals(1, portal.received("NewInstallation").size());
        JsonObject record = portal.received("NewInstallation").get(0);
        assertEquals("AWS2001", record.get("BarQrcode").getAsString());
        // Kutch, Bhuj and Madhapar arrive as ids. DistrictID and AreaID are compared as text,
        // while TehsilId is read as a number.
        assertEquals("1", record.get("DistrictID").getAsString());
        assertEquals(11, record.get("TehsilId").getAsInt());
        assertEquals("112", record.get("AreaID").getAsString());
        assertEquals("E1001", record.get("CreatedBy").getAsString());
        assertFalse(record.get("InstalImage").getAsString().isEmpty());

        // Refilling the same form without a new photo is refused, which shows the photo is cleared
        // after a submit.
        fillFields(form, "356938035643810").getView().findViewById(R.id.button_submit).performClick();
        assertEquals("Please Click Picture", ShadowToast.getTextOfLatestToast());
        assertFalse(AppController.getDatabaseInstance().checkNewInstallationCount());
    }

    @Test
    public void aSavedTehsilAndLocationMissingFromAnotherDistrictAreNotSelected() throws Exception {
        Fragment form = fill(R.id.menu_installation, "356938035643810");
        Fragment again = open((MainActivity) form.getActivity(), R.id.menu_installation);
        // Choosing Rajkot must not keep Madhapar as the location, so this submit stores nothing.
        select(again.getView(), R.id.District, "Rajkot");
        assertEquals("SELECT LOCATION", ((Spinner) again.getView().findViewById(R.id.Location)).getSelectedItem());
        again.getView().findViewById(R.id.button_submit).performClick();
        assertFalse(AppController.getDatabaseInstance().checkNewInstallationCount());
    }

    @Test
    public void installationWithA14DigitImeiIsRefused() throws Exception {
        // 14 digits, one short of the required 15. The refusal also keeps anything from reaching
        // the portal.
        Fragment form = fill(R.id.menu_installation, "35693803564381");
        takePhoto(form);
        form.getView().findViewById(R.id.button_submit).performClick();
        assertEquals("Please Enter 15 Digit IMEI Number", ShadowToast.getTextOfLatestToast());
        assertFalse(AppController.getDatabaseInstance().checkNewInstallationCount());
        assertTrue(portal.received("NewInstallation").isEmpty());
    }

    @Test
    public void registrationIsStoredSentToThePortalAndDeletedLocally() throws Exception {
        Fragment form = fill(R.id.menu_registration, "356938035643810");
        // Submitted without takePhoto, so unlike installation, registration needs no picture.
        form.getView().findViewById(R.id.button_submit).performClick();
        assertEquals("Successfully Submitted", ShadowToast.getTextOfLatestToast());

        waitFor(() -> !AppController.getDatabaseInstance().checkRegistartionCount());
        assertEquals(1, portal.received("Registration").size());
        JsonObject record = portal.received("Registration").get(0);
        assertEquals("AWS2001", record.get("BarQrcode").getAsString());
        assertEquals("112", record.get("AreaID").getAsString());
        // The Modem_version choice is sent under the ModemType key.
        assertEquals("V2", record.get("ModemType").getAsString());
    }

    @Test
    public void registrationWithoutADistrictIsRefused() throws Exception {
        // Only a position and a scan are given, and the district check is the one whose toast is
        // shown.
        Fragment form = open(login(), R.id.menu_registration);
        position(23.2450, 69.6690);
        scan(form, R.id.barcode_container, "AWS2001");
        form.getView().findViewById(R.id.button_submit).performClick();
        assertEquals("Please select district", ShadowToast.getTextOfLatestToast());
        assertFalse(AppController.getDatabaseInstance().checkRegistartionCount());
    }
}
