/*
 * Shows units stored in the local database on a Google map and follows the device location.
 * onViewCreated loads the units into parallel lists that share an index, starts the MapView and
 * asks for the map. onMapReady later turns each index into a marker, info-window data and a 50 m
 * circle. The Play services client is built in onViewCreated, connected in onStart and
 * disconnected in onStop; once connected it streams location fixes that move a green
 * current-location marker and the camera. startGeofencing registers one 50 m geofence per unit
 * index, and every registration is delivered through one cached PendingIntent to
 * GeofenceRegistrationService.
 */
package ncml.prime.com.ncmlaws;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Implements the map-ready and Play services connection callbacks itself, so this fragment is
 * passed as the listener both to getMapAsync and to the GoogleApiClient builder.
 */
public class MapFragment extends Fragment implements OnMapReadyCallback,GoogleApiClient.ConnectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener {
        View view;
        /**
         * Null until onMapReady runs; the location listener checks it before drawing.
         */
        GoogleMap mGoogleMap;
        MapView mMapView;
        private static final String TAG = "MapActivity";
        /**
         * Request code sent with the location permission request; the permission result comes back
         * carrying this value.
         */
        private static final int REQUEST_LOCATION_PERMISSION_CODE =101;
        private GoogleApiClient googleApiClient;
        /**
         * Cached by getGeofencePendingIntent's caller, so later geofence registrations reuse one
         * intent.
         */
        private PendingIntent pendingIntent;
        /**
         * Last drawn current-location marker, removed before each new one is added so at most one
         * is on the map.
         */
        private Marker currentLocationMarker;
        /**
         * Scratch values for parsing each unit's coordinates in onViewCreated; afterwards they
         * hold the last unit's values.
         */
        Double lat;
        Double lng;
        /**
         * Filled in onViewCreated in step with UnitName, UnitLocation, UnitTehsil and
         * UnitDistrict: index i in each of these five lists describes the same unit, and
         * onMapReady relies on that alignment.
         */
        ArrayList<LatLng> latlngs = new ArrayList<LatLng>();
        ArrayList<LatLng> latlngs1 = new ArrayList<LatLng>();
        private DbHelper dbHelper;
        /**
         * One MarkerOptions is reused for every unit marker. Each loop pass overwrites position,
         * title, snippet and icon before addMarker reads them, so any property set for one unit
         * and not reset would carry over to the next.
         */
        MarkerOptions options = new MarkerOptions();
        ArrayList<String> UnitName = new ArrayList<String>();
        ArrayList<String> UnitLocation = new ArrayList<String>();
        ArrayList<String> UnitTehsil = new ArrayList<String>();
        ArrayList<String> UnitDistrict = new ArrayList<String>();
        private GeofencingRequest geofencingRequest;
        /**
         * Set true on connection and after a geofencing attempt, and false when the connection
         * fails.
         */
        private boolean isMonitoring =false;
        private MarkerOptions markerOptions;


        public MapFragment() {
                // Required empty public constructor
        }


        /**
         * Only inflates the layout; all wiring waits for onViewCreated, which receives this view.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
                // Inflate the layout for this fragment
                view = inflater.inflate(R.layout.fragment_map, container, false);
                return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
                mMapView = (MapView) view.findViewById(R.id.map);
                getActivity().setTitle(" NCML AWS ");

                if (mMapView != null) {
                        // onCreate gets null rather than savedInstanceState, so no saved map state
                        // is restored. onResume is called here so the map renders, and getMapAsync
                        // later calls onMapReady on this fragment.
                        mMapView.onCreate(null);
                        mMapView.onResume();
                        mMapView.getMapAsync(this);
                }
                // Units are read once per view creation. Double.valueOf throws if a stored
                // latitude or longitude is null or not a number, and toString throws on a null
                // name, location, tehsil or district.
                dbHelper  = AppController.getDatabaseInstance();
                ArrayList<UnitGeoCordinates>cordinatesArrayList = dbHelper.getUnitLatLong();
                // With no rows nothing is added, and onMapReady draws no unit markers.
                if(cordinatesArrayList.size() !=0){
                        for(int i=0; i<cordinatesArrayList.size(); i++){
                                lat = Double.valueOf(cordinatesArrayList.get(i).getUnit_Latitude());
                                lng = Double.valueOf(cordinatesArrayList.get(i).getUnit_Longitude());
                                UnitName.add(cordinatesArrayList.get(i).getUnit_Name().toString());
                                UnitLocation.add(cordinatesArrayList.get(i).getUnit_Location().toString());
                                UnitTehsil.add(cordinatesArrayList.get(i).getUnit_Tehsil().toString());
                                UnitDistrict.add(cordinatesArrayList.get(i).getUnit_District().toString());

                                latlngs.add(new LatLng(lat, lng));
                        }

                }
                // Built here but connected only in onStart, which runs after this method;
                // onConnected then starts location updates.
                googleApiClient = new GoogleApiClient.Builder(getActivity())
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
                // Requests both permissions only when neither is granted. The request goes through
                // the host activity, so its result is delivered to the activity, not to this
                // fragment. The location layer in onMapReady and the updates in
                // startLocationMonitor depend on the outcome.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        //request permission

                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION_CODE);
                }
        }
        /**
         * reconnect connects the client, dropping any existing connection first, and onConnected
         * follows asynchronously. The MapView calls here and in the next lifecycle methods forward
         * the fragment's events, which MapView needs in order to draw and to release its
         * resources.
         */
        @Override
        public void onStart() {
                super.onStart();
                googleApiClient.reconnect();
                mMapView.onStart();
        }

        @Override
        public void onResume() {
                super.onResume();
                mMapView.onResume();
        }

        @Override
        public void onPause() {
                mMapView.onPause();
                super.onPause();
        }

        @Override
        public void onDestroyView() {
                mMapView.onDestroy();
                super.onDestroyView();
        }

        @Override
        public void onStop() {
                mMapView.onStop();
                super.onStop();
                // Disconnecting after super.onStop ends the client session each time the fragment
                // stops; onStart connects it again.
                googleApiClient.disconnect();
        }

        /**
         * setMyLocationEnabled needs a granted location permission, so the layer is enabled only
         * once one is granted.
         */
        @SuppressLint("MissingPermission")
        @Override
        public void onMapReady(GoogleMap googleMap) {
                mGoogleMap =googleMap;
                // Each unit index gets a marker, its info-window data and a red circle. moveCamera
                // runs on every pass, so the camera ends centred on the last unit; with no units
                // the camera is not moved.
                for(int i=0; i<latlngs.size(); i++){
                        options.position(latlngs.get(i)).title(UnitName.get(i)).snippet(UnitDistrict.get(i));
                        InfoWindowData info = new InfoWindowData();
                        // A tehsil that is empty, or that contains the text "null", for example a
                        // stored "null" string, is shown as "Not Available".
                        if(UnitTehsil.get(i).isEmpty() || UnitTehsil.get(i).contains("null")){
                                info.setTehsil("Not Available");
                        }
                        else{
                                info.setTehsil(UnitTehsil.get(i));
                        }
                        info.setLocation(UnitLocation.get(i));
                        // A new adapter is set on every pass, but the map keeps only one adapter,
                        // so the last one set serves all markers.
                        CustomInfoWindowGoogleMap customInfoWindow = new CustomInfoWindowGoogleMap(getActivity());
                        mGoogleMap.setInfoWindowAdapter(customInfoWindow);

                        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_station1));
                        Marker m = mGoogleMap.addMarker(options);
                        // The tag is the only link from a marker back to its tehsil and location
                        // text.
                        m.setTag(info);
                        // The map shows one info window at a time, so after the loop only the last
                        // unit's window stays open.
                        m.showInfoWindow();

                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                mGoogleMap.setMyLocationEnabled(true);
                        }
                        // The radius is in metres and equals the 50 m geofence radius used in
                        // getGeofence.
                        mGoogleMap.addCircle(new CircleOptions().center(new LatLng(latlngs.get(i).latitude, latlngs.get(i).longitude))
                                                .radius(50)
                                                .strokeColor(Color.RED)
                                                .strokeWidth(4.0F));
                        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latlngs.get(i)));
                        // The zoom bounds are reapplied on each pass; the zoom of 17 animated by
                        // the location listener sits at the upper bound.
                        mGoogleMap.setMinZoomPreference(10.0f);
                        mGoogleMap.setMaxZoomPreference(17.0f);
                }
        }

        @Override
        public void onConnected(@Nullable Bundle bundle) {
                // Location updates begin only after the client connects, because
                // requestLocationUpdates needs a connected client.
                isMonitoring = true;
                startLocationMonitor();
        }

        @Override
        public void onConnectionSuspended(int i) {

        }

        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                isMonitoring =false;
                Log.e(TAG, "Connection Failed:"+ connectionResult.getErrorMessage());
        }
        /**
         * Registers a single geofence for the given coordinates under the id STAN_UNI followed by
         * i. INITIAL_TRIGGER_ENTER fires an enter transition at once if the device is already
         * inside the area. When the client is not connected, the request is only logged and is not
         * sent. A SecurityException raised without location permission is logged as well. In every
         * case isMonitoring ends up true.
         */
        private void startGeofencing(Double Latitude, Double Longitue, int i) {
                Log.d(TAG, "Start geofencing monitoring call");
                pendingIntent = getGeofencePendingIntent();

                geofencingRequest = new GeofencingRequest.Builder()
                        .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                        .addGeofence(getGeofence(Latitude, Longitue, i))
                        .build();

                if (googleApiClient.isConnected() == false) {
                        Log.d(TAG, "Google API client not connected");

                } else {
                        try {
                                LocationServices.GeofencingApi.addGeofences(googleApiClient
                                        ,geofencingRequest
                                        ,pendingIntent).setResultCallback(new ResultCallback<Status>() {
                                                @Override
                                                public void onResult(@NonNull Status status) {
                                                        if (status.isSuccess() ){
                                                                Log.d(TAG,"Successfully Geofencing Connected");
                                                        }else{
                                                                Log.d(TAG,"Failed to add Geofencing" + status.getStatus());
                                                        }
                                                }
                                        } );
                        } catch (SecurityException e) {
                                Log.d(TAG, e.getMessage());
                        }

                }

                isMonitoring = true;
        }

        /**
         * Returns the cached intent when one exists. Otherwise it builds a service PendingIntent
         * for GeofenceRegistrationService with request code 0 and FLAG_UPDATE_CURRENT. The new
         * intent is not stored here; startGeofencing stores what this method returns.
         */
        private PendingIntent getGeofencePendingIntent() {
                //reuse the pending intent
                if(pendingIntent != null)
                        return pendingIntent;
                Intent intent = new Intent(getActivity(), GeofenceRegistrationService.class);
                return PendingIntent.getService(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }

        /**
         * Asks for high-accuracy fixes about every 2000 ms and accepts them as often as every 1000
         * ms. It needs a connected client, which is why it is called from onConnected.
         */
        private void startLocationMonitor() {
                LocationRequest locationRequest = LocationRequest.create()
                        .setInterval(2000)
                        .setFastestInterval(1000)
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                try {
                        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, new LocationListener() {
                                @Override
                                public void onLocationChanged(final Location location) {
                                        // Removing the previous marker first keeps a single
                                        // current-location marker; the removal runs even while the
                                        // map is not ready.
                                        if (currentLocationMarker != null) {
                                                currentLocationMarker.remove();
                                        }

                                        markerOptions = new MarkerOptions();
                                        markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
                                        markerOptions.title("Current Location");
                                        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                                        // mGoogleMap is null until onMapReady runs; a fix
                                        // arriving first is not drawn.
                                        if (mGoogleMap == null) {
                                                return;
                                        }
                                        currentLocationMarker = mGoogleMap.addMarker(markerOptions);

                                        // Each fix re-centres the camera on the device and
                                        // overrides the camera position left on the last unit by
                                        // onMapReady.
                                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                                .target(new LatLng(location.getLatitude(), location.getLongitude())) // Sets the center of the map to the user's location
                                                .zoom(17)                   // Sets the zoom
                                                .bearing(90)                // Sets the orientation of the camera to east
                                                .tilt(40)                   // Sets the tilt of the camera to 40 degrees
                                                .build();
                                        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                }
                        });
                } catch (SecurityException ex) {
                        // location permission not granted; no updates
                }
        }

        @NonNull
        private Geofence getGeofence(Double Latitude, Double Longitue, int i) {

                // Request ids STAN_UNI0, STAN_UNI1 and so on are unique per index, and registering
                // the same id again replaces the earlier geofence. The 50 m radius matches the
                // circles drawn in onMapReady.
                return new Geofence.Builder()
                        .setRequestId("STAN_UNI"+i)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setCircularRegion(Latitude, Longitue, 50)
                        .setNotificationResponsiveness(1000)// responsiveness in milliseconds
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                        //trigger when user enters and exits the area
                        .build();
        }
        /**
         * Renders the new_in layout with the given drawable into a bitmap for use as a marker
         * icon. context must be an Activity, because its window manager supplies the screen
         * metrics; any other Context throws ClassCastException. The raw screen pixel sizes are
         * passed as measure specs whose mode bits are zero, which means UNSPECIFIED, so the view
         * measures to its own preferred size. The bitmap takes that size at 4 bytes per pixel, so
         * a 52 by 60 px view gives 12,480 bytes.
         */
        public static Bitmap createCustomMarker(Context context, @DrawableRes int resource, String _name) {

                View marker = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.new_in, null);

                CircleImageView markerImage = (CircleImageView) marker.findViewById(R.id.marker);
                markerImage.setImageResource(resource);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                marker.setLayoutParams(new ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT));
                marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
                marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                marker.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                marker.draw(canvas);

                return bitmap;
        }
}
