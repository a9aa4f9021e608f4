/*
 * Captures a position once, at construction. It registers itself for GPS updates, and also for
 * network updates when GPS is off or has no last known fix. The coordinates are seeded from that
 * provider's last known location. When a fix exists, canGetLocation becomes true and the geocoder
 * fills the place name and address line. Later onLocationChanged callbacks refresh the coordinates
 * and the flag but not the names. showSettingsAlert opens a dialog that leads to the location
 * settings.
 */
package ncml.prime.com.ncmlaws;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * Takes the device position from the GPS or network provider, and its place name and address
 * from the geocoder.
 */
public class GPSTracker implements LocationListener {

    private final Context mContext;

    /**
     * Starts false and becomes true once any fix has been seen, either at construction or in
     * onLocationChanged. Nothing sets it back to false.
     */
    boolean canGetLocation = false;

    Location location;

    double latitude;
    double longitude;

    String location_name;
    String local_address;

    @SuppressLint("MissingPermission")
    public GPSTracker(Context context, long minTime) {
        mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS is tried first, and the location == null check skips the network provider once
            // GPS gave a last known fix. Example: with GPS on but no cached fix and the network
            // provider on, both are registered and the network's last fix is used.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (location == null && locationManager.isProviderEnabled(provider)) {
                    // minTime is the caller's interval in milliseconds, and 0 as the minimum
                    // distance means updates are not filtered by movement.
                    locationManager.requestLocationUpdates(provider, minTime, 0, this);
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            // A missing location permission ends the loop here, leaving location null and
            // canGetLocation false.
            Log.e("GPSTracker", e.toString());
        }
        if (location != null) {
            canGetLocation = true;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            try {
                // Runs on the constructor's thread and can block. A failure only leaves
                // location_name and local_address null; the coordinates are kept.
                List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location_name = addresses.get(0).getLocality();
                    local_address = addresses.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                Log.e("GPSTracker", e.toString());
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getLocal_address() {
        return local_address;
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The names found at construction are kept, so after a move they may still describe the
        // earlier position.
        this.location = location;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        canGetLocation = true;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
