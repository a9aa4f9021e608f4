/*
 * Does reverse geocoding off the main thread. The caller's intent carries a ResultReceiver and a
 * Location under the RECEIVER and LOCATION_DATA_EXTRA keys. onHandleIntent answers with
 * SUCCESS_RESULT or FAILURE_RESULT and a bundle. Every reply carries the latitude and longitude as
 * text; locality and address line are added only on success. RESULT_DATA_KEY holds either the
 * address or a failure text.
 */
package ncml.prime.com.ncmlaws;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * Looks up the address of a position and hands it to the caller's ResultReceiver.
 */
public class FetchAddressIntentService extends IntentService {

    static final String PACKAGE_NAME = "com.google.android.gms.location.sample.locationaddress";
    static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    static final int SUCCESS_RESULT = 0;
    static final int FAILURE_RESULT = 1;

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
        // With no receiver there is no one to answer, so the intent is dropped with only a log
        // entry.
        if (receiver == null || location == null) {
            Log.e("FetchAddress", "No receiver or location");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Lat", String.valueOf(location.getLatitude()));
        bundle.putString("Long", String.valueOf(location.getLongitude()));
        int resultCode = FAILURE_RESULT;
        String message = "No address found";
        try {
            // Asks for at most one match. The call blocks, which is fine here because
            // IntentService runs it on its worker thread.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                resultCode = SUCCESS_RESULT;
                message = address.getAddressLine(0);
                bundle.putString("Location", address.getLocality());
                bundle.putString("Address", message);
            }
        } catch (Exception e) {
            Log.e("FetchAddress", e.toString());
            // Any geocoder failure is reported with this text and FAILURE_RESULT, replacing "No
            // address found".
            message = "Service not available";
        }
        bundle.putString(RESULT_DATA_KEY, message);
        receiver.send(resultCode, bundle);
    }
}
