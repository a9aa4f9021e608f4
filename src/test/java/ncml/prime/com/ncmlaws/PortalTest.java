/*
 * Base class for the Robolectric tests that talk to an AwsPortal. Each test gets a freshly started
 * portal whose base URL is published as the aws.portal system property, and afterwards the portal
 * is stopped and the property cleared. The static helpers drive screens the way a user would:
 * typing, clicking, selecting, scanning and photographing. Most of them idle the main looper so
 * the app's posted work runs before the caller checks results. position() creates one
 * GoogleService on first use, and stopPortal cancels that service's timer.
 */
package ncml.prime.com.ncmlaws;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Timer;
import java.util.concurrent.Callable;

import awsportal.AwsPortal;

/**
 * Starts the portal stand-in for each test and drives the app as an engineer would.
 */
public abstract class PortalTest {

    AwsPortal portal;
    /**
     * Null until position() is first called; tests also use it to destroy the service.
     */
    ServiceController<GoogleService> googleService;

    @Before
    public void startPortal() throws Exception {
        portal = AwsPortal.start();
        System.setProperty("aws.portal", portal.baseUrl());
        // Permissions are granted up front so the screens never stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopPortal() {
        // The service's timer is cancelled through reflection so its scheduled work does not
        // outlive the test.
        if (googleService != null) {
            ((Timer) ReflectionHelpers.getField(googleService.get(), "mTimer")).cancel();
        }
        portal.stop();
        System.clearProperty("aws.portal");
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 15 seconds and idles the main looper before each check, so
        // broadcasts and results posted by background work get delivered. The condition is never
        // checked after the deadline.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    static LoginActivity typeLogin(String emp, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.emp_number)).setText(emp);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    static MainActivity login() throws Exception {
        final ShadowActivity login = shadowOf(typeLogin("E1001", "pass1001"));
        waitFor(() -> login.peekNextStartedActivity() != null);
        // Builds MainActivity from the intent the login screen started, so it receives the same
        // extras that launch carried.
        return Robolectric.buildActivity(MainActivity.class, login.getNextStartedActivity()).setup().get();
    }

    static Fragment open(MainActivity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The GoogleService that the screens start, reporting the given GPS position. */
    void position(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and the network provider disabled, so the simulated GPS reading is the
        // position the screens get.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
        // The service is created once per test, and later calls only move the simulated position.
        if (googleService == null) {
            googleService = Robolectric.buildService(GoogleService.class).create();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the activity started for a result from the fragment (the scanner or the camera). */
    static void answer(Fragment fragment, Intent data) {
        ShadowActivity activity = shadowOf(fragment.getActivity());
        Intent request = activity.peekNextStartedActivityForResult().intent;
        assertNotNull(request);
        // The pending request is answered with RESULT_OK, as if the scanner or camera had returned
        // the given data.
        activity.receiveResult(request, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void select(View root, int spinnerId, String item) {
        Spinner spinner = (Spinner) root.findViewById(spinnerId);
        // getPosition returns -1 for an item the adapter does not hold, and the assertion turns
        // that into a readable failure.
        int position = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(item);
        assertTrue(item + " is not offered", position >= 0);
        spinner.setSelection(position);
        // Advancing the clock by 100 ms lets the spinner's posted selection callback run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void type(View root, int editTextId, String text) {
        ((EditText) root.findViewById(editTextId)).setText(text);
    }

    static String text(View root, int textViewId) {
        return ((TextView) root.findViewById(textViewId)).getText().toString();
    }

    static void scan(Fragment fragment, int scanArea, String barcode) {
        fragment.getView().findViewById(scanArea).performClick();
        // The extras carry the barcode and its format under the keys a barcode scanner app
        // returns.
        answer(fragment, new Intent().putExtra("SCAN_RESULT", barcode).putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
    }

    static void takePhoto(Fragment fragment) {
        fragment.getView().findViewById(R.id.button_take_a_photo).performClick();
        // A 320x240 bitmap under the data extra takes the place of the thumbnail a camera capture
        // returns.
        answer(fragment, new Intent().putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
    }
}
