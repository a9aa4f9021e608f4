/*
 * Shows one fragment at a time in fragment_container: the map on first creation, and afterwards
 * whichever of the six screens the options menu picks. Each pick creates a new fragment that
 * replaces the current one.
 */
package ncml.prime.com.ncmlaws;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Hosts the six screens in one container; the options menu switches between them.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation, the fragment manager restores the fragment that was showing. Replacing
        // it here would throw away the screen the user was on.
        if (savedInstanceState == null) {
            showFragment(new MapFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu item maps to one screen; ids not listed here go to the default handling.
        switch (item.getItemId()) {
            case R.id.menu_map:
                showFragment(new MapFragment());
                return true;
            case R.id.menu_installation:
                showFragment(new New_Installation());
                return true;
            case R.id.menu_registration:
                showFragment(new Registration());
                return true;
            case R.id.menu_maintenance:
                showFragment(new Maintenance1());
                return true;
            case R.id.menu_uninstallation:
                showFragment(new Uninstallation());
                return true;
            case R.id.menu_audit_visit:
                showFragment(new AuditVisit());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        // Without addToBackStack, Back leaves the activity instead of returning to the earlier
        // screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
