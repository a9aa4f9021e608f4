/*
 * Builds MainActivity directly, without logging in or starting a portal, and checks its
 * navigation. The map opens first and shows units read from the database, each menu item swaps the
 * fragment and the title, and each form screen requests its permissions when first opened.
 * storeUnit seeds the database with one unit and texts flattens a view tree into text, and the
 * other test classes reuse both.
 */
package ncml.prime.com.ncmlaws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuOpensEachScreenStartingWithTheMap() {
        // The unit is stored before the activity is built, so the map fragment finds it.
        storeUnit("1");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the activity posted during setup, so the map fragment is attached and
        // filled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" NCML AWS ", activity.getTitle());
        assertTrue(texts(activity.findViewById(R.id.map)).contains("Google Play services"));
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("AWS Bhuj", map.UnitName.get(0));
        // The longitude is parsed from the stored string 69.6669 and compared as a double, within
        // 1e-9.
        assertEquals(69.6669, map.latlngs.get(0).longitude, 1e-9);

        // items and titles are paired by index, and the last pair returns to the map, whose title
        // keeps its surrounding spaces.
        int[] items = {R.id.menu_installation, R.id.menu_registration, R.id.menu_maintenance,
                R.id.menu_uninstallation, R.id.menu_audit_visit, R.id.menu_map};
        String[] titles = {"Installation", "Registration", "Maintenance", "Uninstallation", "Audit Visit", " NCML AWS "};
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], activity.getTitle());
        }
    }

    @Test
    public void eachFormAsksForItsPermissionsOnFirstUse() {
        // This class does not extend PortalTest, so no permissions were granted and each form has
        // to ask for them.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int item : new int[]{R.id.menu_installation, R.id.menu_registration, R.id.menu_maintenance}) {
            ShadowActivity.PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
            shadowOf(activity).clickMenuItem(item);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Comparing by identity with the previous request proves that each click made a new
            // request and did not just leave the earlier one as the latest.
            assertNotSame(before, request);
            assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        }
    }

    /** Stores the active unit AWS1001 ("AWS Bhuj", Kutch / Bhuj / Bhuj Market) under the given id. */
    static void storeUnit(String id) {
        UnitPojo unit = new UnitPojo();
        unit.setUnit_id(id);
        unit.setUnit_name("AWS Bhuj");
        unit.setBarCode("AWS1001");
        unit.setStatus("ACTIVE");
        unit.setUnit_Latitude("23.2420");
        unit.setUnit_Longitude("69.6669");
        unit.setAreaName("Bhuj Market");
        unit.setTehsilName("Bhuj");
        unit.setDistrict_name("Kutch");
        ArrayList<UnitPojo> units = new ArrayList<UnitPojo>();
        units.add(unit);
        AppController.getDatabaseInstance().insertUnit(units, new ArrayList<LogPojo>());
    }

    /**
     * Walks the tree depth-first and returns each TextView's text on its own line, in child order.
     * Buttons and edit fields count because they are TextViews, and a view that is neither adds an
     * empty string.
     */
    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
