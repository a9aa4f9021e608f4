/*
 * Runs as an unbound service that polls the location providers every second and broadcasts the
 * result under the action in str_receiver. On creation it starts a Timer whose task posts
 * fn_getlocation to a Handler, so each poll runs on the thread that created the service rather
 * than on the timer thread. Each poll reads the last known fix from the network provider and then
 * from the GPS provider. It stores the latitude and longitude in fields and broadcasts them as
 * strings, adding the state name from the Geocoder when a network connection exists, or an empty
 * address otherwise. When neither provider is enabled, zeros and an empty address are broadcast
 * instead.
 */
package ncml.prime.com.ncmlaws;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class GoogleService extends Service implements LocationListener {


	/*flag for GPS Status*/
	boolean isGPSEnable=false;



	/*flag for network status*/
	boolean isNetworkEnable=false;


	/**
	 * This is the action of the single reusable Intent, so receivers must register for this string
	 * to get the extras.
	 */
	public static String str_receiver = "servicetutorial.service.receiver";
	/**
	 * One Intent is shared by every broadcast, and extras set by earlier calls stay on it, so a
	 * later broadcast can still carry keys from a previous poll.
	 */
	Intent intent;

	/*Declaring a Location Manager*/
	LocationManager locationManager;

	Location location; // location

	double latitude; // latitude
	double longitude; // longitude

	private Handler mHandler = new Handler();

	private Timer mTimer = null;

	/**
	 * Period in milliseconds between polls; the first poll fires 5 ms after scheduling.
	 */
	long notify_interval = 1000;

	String address = null;

	Geocoder geocoder;
	String stateName = null;
	List<Address> addresses = null;

	public GoogleService() {
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		super.onCreate();

		mTimer = new Timer();
		// The timer is scheduled before intent is assigned, but each tick is posted through the
		// Handler and can only run after onCreate returns, so intent exists by then.
		mTimer.schedule(new TimerTaskToGetLocation(), 5, notify_interval);
		intent = new Intent(str_receiver);
		fn_getlocation();

		// This check is separate from the poll just made: when GPS is enabled, the state name or
		// an empty address is broadcast once more.
		boolean gps_enabled = false;

		LocationManager lm;
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (gps_enabled) {
			if (AppController.getInstance().haveNetworkConnection()) {
				Addressupdate();
			} else {
				address = "";
				intent.putExtra("address", address);
				sendBroadcast(intent);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Stops the timer, drops any posted polls not yet run, then unregisters the listener.
		// locationManager is set because onCreate always calls fn_getlocation.
		mTimer.cancel();
		mHandler.removeCallbacksAndMessages(null);
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	private class TimerTaskToGetLocation extends TimerTask {
		@Override
		public void run() {

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					fn_getlocation();
				}
			});

		}
	}

	/**
	 * Updates delivered here are ignored; positions come only from getLastKnownLocation during
	 * each poll.
	 */
	@Override
	public void onLocationChanged(Location location) {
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



	/*Get the user current location(Latitide Longitude)*/
	private void fn_getlocation() {
		// The manager is fetched again on every poll. Network is tried first and GPS second, so
		// when both give a fix, two sets of broadcasts go out and the GPS values are the last ones
		// stored.
		locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		isGPSEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		isNetworkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (!isGPSEnable && !isNetworkEnable) {


			ifGPSdiseableupdate();
		} else {

			if (isNetworkEnable) {

				location = null;
				// Without either location permission the method returns at once, which also skips
				// the GPS branch below.
				if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
						PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
						android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					return;
				}
				// Requests updates every 1000 ms with a minimum distance of zero, and does so on
				// every poll.
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);

				if (locationManager != null) {
					location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

					if (location != null) {

						Log.d("latitude", String.valueOf(location.getLatitude()));
						Log.d("longitude", String.valueOf(location.getLongitude()));
						latitude = location.getLatitude();
						longitude = location.getLongitude();
						fn_update(location);

						if (AppController.getInstance().haveNetworkConnection()) {
							Addressupdate();
						} else {
							address = "";
							intent.putExtra("address", address);
							sendBroadcast(intent);
							Log.d("address123", address);
						}
					}
				} else {
					ifGPSdiseableupdate();
				}
			}

			if (isGPSEnable) {
				location = null;
				// The GPS branch needs only the fine permission; without it the poll ends here.
				if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
						PackageManager.PERMISSION_GRANTED) {
					return;
				}
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
				if (locationManager != null) {
					location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					if (location != null) {
						Log.e("latitude", location.getLatitude() + "");
						Log.e("longitude", location.getLongitude() + "");
						latitude = location.getLatitude();
						longitude = location.getLongitude();
						fn_update(location);

						if (AppController.getInstance().haveNetworkConnection()) {
							Addressupdate();
						} else {
							address = "";
							intent.putExtra("address", address);
							sendBroadcast(intent);
							Log.d("address123", address);
						}

					}
				} else {
					ifGPSdiseableupdate();
				}

			}

		}




	}

	private void fn_update(Location location) {
		// The latitude goes under the key "latutide", so receivers must read that exact spelling.
		intent.putExtra("latutide", location.getLatitude() + "");
		intent.putExtra("longitude", location.getLongitude() + "");

		// Both branches already broadcast, so the final call sends the same intent a second time.
		if (AppController.getInstance().haveNetworkConnection()) {
			Addressupdate();
		} else {
			address = "";
			intent.putExtra("address", address);
			sendBroadcast(intent);
			Log.d("address123", address);
		}

		sendBroadcast(intent);

	}

	private void ifGPSdiseableupdate() {
		address = "";
		// Coordinates are sent as the string "0.0" rather than left out, so receivers see a zero
		// position when no provider is enabled.
		intent.putExtra("latutide", "0.0");
		intent.putExtra("longitude", "0.0");
		intent.putExtra("address", address);
		sendBroadcast(intent);
	}

	private void Addressupdate() {
		geocoder = new Geocoder(this, Locale.getDefault());
		try {
			// Asks for at most one result at the stored coordinates. If the lookup throws or
			// returns an empty list, stateName keeps its earlier value, which is null until a
			// lookup succeeds.
			addresses = geocoder.getFromLocation(latitude, longitude, 1);
			stateName = addresses.get(0).getAdminArea();
			addresses.get(0).getAddressLine(2);
		} catch (Exception e1) {
			e1.printStackTrace();

		}
		// This broadcast is sent even after a failed lookup, so the address extra may be null.
		intent.putExtra("address", stateName);
		sendBroadcast(intent);

	}

}
