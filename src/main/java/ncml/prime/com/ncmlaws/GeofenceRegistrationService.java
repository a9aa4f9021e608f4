/*
 * Handles geofence transition intents from Play services. For each geofence that triggered, it
 * logs a message naming the geofence's request id and shows it as a toast.
 */
package ncml.prime.com.ncmlaws;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

/**
 * Receives the geofence transitions of the units' 50 m areas and tells the user.
 */
public class GeofenceRegistrationService extends IntentService {

    private static final String TAG = "GeoIntentService";

    public GeofenceRegistrationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // A null event, or one with an error, ends the call with only a log entry.
        if (geofencingEvent == null || geofencingEvent.hasError()) {
            Log.d(TAG, "Geofencing error");
            return;
        }
        int transition = geofencingEvent.getGeofenceTransition();
        for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
            // Only ENTER is worded as entering; every other transition, dwell included, reads as
            // leaving.
            final String message = (transition == Geofence.GEOFENCE_TRANSITION_ENTER ? "Entered " : "Left ")
                    + "the area of " + geofence.getRequestId();
            Log.d(TAG, message);
            // onHandleIntent runs on a worker thread, so the toast is posted to the main looper.
            new android.os.Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
