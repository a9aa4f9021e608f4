/*
 * Lets a user scan a unit's one-dimensional barcode, look it up in the local database, and record
 * that unit's uninstallation. The user may only submit from within 50 meters of the position
 * stored for the unit. A successful scan loads the unit's stored coordinates into
 * unit_lat/unit_long and fills and locks six spinners from the database. Separately, the device
 * position arrives by broadcast from GoogleService, and each broadcast calls showDistance, which
 * compares the two positions and stores the result in Dist. SubmitUninstallation reads the
 * spinners, the coordinate text and Dist, and inserts a row only when a barcode is present and
 * Dist is set and at most 50. Because a scan resets Dist to null, at least one location broadcast
 * must arrive after the scan before a submit can succeed.
 */
package ncml.prime.com.ncmlaws;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Several listener interfaces are implemented, but in the shown code only the broadcast receiver,
 * the scan result path and the submit button do real work; the location, spinner, click and
 * connection callbacks are empty or only log.
 */
public class Uninstallation extends Fragment implements LocationListener, AdapterView.OnItemSelectedListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;

    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Order matters: indices 0 to 3 are read one by one in the permission checks of onCreateView,
     * and index 3 is the phone-state permission that onRequestPermissionsResult tests through
     * grantResults[3].
     */
    String[] permissionsRequired = new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE};
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    boolean boolean_permission;
    protected static final String ADDRESS_REQUESTED_KEY = "address-request-pending";
    protected static final String LOCATION_ADDRESS_KEY = "location-address";
    View view;
    String login_id;
    LocationManager locationManager;
    String provider;
    SharedPreferences sharedPreferences;
    /**
     * Latest device position from the GoogleService broadcast; showDistance unboxes both values,
     * so it must not run before the first broadcast has set them.
     */
    Double latitude1,longitude1;
    Geocoder geocoder;
    Spinner Modem_version;
    final static String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
    List<String> machine_part,faulty,damage,theft;
    Spinner State,District,Tehsil,Location,weatherstation,aws_Compay_type;
    TextView date_and_time,distance,txt_latitude,txt_longitude;
    long timeInMilliseconds;
    private String location_name, string_local_address,codeContent, codeFormat;
    private static final int CAMERA_REQUEST = 1888;
    private static final int BARCODE = 1999;
    private DbHelper dbHelper;
    Button button_submit;
    String full_address;
    RelativeLayout relativeLayout;
    private OnFragmentInteractionListener mListener;
    private ViewPager mViewPager; private TabLayout tabLayout;
    ArrayList<String> tabName;EditText barcode_number;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Carrier names gathered in onRequestPermissionsResult; as a field it keeps growing across
     * repeated permission results rather than being rebuilt each time.
     */
    List<String> list = new ArrayList<String>();
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 999;
    private ArrayAdapter<String> adapter_state,adapter_district,adapter_tehsil,adapter_location,adapter_unit,adapter_version;
    private ArrayList<UnitPojo> list_latlong= new ArrayList<UnitPojo>();
    private GoogleApiClient mGoogleApiClient;protected boolean mAddressRequested; protected Location mLastLocation;protected String mLocation = "";protected String mAddress = "";protected String mLatitudeLabel = "";
    /**
     * unit_lat and unit_long hold the scanned unit's stored position, and Dist holds the rounded
     * distance in meters from showDistance, or null after a fresh scan until the next location
     * broadcast.
     */
    protected String mLongitudeLabel = "";private GPSTracker gps;protected String mAddressOutput = "";Double unit_lat,unit_long;Double Dist;
    private AddressResultReceiver mResultReceiver;
    String mLatitude,mLongitude,mDate_and_time,mBarcode_number,mState,mDistrict,mTehsil,mAreaname,mWeatherstation,mModem_version;
    int mMaintenance_type_value;
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Expects the extras "latutide" (spelled as the sender uses it) and "longitude" as numeric
        // strings, because Double.valueOf parses them. It shows the raw values in the two text
        // views, which SubmitUninstallation later reads back as the coordinates to save, and then
        // recalculates the distance.
        @Override public void onReceive(Context context, Intent intent) {
            // Update textviews in the UI
            latitude1 =Double.valueOf(intent.getStringExtra("latutide")) ;
            longitude1=Double.valueOf(intent.getStringExtra("longitude"));
            full_address=intent.getStringExtra("address");
            txt_latitude.setText(""+latitude1);
            txt_longitude.setText(""+longitude1);
            showDistance();
        } };
    public Uninstallation() {
        // Required empty public constructor
    }
    /**
     * Returns a fresh fragment; the navigation argument is not stored or passed on.
     */
    public static Uninstallation newInstance(String navigation) {
        Uninstallation fragment = new Uninstallation();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("MissingPermission")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The four working lists are created empty on every view creation, so nothing from an
        // earlier view survives.
        view=inflater.inflate(R.layout.fragment_uninstallation, container, false);
        machine_part = new ArrayList<>();faulty = new ArrayList<>();damage = new ArrayList<>();theft = new ArrayList<>();
        dbHelper = AppController.getDatabaseInstance();
        // Starts the location service whose broadcasts feed latitude1/longitude1 through
        // broadcastReceiver.
        Intent intent = new Intent(getActivity(), GoogleService.class);
        getActivity().startService(intent);
        permissionStatus = getActivity().getSharedPreferences("permissionStatus",Context.MODE_PRIVATE);
        sharedPreferences=getActivity().getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        login_id=sharedPreferences.getString("emp_number","");
        txt_latitude=(TextView)view.findViewById(R.id.latitude);txt_longitude=(TextView)view.findViewById(R.id.longitude);
        State=(Spinner)view.findViewById(R.id.State);
        District=(Spinner)view.findViewById(R.id.District);
        Tehsil=(Spinner)view.findViewById(R.id.Tehsil);
        Location=(Spinner)view.findViewById(R.id.Location);
        weatherstation=(Spinner)view.findViewById(R.id.weatherstation);
        Modem_version=(Spinner)view.findViewById(R.id.version);
        barcode_number=(EditText)view.findViewById(R.id.barcode_number);
        barcode_number.setEnabled(false);
        relativeLayout=(RelativeLayout)view.findViewById(R.id.container);
        date_and_time=(TextView)view.findViewById(R.id.date_and_time);
        distance=(TextView)view.findViewById(R.id.distance);
        button_submit=(Button)view.findViewById(R.id.button_submit);
        // Enters this block if any one of the four permissions is missing; if all are granted, no
        // dialog or request is made.
        if (ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[2]) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[3]) != PackageManager.PERMISSION_GRANTED) {
            // If the system reports a rationale should be shown for any permission, a dialog
            // explains the request, and only its Grant button asks for all four; Cancel just
            // closes the dialog. Otherwise all four are requested directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[0])
                    ||  ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[1])  ||  ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[2])  ||  ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[3]) ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and Location permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(getActivity(), permissionsRequired,PERMISSION_CALLBACK_CONSTANT);}});
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {dialog.cancel();
                    }});
                builder.show();
            } else {
                ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            }
            // Stores true under the camera permission's name whenever any permission was missing,
            // whether or not the user later grants it.
            SharedPreferences.Editor editor = permissionStatus.edit();editor.putBoolean(permissionsRequired[0],true);editor.commit();
        }
        // Tapping the container opens the scanner restricted to one-dimensional formats with the
        // back camera (id 0). Its result comes back through onActivityResult.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentIntegrator scanIntegrator = IntentIntegrator.forSupportFragment(Uninstallation.this);
                scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
                scanIntegrator.setPrompt("Scan a Bar Code");scanIntegrator.setResultDisplayDuration(0L);
                scanIntegrator.setWide();scanIntegrator.setCameraId(0);scanIntegrator.initiateScan();
            }
        });
        // Fills timeInMilliseconds once and shows the screen-open time; the displayed time is not
        // refreshed later, while submit recomputes the millisecond value.
        UpdateTimeInMilliseconds();date_and_time.setText(getDateTime());
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitUninstallation();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Uninstallation");
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, int[] grantResults)
    {
        // Only acts for request code 999 and reads grantResults[3], so the results array must hold
        // at least four entries for that code.
        if (requestCode == PERMISSIONS_REQUEST_READ_PHONE_STATE && grantResults[3] == PackageManager.PERMISSION_GRANTED)
        {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getActivity());
            final List<SubscriptionInfo> subInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            // Each active subscription adds its carrier name to the shared list. A new adapter is
            // built for each pass, and the second and third collected names are logged once the
            // list is long enough.
            for (final SubscriptionInfo subscriptionInfo : subInfoList)
            {
                final CharSequence carrierName = subscriptionInfo.getCarrierName();
                final CharSequence displayName = subscriptionInfo.getDisplayName();
                final int mcc = subscriptionInfo.getMcc();
                final int mnc = subscriptionInfo.getMnc();
                final String phoneNumber = subscriptionInfo.getNumber();
                list.add((String) carrierName);
                final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,list);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                Log.d("carrierName",carrierName+"");
                Log.d("displayName",displayName+"");
                Log.d("mcc",""+mcc);
                Log.d("mnc",""+mnc);
                if (list.size() > 1) {
                    Log.d("sim1",list.get(1)+"");
                }
                if (list.size() > 2) {
                    Log.d("sim2",list.get(2)+"");
                }
            }
        }
    }
    @Override
    public void onLocationChanged(android.location.Location location) {
        String msg = "Accuracy: " + location.getAccuracy();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Day-first local time, for example 05/03/2020 14:07:09, shown in date_and_time.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }
    /**
     * Although the calendar is set to UTC, a Date is an absolute instant, so the zone changes
     * nothing. Formatting with a pattern that stops at seconds and parsing the text back yields
     * the current instant truncated to whole seconds: a clock at 12345678 ms gives
     * timeInMilliseconds 12345000. If parsing throws, the field keeps its previous value.
     */
    public void UpdateTimeInMilliseconds() {
        Date myDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(myDate);
        Log.d("utcTime", String.valueOf(myDate));
        Date time = calendar.getTime();
        SimpleDateFormat outputFmt = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy");
        String dateAsString = outputFmt.format(time);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy");
        try {
            Date mDate = sdf.parse(dateAsString);
            timeInMilliseconds = mDate.getTime();
            Log.d("utcTimemillsecond", Long.toString(timeInMilliseconds));
            System.out.println("Date in milli :: " + timeInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(dateAsString);
        Log.d("utcTime", dateAsString);
    }
    /**
     * Month-first variant of getDateTime, such as 03/05/2020 14:07:09.
     */
    private String getDateTimeMonthFirst() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // parseActivityResult returns null when the result did not come from the scanner, and that
        // case, like a cancelled scan, falls into the final else that hides the barcode field.
        final IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null && resultCode == Activity.RESULT_OK) {
            codeContent = scanningResult.getContents();
            codeFormat = scanningResult.getFormatName();
            Log.d("codeContent",codeContent);
            // The text "null" (any case), an empty string and isEmpty are each tested in turn, and
            // each leads to the same unregistered-location message.
            if( codeContent.equalsIgnoreCase("null"))
            {
                barcode_number.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();
            }
            else
            {
                if( codeContent.equalsIgnoreCase(""))
                {
                    barcode_number.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();
                }
                else
                {
                    if(codeContent.isEmpty())
                    {
                        barcode_number.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // Three outcomes follow. getIsBarCodeExist returning false shows the
                        // unregistered message. getChackBarCode returning false shows "Unit is
                        // Uninstalled". Otherwise the unit is loaded into the form.
                        if(dbHelper.getIsBarCodeExist(codeContent.trim()))
                        {
                            if(!dbHelper.getChackBarCode(codeContent.trim()))
                            {
                                barcode_number.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "Unit is Uninstalled", Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                barcode_number.setVisibility(View.VISIBLE);
                                barcode_number.setText(codeContent.trim());
                                // The first returned row supplies the unit's stored coordinates,
                                // so this lookup must return at least one row for a barcode that
                                // passed both checks.
                                list_latlong=dbHelper.getBarCodeLatLong(codeContent.trim());
                                unit_lat=Double.valueOf(list_latlong.get(0).getUnit_Latitude());
                                unit_long=Double.valueOf(list_latlong.get(0).getUnit_Longitude());
                                // Clearing the distance means a submit is refused until a location
                                // broadcast arrives after this scan and showDistance computes the
                                // distance to the new unit.
                                Dist=null;
                                // Each setter fills one spinner from the database for this
                                // barcode, and the spinners are then disabled so the saved record
                                // matches the scanned unit.
                                setState(barcode_number.getText().toString().trim());
                                setDistrict(barcode_number.getText().toString().trim());
                                setTehsil(barcode_number.getText().toString().trim());
                                setLocation(barcode_number.getText().toString().trim());
                                setUnitName(barcode_number.getText().toString().trim());
                                setVersion(barcode_number.getText().toString().trim());
                                State.setEnabled(false);
                                State.setClickable(false);
                                District.setEnabled(false);
                                District.setClickable(false);
                                Tehsil.setEnabled(false);
                                Tehsil.setClickable(false);
                                Location.setEnabled(false);
                                Location.setClickable(false);
                                weatherstation.setEnabled(false);
                                weatherstation.setClickable(false);
                                Modem_version.setEnabled(false);
                                Modem_version.setClickable(false);
                                // A tehsil whose selected text is "null" hides that spinner;
                                // SubmitUninstallation then saves the literal string "null" for
                                // it.
                                if( Tehsil.getSelectedItem().toString().trim().equalsIgnoreCase("null"))
                                {
                                    Tehsil.setVisibility(View.GONE);
                                }
                                else
                                {
                                    Tehsil.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                        else
                        {
                            barcode_number.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();
                        }

                    }

                }

            }

        }
        else
        {
            // Reached when the scan was cancelled or the result did not come from the scanner.
            barcode_number.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * setState and the five setters below share one pattern: build an adapter over the database
     * list for the barcode, attach it, and select index 1, skipping the entry at index 0. After
     * submit, the spinners are reset to index 0.
     */
    private void setState(String Barcode) {
        adapter_state =new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,dbHelper.getBarCodeState(Barcode));
        adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        State.setAdapter(adapter_state);
        State.setSelection(1);
    }
    private void setTehsil(String Barcode) {
        adapter_tehsil =new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,dbHelper.getBarCodeTehsil(Barcode));
        adapter_tehsil.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Tehsil.setAdapter(adapter_tehsil);
        Tehsil.setSelection(1);
    }
    private void setLocation(String Barcode) {
        adapter_location =new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,dbHelper.getBarCodeLocation(Barcode));
        adapter_location.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Location.setAdapter(adapter_location);
        Location.setSelection(1);
    }
    private void setDistrict(String Barcode) {
        adapter_district =new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,dbHelper.getBarCodeDistrict(Barcode));
        adapter_district.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        District.setAdapter(adapter_district);
        District.setSelection(1);
    }
    private void setUnitName(String Barcode) {
        adapter_unit =new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,dbHelper.getBarCodeUnit(Barcode));
        adapter_unit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        weatherstation.setAdapter(adapter_unit);
        weatherstation.setSelection(1);
    }
    private void setVersion(String Barcode) {
        adapter_version =new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,dbHelper.getBarCodeVersion(Barcode));
        adapter_version.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Modem_version.setAdapter(adapter_version);
        Modem_version.setSelection(1);
    }
    /**
     * Gathers every field from the views; the coordinates come from the text views, not from
     * latitude1/longitude1, so they are exactly what the user saw.
     */
    public void SubmitUninstallation() {
        mLatitude=txt_latitude.getText().toString().trim();
        mLongitude=txt_longitude.getText().toString().trim();
        UpdateTimeInMilliseconds();
        // Wraps the millisecond value in the "/Date(...)/" text form, for example
        // /Date(12345000)/.
        mDate_and_time="/Date("+timeInMilliseconds+")/";
        mBarcode_number=barcode_number.getText().toString().trim();
        mState=State.getSelectedItem().toString();
        mDistrict=District.getSelectedItem().toString();
        // Keeps the literal "null" when the tehsil entry reads "null" in any case or with
        // surrounding spaces; otherwise the selected text is used unchanged.
        if( Tehsil.getSelectedItem().toString().trim().equalsIgnoreCase("null"))
        {
            mTehsil="null";
        }
        else
        {
            mTehsil=Tehsil.getSelectedItem().toString();
        }
        mAreaname=Location.getSelectedItem().toString();
        mWeatherstation=weatherstation.getSelectedItem().toString();
        mModem_version=Modem_version.getSelectedItem().toString();
        // An empty barcode field means no valid scan has loaded a unit, since only the success
        // branch of onActivityResult fills it and a successful submit clears it.
        if(barcode_number.getText().toString().length() > 0)
        {
            // No distance yet means no location fix has arrived since the scan
            if(Dist != null && Dist <= 50.0)
            {
            // The server send is started right after the insert whether or not the insert returned
            // a positive row index. Only the form reset and the success message depend on that
            // index.
            long long_insert_row_index = dbHelper.insertUnistallation(login_id,mLatitude,mLongitude,mDate_and_time,mBarcode_number,mState,mDistrict,mTehsil,mAreaname,mWeatherstation,mModem_version);
            new CommonServerSenderHelper(getActivity()).UninstallationPostTest();
                // A positive row index triggers the reset. It clears the barcode, shows 0.00 as
                // the distance, returns every spinner to index 0 and shows Tehsil again in case a
                // "null" tehsil had hidden it.
                if(long_insert_row_index > 0)
                {
                    barcode_number.setText("");
                    barcode_number.setVisibility(View.GONE);
                    distance.setText("0.00");
                    State.setSelection(0);District.setSelection(0);Tehsil.setSelection(0);Location.setSelection(0);weatherstation.setSelection(0);Modem_version.setSelection(0);barcode_number.setVisibility(View.GONE);Tehsil.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Successfully Submited", Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                Toast.makeText(getActivity(), "Please submit recoard within 50 meter", Toast.LENGTH_LONG).show();
            }

        }
        else
        {
            Toast.makeText(getActivity(), "Please Scan Barcode", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registers the location receiver here and again in onResume, while onPause unregisters it
        // once.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(GoogleService.str_receiver));
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(GoogleService.str_receiver));
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops distance updates while the fragment is paused, so Dist keeps its last value until
        // the next broadcast after resuming.
        getActivity().unregisterReceiver(broadcastReceiver);
    }
    @Override
    public void onConnected( Bundle connectionHint) {
    }
    /**
     * Hands the result receiver and last known location to FetchAddressIntentService. Replies
     * arrive in AddressResultReceiver.onReceiveResult.
     */
    public void startIntentService() {
        Intent intent = new Intent(getActivity(), FetchAddressIntentService.class);
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.RECEIVER", mResultReceiver);
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA", mLastLocation);
        getActivity().startService(intent);
    }
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i("googleApi", "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }
    @Override
    public void onConnectionSuspended(int i) {
        Log.i("googleApi", "Connection suspended");
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }
    /**
     * Restores the address fields only when their keys are present, and calls locationSetUp after
     * restoring the address, so the restored labels are shown instead of a new GPS reading.
     */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.keySet().contains(ADDRESS_REQUESTED_KEY)) {
                mAddressRequested = savedInstanceState.getBoolean(ADDRESS_REQUESTED_KEY);
            }
            if (savedInstanceState.keySet().contains(LOCATION_ADDRESS_KEY)) {
                mAddressOutput = savedInstanceState.getString(LOCATION_ADDRESS_KEY);
                mLatitudeLabel = savedInstanceState.getString("Lat");
                mLongitudeLabel = savedInstanceState.getString("Long");
                mLocation = savedInstanceState.getString("Location");
                mAddress = savedInstanceState.getString("Add");
                locationSetUp(10);
            }
        }
    }
    /**
     * Builds a client for the location API with this fragment as its connection and failure
     * callback; connecting is left to the caller.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }
    /**
     * Mintime is passed to GPSTracker as its minimum time setting; every shown caller passes 10.
     */
    private void locationSetUp(long Mintime)   {
        try {

            // An empty cached address triggers a fresh GPSTracker reading, or its settings alert
            // if no location is available. Otherwise the cached labels from the address service
            // are shown. If mAddressOutput is null, equals throws, and the catch below logs it.
            if (mAddressOutput.equals("")) {
                gps = new GPSTracker(getActivity(),Mintime);
                if (gps.canGetLocation()) {
                    double latitude = gps.getLatitude();
                    double longitude = gps.getLongitude();
                    txt_latitude.setText(""+latitude);
                    txt_longitude.setText(""+longitude);
                    location_name = gps.getLocation_name();
                    string_local_address = gps.getLocal_address();
                } else {
                    gps.showSettingsAlert();
                }
            } else {
                txt_latitude.setText(mLatitudeLabel);
                txt_longitude.setText(mLongitudeLabel);
                location_name = mLocation;
            }


        }


        catch (Exception e) {
            // Any failure during setup, including a null cached address, is only logged, leaving
            // the coordinate text views unchanged.
            Log.e("LocationError", e.toString());
        }
    }
    @Override
    public void onClick(final View v) {
        final int i = v.getId();
    }
    /**
     * Runs its callback on the handler given to the constructor and feeds address-service results
     * back into the fragment's cached fields.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        /** Receives data sent from FetchAddressIntentService and updates the UI.*/ @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Display the address string or an error message sent from the intent service.
            mAddressOutput = resultData.getString("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY");
            // Each value is null if its key is missing from the bundle. After storing them,
            // locationSetUp(10) refreshes the view and the request is marked no longer pending.
            mLatitudeLabel = resultData.getString("Lat");
            mLongitudeLabel = resultData.getString("Long");
            mLocation = resultData.getString("Location");
            mAddress = resultData.getString("Address");
            locationSetUp(10);
            mAddressRequested = false;
        }
    }
    /**
     * Called from each location broadcast. It measures from the device position to the scanned
     * unit's stored position, stores the rounded value in Dist, and colors the label green at 50
     * meters or less and red otherwise.
     */
    private void showDistance()
    {
        final double lat1=latitude1;
        final double lon1=longitude1;
        // unit_lat and unit_long are only read while a barcode is shown, because they are set
        // together with the barcode text in the scan success branch.
        if(barcode_number.getText().toString().length() > 0)
        {
            final double lat2=unit_lat;
            final double lon2=unit_long;
            Location locationA = new Location("Location A");
            locationA.setLatitude(lat1);
            locationA.setLongitude(lon1);
            Location locationB = new Location("Location B");
            locationB.setLatitude(lat2);
            locationB.setLongitude(lon2);
            // Rounds the distance to two decimals with US symbols so Double.valueOf always sees a
            // dot; for example 37.456 meters becomes "37.46", and Dist is 37.46.
            Dist = Double.valueOf( new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(locationA.distanceTo(locationB)));
            Log.d("Distance1", String.valueOf(Dist));
            // The displayed text uses the device locale, so it may show a comma separator even
            // though Dist was parsed from the dot form.
            final String Distance = new DecimalFormat("##.##").format(locationA.distanceTo(locationB)) + " Meter";
            distance.setText(Distance);
            // The 50.0 threshold here matches the one SubmitUninstallation checks, so green means
            // a submit would pass the distance check.
            if (Dist <= 50.0)
            {
                distance.setTextColor(Color.GREEN);
            }
            else
            {
                distance.setTextColor(Color.RED);
            }
        }
    }
}
