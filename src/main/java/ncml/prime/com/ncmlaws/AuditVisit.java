/*
 * Records an audit visit to a unit identified by a scanned barcode, and stores the visit only when
 * the device is within 50 meters of that unit. A started GoogleService broadcasts the device
 * position. broadcastReceiver keeps it in latitude1 and longitude1 and calls showDistance, which
 * measures the distance to unit_lat and unit_long, loaded from dbHelper for the barcode, and
 * stores it in Dist. A barcode comes either from the scanner result in onActivityResult, after two
 * database checks accept it, or from the ScanAuditBarcode preferences when the view is built; both
 * paths fill the location and unit spinners from the database and lock them. The camera result is
 * kept in photo, and ProcessingBitmap stamps coordinates and time on it. SubmitAudit reads the
 * form, checks the required fields, the photo and Dist, then inserts the row, starts a server send
 * and resets the form.
 */
package ncml.prime.com.ncmlaws;

import android.Manifest;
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.ByteArrayOutputStream;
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

public class AuditVisit extends Fragment implements LocationListener, AdapterView.OnItemSelectedListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {
    /**
     * Bundle keys that updateValuesFromBundle looks for. The first restores mAddressRequested and
     * the second gates the restore of the address and coordinate labels.
     */
    protected static final String ADDRESS_REQUESTED_KEY = "address-request-pending";
    protected static final String LOCATION_ADDRESS_KEY = "location-address";
    /**
     * Request code given to the camera intent in takePic; onActivityResult tests it first to tell
     * a photo result from a scan result.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * onRequestPermissionsResult acts only when the callback carries this request code.
     */
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 999;
    private static final int BARCODE = 1999;
    LocationManager locationManager;
    String provider;
    TextView txt_latitude;
    TextView txt_longitude;
    private GPSTracker gps;
    private String location_name;
    private String string_local_address;
    private SharedPreferences permissionStatus;
    /**
     * One adapter per spinner. Each is rebuilt from a database query whenever the matching set
     * method runs for a barcode.
     */
    private ArrayAdapter<String> adapter_state, adapter_district, adapter_tehsil, adapter_location,adapter_unit,adapter_version,adapter_companytype;
    SharedPreferences sharedPreferences;
    RadioButton radioButton, radioNCML, radioOTHER;
    RadioGroup company_type;
    public String downloadedDatetime;
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Preference files read in onCreateView. SessionAuditBarcode is also cleared by SubmitAudit.
     */
    private SharedPreferences SessionTehsil,SessionLocation, SessionAuditBarcode;
    /**
     * Values read once in onCreateView, with an empty string when nothing was saved. A non-empty
     * Scanedbarcode restores the form as if it had just been scanned, and Selected_Location
     * preselects an entry in the location lists.
     */
    String Selected_Tehsil,Selected_Location,Scanedbarcode;

    Geocoder geocoder;
    EditText barcode_number, Datalogger_IMEI, mobile_number, auditor_name, auditor_designation, auditor_company_name, status;
    TextView Data_and_time;
    TextView State1, barcode1;
    private ImageView imageView_pic;
    RelativeLayout relativeLayout;
    View rootview;
    Button button_submit;
    /**
     * Epoch milliseconds, truncated to whole seconds, set by UpdateTimeInMilliseconds. SubmitAudit
     * refreshes it and wraps it into the stored date string.
     */
    long timeInMilliseconds;
    String full_address;
    /**
     * Raw bitmap from the camera result. SubmitAudit refuses to store without it and passes a
     * freshly stamped copy to the database. A successful submit sets it back to null, so each
     * audit needs its own picture.
     */
    private Bitmap photo;
    Spinner spinner, Tehsil, State, District, Location, Unit_name, sim,Modem_version,aws_Compay_type;
    private DbHelper dbHelper;
    /**
     * Carrier names that onRequestPermissionsResult appends, one per active subscription.
     */
    List<String> list = new ArrayList<String>();
    /**
     * Device position, assigned only by broadcastReceiver, so both stay null until the first
     * position broadcast arrives.
     */
    Double latitude1, longitude1;
    String Session_State;
    Button scan, button_take_a_photo;
    /**
     * Form values copied in SubmitAudit just before validation. They are the arguments of
     * insertAudit.
     */
    String mLatitude, mLongitude, mDate_and_time, mBarcode_number, mWeatherstation, mState, mDistrict, mTehsil, mModem_version, mAreaname, mAuditor_name, mAuditor_designation, mAuditor_company, mStatus, mAws_Compay_type;

    protected boolean mAddressRequested;
    /**
     * The four permissions checked in onCreateView. Their order matters, because the checks use
     * indices 0 to 3 and onRequestPermissionsResult reads the phone-state result at index 3.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    private boolean sentToSettings = false;
    String data_formate;

    /**
     * These five labels are filled by AddressResultReceiver or updateValuesFromBundle.
     * locationSetUp shows the GPS tracker position while mAddressOutput is empty, and these labels
     * otherwise.
     */
    protected String mLocation = "";
    protected String mAddress = "";
    protected String mLatitudeLabel = "";
    protected String mLongitudeLabel = "";
    protected String mAddressOutput = "";

    /**
     * Passed to FetchAddressIntentService by startIntentService, so that the service's answer
     * comes back to onReceiveResult.
     */
    private AddressResultReceiver mResultReceiver;
    protected Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;

    private String codeFormat, codeContent;

    public String EMP_ID;
    String login_id;
    public String STATE_NAME = "";
    public String result = "";

    String full_unit_name;
    /**
     * Rows that getBarCodeLatLong returns for the current barcode. Only the coordinates of the
     * first row are used.
     */
    private ArrayList<UnitPojo> list_latlong = new ArrayList<>();
    /**
     * Coordinates of the scanned unit, parsed from text. showDistance reads them whenever a
     * barcode is shown.
     */
    Double unit_lat, unit_long;
    String mComp;
    TextView distance;
    /**
     * Distance in meters from the device to the unit, rounded to two decimals, or null before
     * showDistance has run. Each accepted scan sets it back to null, so a submit has to wait for a
     * new position broadcast measured against the new unit.
     */
    Double Dist;
    boolean boolean_permission;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Request code used for both permission requests in onCreateView.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;

    /**
     * Builds the screen. It reads saved selections, starts the location service, binds all views,
     * restores a saved barcode, wires the scan, photo and submit actions, and asks for any missing
     * permission. When the view is returned, only a saved barcode has filled the spinners.
     */
    @SuppressLint("MissingPermission")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_audit_visit, container, false);

        // A saved tehsil or location is an empty string when no selection was stored.
        SessionTehsil = getActivity().getSharedPreferences("SelectedTehsil", Context.MODE_PRIVATE);
        SessionLocation = getActivity().getSharedPreferences("SelectedLocation", Context.MODE_PRIVATE);
        Selected_Tehsil = SessionTehsil.getString("SpinnerTehsilSelection", "");
        Selected_Location= SessionLocation.getString("SpinnerLocationSelection","");

        SessionAuditBarcode = getActivity().getSharedPreferences("ScanAuditBarcode", Context.MODE_PRIVATE);
        // A barcode that another screen saved under this key preselects the unit for this audit.
        Scanedbarcode = SessionAuditBarcode.getString("ScanedAuditBarcode", "");

        dbHelper = AppController.getDatabaseInstance();

        //GPS depend for lat-long track
        Intent intent = new Intent(getActivity(), GoogleService.class);
        // GoogleService sends positions as broadcasts with action GoogleService.str_receiver.
        // broadcastReceiver receives them once it is registered in onStart or onResume.
        getActivity().startService(intent);

        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Only a disabled GPS provider leads to an action, which is the settings dialog.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

        } else {
            showGPSDisabledAlertToUser();
        }

        permissionStatus = getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        sharedPreferences = getActivity().getSharedPreferences("logindetails", Context.MODE_PRIVATE);

        relativeLayout = (RelativeLayout) rootview.findViewById(R.id.barcode_container);
        barcode_number = (EditText) rootview.findViewById(R.id.barcode_number);
        Datalogger_IMEI = (EditText) rootview.findViewById(R.id.Datalogger_IMEI);
        mobile_number = (EditText) rootview.findViewById(R.id.mobile_number);
        auditor_name = (EditText) rootview.findViewById(R.id.auditor_name);
        auditor_designation = (EditText) rootview.findViewById(R.id.auditor_designation);
        auditor_company_name = (EditText) rootview.findViewById(R.id.auditor_company_name);
        status = (EditText) rootview.findViewById(R.id.status);
        Unit_name = (Spinner) rootview.findViewById(R.id.Unit_name);

        sim = (Spinner) rootview.findViewById(R.id.Sim);


        barcode1 = (TextView) rootview.findViewById(R.id.barcode1);

        State = (Spinner) rootview.findViewById(R.id.State);
        District = (Spinner) rootview.findViewById(R.id.District);
        Tehsil = (Spinner) rootview.findViewById(R.id.Tehsil);

        Location = (Spinner) rootview.findViewById(R.id.Location);
        imageView_pic = (ImageView) rootview.findViewById(R.id.image_view);

        Modem_version = (Spinner) rootview.findViewById(R.id.Modem_version);
        aws_Compay_type = (Spinner) rootview.findViewById(R.id.Compay_type);

        button_take_a_photo = (Button) rootview.findViewById(R.id.button_take_a_photo);
        txt_latitude = (TextView) rootview.findViewById(R.id.latitude);
        txt_longitude = (TextView) rootview.findViewById(R.id.longitude);
        State1 = (TextView) rootview.findViewById(R.id.State1);
        distance = (TextView) rootview.findViewById(R.id.distance);


        //Scanbarcode
        if (!Scanedbarcode.equalsIgnoreCase("")) {
            barcode_number.setVisibility(View.VISIBLE);
            barcode_number.setText(Scanedbarcode);
            list_latlong = dbHelper.getBarCodeLatLong(Scanedbarcode.trim());
            unit_lat = Double.valueOf(list_latlong.get(0).getUnit_Latitude());
            unit_long = Double.valueOf(list_latlong.get(0).getUnit_Longitude());

            // Each setter fills one spinner from the database rows for this barcode and selects
            // index 1.
            setState(Scanedbarcode.trim());
            setDistrict(Scanedbarcode.trim());
            setTehsil(Scanedbarcode.trim());
            setLocation(Scanedbarcode.trim());
            setUnitName(Scanedbarcode.trim());
            setVersion(Scanedbarcode.trim());
            setCompanyType(Scanedbarcode.trim());

            // The spinners are locked so that the stored values come from the barcode's database
            // record and not from manual choice.
            State.setEnabled(false);
            State.setClickable(false);
            District.setEnabled(false);
            District.setClickable(false);
            Tehsil.setEnabled(false);
            Tehsil.setClickable(false);
            Location.setEnabled(false);
            Location.setClickable(false);
            Unit_name.setEnabled(false);
            Unit_name.setClickable(false);
            Modem_version.setEnabled(false);
            Modem_version.setClickable(false);
            aws_Compay_type.setEnabled(false);
            aws_Compay_type.setClickable(false);
        } else {
            // With no saved barcode the field is hidden and empty, so SubmitAudit stops at the
            // "Please Scan Barcode" check until a scan succeeds.
            barcode_number.setVisibility(View.GONE);
            barcode_number.setText("");

        }


        Log.d("Login State:", STATE_NAME);

        // login_id becomes the first column passed to insertAudit. An empty string is used when no
        // employee number was saved at login.
        Session_State = sharedPreferences.getString("emp_state", "");
        login_id = sharedPreferences.getString("emp_number", "");

        radioNCML = (RadioButton) rootview.findViewById(R.id.rdb_ncml);
        radioOTHER = (RadioButton) rootview.findViewById(R.id.rdb_other);

        Data_and_time = (TextView) rootview.findViewById(R.id.Data_and_time);
        // The displayed time is taken once, when the view is built. The stored time is taken again
        // at submit.
        Data_and_time.setText(getDateTime());
        UpdateTimeInMilliseconds();

        // The month-first form is only logged here.
        data_formate = getDateTimeMonthFirst();
        Log.d("data_formate", data_formate);


        button_submit = (Button) rootview.findViewById(R.id.button_submit);


        // Tapping the barcode area opens the scanner. Its result comes back through
        // onActivityResult as a scan result.
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // forSupportFragment sends the scan result to this fragment's onActivityResult
                // rather than to the activity's.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(AuditVisit.this);
                // Limits scanning to one-dimensional barcode formats.
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
                integrator.setPrompt("Scan a Bar Code");

                // A display duration of 0 returns to this screen as soon as a code is read. Camera
                // id 0 selects the first camera the device lists.
                integrator.setResultDisplayDuration(0);
                integrator.setWide();
                integrator.setCameraId(0);
                integrator.initiateScan();
            }
        });


        // The photo button goes to this fragment's onClick switch. Scan and submit use their own
        // listeners.
        button_take_a_photo.setOnClickListener(this);

        button_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                SubmitAudit();


            }
        });


        // Nothing is requested here unless one of the four permissions is missing. The rationale
        // dialog appears when the system reports that a rationale should be shown; otherwise the
        // permissions are requested at once.
        if (ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[2]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[3]) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    permissionsRequired[0]) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    permissionsRequired[1]) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    permissionsRequired[2]) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    permissionsRequired[3])) {
                //Show Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and Location permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                builder.show();
            } else {
                ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            }

            // This flag is written under the camera permission name each time a request is made,
            // whatever the user then answers.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissionsRequired[0], true);
            editor.commit();
        }
        return rootview;
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so its only exit is the button
     * that opens the system location settings. GPS is not checked again on return.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());

        alertbox.setMessage("GPS is disabled in your device! please enable GPS");


        alertbox.setCancelable(false);
        // This flag applies to the hosting activity, not to the dialog.
        getActivity().setFinishOnTouchOutside(false);
        alertbox.setPositiveButton("GO TO -> Click here Enable GPS",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });

        alertbox.show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
//setTitle on Fragment
        getActivity().setTitle("Audit Visit");

    }

    /**
     * Only the photo button is routed here. Other ids fall through to the empty default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_take_a_photo:
                takePic();
                break;
            default:
                break;
        }

    }

    /**
     * With no output location set, the camera app returns a small bitmap in the "data" extra,
     * which onActivityResult reads.
     */
    public void takePic() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra("android.intent.extra.screenOrientation", 0);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This is parsed for every result. It is null when the request code is not the scanner's,
        // which lets the later branches tell a scan from a photo.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

            // The bitmap from the "data" extra is kept as the raw photo for later stamping.
            photo = (Bitmap) data.getExtras().get("data");
            // This stamp is only for the preview; the returned bitmap is discarded. SubmitAudit
            // stamps photo again, with the position and time at submit.
            ProcessingBitmap(photo);
            Toast.makeText(getActivity(), "Successfully capture image.", Toast.LENGTH_LONG).show();
        } else if (scanningResult != null && resultCode == Activity.RESULT_OK) {
            //we have a result
            codeContent = scanningResult.getContents();
            codeFormat = scanningResult.getFormatName();
            Log.d("codeContent", codeContent);
            // Checks run in order, and the first match hides the barcode field and shows a
            // message. For example, a code present in the database that fails getChackBarCode
            // reaches the fourth test and shows "Unit is Uninstalled".
            if (codeContent.equalsIgnoreCase("null")) {
                barcode_number.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();

            } else if (codeContent.equalsIgnoreCase("")) {
                barcode_number.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();

            } else if (codeContent.isEmpty()) {
                barcode_number.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();

            } else if (!dbHelper.getIsBarCodeExist(codeContent.trim())) {

                barcode_number.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();

            } else if (!dbHelper.getChackBarCode(codeContent.trim())) {
                barcode_number.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Unit is Uninstalled", Toast.LENGTH_LONG).show();

            } else {
                // Accepted code: it is shown, its unit coordinates are loaded, and the spinners
                // are filled and locked as in the restore path.
                barcode_number.setVisibility(View.VISIBLE);
                barcode_number.setText(codeContent);

                list_latlong = dbHelper.getBarCodeLatLong(codeContent.trim());
                unit_lat = Double.valueOf(list_latlong.get(0).getUnit_Latitude());
                unit_long = Double.valueOf(list_latlong.get(0).getUnit_Longitude());
                // Clearing Dist blocks the submit until showDistance measures against this newly
                // scanned unit.
                Dist = null;
                Log.d("list_lat", unit_lat.toString());
                Log.d("list_log", unit_long.toString());

                // Every setter reads the same trimmed code from the field, so the spinners all
                // describe one unit.
                setState(barcode_number.getText().toString().trim());
                setDistrict(barcode_number.getText().toString().trim());
                setTehsil(barcode_number.getText().toString().trim());
                setLocation(barcode_number.getText().toString().trim());
                setUnitName(barcode_number.getText().toString().trim());
                setVersion(barcode_number.getText().toString().trim());
                setCompanyType(barcode_number.getText().toString().trim());


                State.setEnabled(false);
                State.setClickable(false);
                District.setEnabled(false);
                District.setClickable(false);
                Tehsil.setEnabled(false);
                Tehsil.setClickable(false);
                Location.setEnabled(false);
                Location.setClickable(false);
                Unit_name.setEnabled(false);
                Unit_name.setClickable(false);
                Modem_version.setEnabled(false);
                Modem_version.setClickable(false);
                aws_Compay_type.setEnabled(false);
                aws_Compay_type.setClickable(false);

                // A tehsil stored as the text "null" hides that spinner. SubmitAudit still reads
                // its selection.
                if (Tehsil.getSelectedItem().toString().trim().equalsIgnoreCase("null")) {
                    Tehsil.setVisibility(View.GONE);

                } else {
                    Tehsil.setVisibility(View.VISIBLE);

                }


            }

        } else if (requestCode != CAMERA_REQUEST) {
            barcode_number.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();


        }
    }

    /**
     * Returns a new bitmap decoded from src after compressing it with the given format and
     * quality, so the result carries that compression's loss.
     */
    private static Bitmap codec(Bitmap src, Bitmap.CompressFormat format,
                                int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        src.compress(format, quality, os);

        byte[] array = os.toByteArray();
        return BitmapFactory.decodeByteArray(array, 0, array.length);
    }

    //adding lat-long and date and time
    private Bitmap ProcessingBitmap(Bitmap bitmap) {
        Bitmap newBitmap = null;
        if (bitmap == null) {
            return newBitmap;
        } else {
            Bitmap.Config config = bitmap.getConfig();
            // getConfig can return null for some bitmap formats, and createBitmap needs a config,
            // so ARGB_8888 is used instead.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
            Canvas newCanvas = new Canvas(newBitmap);

            newCanvas.drawBitmap(bitmap, 0, 0, null);
            // Before the first position broadcast the stamp reads "Lat - null" / "Lon - null".
            String Lat = String.valueOf(latitude1);
            String Lon = String.valueOf(longitude1);

            String StrLat = "Lat - " + Lat;
            String StrLon = "Lon - " + Lon;

            Calendar now = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");

            if (StrLat != null && StrLon != null) {
                Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG); //Adding anti alias effect

                paintText.setColor(Color.YELLOW);

                // Text size is in pixels, so the stamp looks smaller on larger photos.
                paintText.setTextSize(15); //Increases the size of the letters
                paintText.setStyle(Paint.Style.FILL);
                paintText.setShadowLayer(10f, 10f, 10f, Color.BLACK); //Creating a shadow around the letters

                Rect rectText = new Rect();
                // Only the height of the latitude text is measured. That height sets the first
                // baseline, and the other two lines follow at fixed offsets.
                paintText.getTextBounds(StrLat, 0, StrLat.length(), rectText);

                // Orientation is judged from the photo field, not from the bitmap parameter.
                Bitmap bmp = photo;

                if (bmp.getWidth() > bmp.getHeight()) {
                    newCanvas.drawText(StrLat, 5, rectText.height() + 5, paintText);
                    newCanvas.drawText(StrLon, 5, rectText.height() + 20, paintText);
                    newCanvas.drawText(getDateTime(), 5, rectText.height() + 35, paintText);
                    Log.d("bmp_Width", String.valueOf(bmp.getWidth()));
                    Log.d("bmp_Height", String.valueOf(bmp.getHeight()));
                    Log.d("bmp_Orientation", "Landscap_mode");
                } else {
                    newCanvas.drawText(StrLat, 5, rectText.height() + 5, paintText);
                    newCanvas.drawText(StrLon, 5, rectText.height() + 25, paintText);
                    newCanvas.drawText(getDateTime(), 5, rectText.height() + 45, paintText);
                    Log.d("bmp_Width", String.valueOf(bmp.getWidth()));
                    Log.d("bmp_Height", String.valueOf(bmp.getHeight()));
                    Log.d("bmp_Orientation", "Potrait_mode");
                }
            }
            // The stamped copy replaces the preview, and the raw bitmap in photo stays unchanged.
            imageView_pic.setImageBitmap(newBitmap);
        }
        return newBitmap;
    }

    /**
     * Day-first, 24-hour time in the device's default zone, used for the on-screen time and the
     * photo stamp.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Month-first form of the same current time.
     */
    private String getDateTimeMonthFirst() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Formats the current time down to seconds with a zone name, then parses it back, so
     * timeInMilliseconds becomes the current epoch time with its milliseconds dropped. For example
     * 1500000000123 becomes 1500000000000. If parsing fails, the previous value stays.
     */
    public void UpdateTimeInMilliseconds() {
        Date myDate = new Date();
        Calendar calendar = Calendar.getInstance();
        // getTime returns the same instant whatever zone the calendar has, so the value is not
        // shifted here.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(myDate);
        Log.d("utcTime", String.valueOf(myDate));
        final Date currentLocalTime = calendar.getTime();
        SimpleDateFormat outputFmt = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy");
        String dateAsString = outputFmt.format(currentLocalTime);
        SimpleDateFormat sdf1 = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy");
        try {
            Date mDate = sdf1.parse(dateAsString);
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
     * Index 1 is selected, so the second entry of the query result is the value used for this
     * barcode. A successful submit resets the spinner to index 0.
     */
    private void setState(String Barcode) {
        adapter_state = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dbHelper.getBarCodeState(Barcode));
        adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        State.setAdapter(adapter_state);
        State.setSelection(1);
    }

    /**
     * The selected district becomes mDistrict in SubmitAudit.
     */
    private void setDistrict(String Barcode) {
        adapter_district = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dbHelper.getBarCodeDistrict(Barcode));
        adapter_district.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        District.setAdapter(adapter_district);
        District.setSelection(1);
    }

    /**
     * onActivityResult reads this selection to decide whether the tehsil spinner is visible.
     */
    private void setTehsil(String Barcode) {
        adapter_tehsil = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dbHelper.getBarCodeTehsil(Barcode));
        adapter_tehsil.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Tehsil.setAdapter(adapter_tehsil);
        Tehsil.setSelection(1);
    }
    /**
     * The selected unit name is stored as mWeatherstation.
     */
    private void setUnitName(String Barcode) {
        adapter_unit = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dbHelper.getBarCodeUnit(Barcode));
        adapter_unit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Unit_name.setAdapter(adapter_unit);
        Unit_name.setSelection(1);
    }
    /**
     * The selected entry is stored as mModem_version.
     */
    private void setVersion(String Barcode) {
        adapter_version = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dbHelper.getBarCodeVersion(Barcode));
        adapter_version.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Modem_version.setAdapter(adapter_version);
        Modem_version.setSelection(1);
    }
    /**
     * The selected entry is stored as mAws_Compay_type and logged at submit.
     */
    private void setCompanyType(String Barcode) {
        adapter_companytype = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dbHelper.getBarCodeCompanyType(Barcode));
        adapter_companytype.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        aws_Compay_type.setAdapter(adapter_companytype);
        aws_Compay_type.setSelection(1);
    }
    /**
     * The selected location is stored as mAreaname.
     */
    private void setLocation(String Barcode) {
        adapter_location = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dbHelper.getBarCodeLocation(Barcode));
        adapter_location.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Location.setAdapter(adapter_location);
        Location.setSelection(1);
    }

    /**
     * When a saved location is present, it is selected by its position in the new list. Otherwise,
     * or when the new list lacks it, the first entry is selected.
     */
    private void setLocationOnTehsilAndDistrict(String tehsil, String district, String state) {
        adapter_location = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dbHelper.getLocationOnTehsilAndDistrict(tehsil, district, state));
        adapter_location.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Location.setAdapter(adapter_location);
        if (!Selected_Location.equalsIgnoreCase("")) {
            Location.setAdapter(adapter_location);
            // getPosition returns -1 for a missing entry, and Math.max turns that into 0.
            Location.setSelection(Math.max(adapter_location.getPosition(Selected_Location), 0));
        } else {
            Location.setAdapter(adapter_location);
            Location.setSelection(0);
        }

    }

    /**
     * The list comes from the district alone. The preselection rule is the same as in
     * setLocationOnTehsilAndDistrict, including the clamp of a missing entry to index 0.
     */
    private void setLocationOnTehsilISNull(String district) {
        adapter_location = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dbHelper.getLocationOnTehsilISNull(district));
        adapter_location.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Location.setAdapter(adapter_location);
        if (!Selected_Location.equalsIgnoreCase("")) {
            Location.setAdapter(adapter_location);
            Location.setSelection(Math.max(adapter_location.getPosition(Selected_Location), 0));
        } else {
            Location.setAdapter(adapter_location);
            Location.setSelection(0);
        }

    }



    /**
     * Handles only results with request code 999. Index 3 of grantResults matches
     * READ_PHONE_STATE, the fourth entry of permissionsRequired, so the array needs at least four
     * entries.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            if (grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(getActivity());
                List<SubscriptionInfo> mSubscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();

                // Each active subscription adds its carrier name to list, and the list grows with
                // each result that reaches this loop.
                for (SubscriptionInfo subscriptionInfo : mSubscriptionInfos) {
                    CharSequence carrierName = subscriptionInfo.getCarrierName();
                    CharSequence displayName = subscriptionInfo.getDisplayName();
                    int mcc = subscriptionInfo.getMcc();
                    int mnc = subscriptionInfo.getMnc();
                    subscriptionInfo.getNumber();

                    // getCarrierName returns a CharSequence, so the cast needs the provider to
                    // supply a String.
                    list.add((String) carrierName);

                    ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
                    myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    Log.d("carrierName", "" + carrierName);
                    Log.d("displayName", "" + displayName);
                    Log.d("mcc", "" + mcc);
                    Log.d("mnc", "" + mnc);
                    Log.d("sim1", "" + list.get(1));
                    Log.d("sim2", "" + list.get(2));

                }
            }
        }
    }

    /**
     * Positions shown and used here arrive through broadcastReceiver, not through these
     * LocationListener callbacks.
     */
    @Override
    public void onLocationChanged(android.location.Location location) {
        String msg = "Accuracy: " + location.getAccuracy();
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

    /**
     * Spinner choices are read directly in SubmitAudit, so no selection callback has to record
     * them.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onStart() {
        super.onStart();
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(GoogleService.str_receiver));
    }

    /**
     * Receives the current position from GoogleService.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The service must send both extras as decimal text under these exact keys.
            // Double.valueOf throws on null or other text.
            latitude1 = Double.valueOf(intent.getStringExtra("latutide"));
            longitude1 = Double.valueOf(intent.getStringExtra("longitude"));
            full_address = intent.getStringExtra("address");

            txt_latitude.setText("" + latitude1);
            txt_longitude.setText("" + longitude1);

            // The distance is measured again with each broadcast, so the colour and the submit
            // check follow the device as it moves.
            showDistance();
        }
    };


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
        // Stops position updates while the screen is not in the foreground.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onConnected(Bundle connectionHint) {

    }

    /**
     * Sends mResultReceiver and mLastLocation to FetchAddressIntentService. Its answer comes back
     * through AddressResultReceiver.onReceiveResult.
     */
    public void startIntentService() {
        Intent intent = new Intent(getActivity(), FetchAddressIntentService.class);
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.RECEIVER", mResultReceiver);
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA", mLastLocation);
        getActivity().startService(intent);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Refer to the javadoc for ConnectionResult to see what error codes might be returned in
        // onConnectionFailed.
        Log.i("googleApi", "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int i) {
        // The connection to Google Play services was lost for some reason.
        Log.i("googleApi", "Connection suspended");
    }

    /**
     * Writes nothing to the bundle, so neither key that updateValuesFromBundle reads is stored
     * from here.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Restores the address request flag and the location labels from a bundle, then calls
     * locationSetUp, which shows the labels when the restored address is not empty.
     */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Update the value of mAddressRequested from the Bundle.
            if (savedInstanceState.keySet().contains(ADDRESS_REQUESTED_KEY)) {
                mAddressRequested = savedInstanceState.getBoolean(ADDRESS_REQUESTED_KEY);
            }

            // Check savedInstanceState to see if the address was previously requested.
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
     * Builds a client with this fragment as its connection and failure callbacks and the location
     * API. This method does not connect it.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * The Handler given to the constructor decides which thread onReceiveResult runs on.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        /**
         * Receives data sent from FetchAddressIntentService and updates the location fields.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // The address string or an error message sent from the intent service.
            mAddressOutput = resultData.getString("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY");
            mLatitudeLabel = resultData.getString("Lat");
            mLongitudeLabel = resultData.getString("Long");
            mLocation = resultData.getString("Location");
            mAddress = resultData.getString("Address");

            // With a non-empty address this shows the received coordinate labels. With an empty
            // one it falls back to the GPS tracker.
            locationSetUp(10);

            // Reset.
            mAddressRequested = false;
        }
    }

    /**
     * Picks the source of the coordinate texts. Mintime is passed to GPSTracker. A null
     * mAddressOutput, which getString returns for a missing key, throws here and is only logged by
     * the catch.
     */
    private void locationSetUp(long Mintime) {
        try {
            if (mAddressOutput.equals("")) {

                gps = new GPSTracker(getActivity(), Mintime);
                // Check if GPS enabled
                if (gps.canGetLocation()) {

                    double latitude = gps.getLatitude();
                    double longitude = gps.getLongitude();

                    txt_latitude.setText("" + latitude);
                    txt_longitude.setText("" + longitude);
                    location_name = gps.getLocation_name();
                    string_local_address = gps.getLocal_address();

                } else {
                    // Can't get location.
                    // GPS or network is not enabled.
                    // Ask user to enable GPS/network in settings.
                    gps.showSettingsAlert();
                }
            } else {
                txt_latitude.setText(mLatitudeLabel);
                txt_longitude.setText(mLongitudeLabel);
                location_name = mLocation;
            }
        } catch (Exception e) {
            Log.e("LocationError", e.toString());
        }
    }

    /**
     * Clears the saved barcode first, even when validation then fails, so the next time the view
     * is built it does not restore this barcode.
     */
    public void SubmitAudit() {
        getActivity().getSharedPreferences("ScanAuditBarcode", Context.MODE_PRIVATE).edit().clear().apply();
        // The coordinates are taken from the text views, which hold the latest broadcast or the
        // values set by locationSetUp.
        mLatitude = txt_latitude.getText().toString().trim();
        mLongitude = txt_longitude.getText().toString().trim();
        // The stored time has the form "/Date(<millis>)/". For example, 1500000000000 becomes
        // "/Date(1500000000000)/". timeInMilliseconds is taken again here, so it holds the time of
        // submit.
        UpdateTimeInMilliseconds();
        mDate_and_time = "/Date(" + timeInMilliseconds + ")/";
        mBarcode_number = barcode_number.getText().toString().trim();
        mState = State.getSelectedItem().toString();
        mDistrict = District.getSelectedItem().toString();
        mTehsil = Tehsil.getSelectedItem().toString();
        mAreaname = Location.getSelectedItem().toString();
        mWeatherstation = Unit_name.getSelectedItem().toString();
        mModem_version = Modem_version.getSelectedItem().toString();
        mAws_Compay_type = aws_Compay_type.getSelectedItem().toString();
        mAuditor_name = auditor_name.getText().toString().trim();
        mAuditor_designation = auditor_designation.getText().toString().trim();
        mAuditor_company = auditor_company_name.getText().toString().trim();
        mStatus = status.getText().toString().trim();
        Log.d("companytype_onclick",mAws_Compay_type);
        // The first missing item shows its message and stops. The order is barcode, auditor name,
        // designation, company, then photo; status is optional. For example, an empty designation
        // with a name present shows "Please Enter Auditor Designation".
        if (barcode_number.getText().toString().length() <= 0) {
            Toast.makeText(getActivity(), "Please Scan Barcode", Toast.LENGTH_LONG).show();
        }else if(auditor_name.getText().toString().trim().length() <= 0) {
            Toast.makeText(getActivity(), "Please Enter Auditor Name", Toast.LENGTH_LONG).show();
        }else if(auditor_designation.getText().toString().trim().length() <= 0){
            Toast.makeText(getActivity(), "Please Enter Auditor Designation", Toast.LENGTH_LONG).show();
        }else if(auditor_company_name.getText().toString().trim().length() <= 0) {
            Toast.makeText(getActivity(), "Please Enter Auditor Company Name", Toast.LENGTH_LONG).show();
        }  else if (photo == null) {
            Toast.makeText(getActivity(), "Please Take A Picture", Toast.LENGTH_LONG).show();
        } else {
            // Dist is only assigned in showDistance, which runs when a location broadcast arrives
            // while a barcode is shown. The 50 m limit uses the same value that colours the
            // distance text green or red. The audit row is stored and sent only within it.
            if (Dist != null && Dist <= 50) {
            // The image stored is a stamp made now, from the current coordinates and the current
            // time.
            long long_insert_row_index = dbHelper.insertAudit(login_id,mLatitude,mLongitude, mDate_and_time, mBarcode_number, mAws_Compay_type, mState, mDistrict, mTehsil,
                    mAreaname, mWeatherstation, mModem_version, mAuditor_name, mAuditor_designation, mAuditor_company, mStatus,
                    ProcessingBitmap(photo));
            // The server send is started after the insert, whatever row index the insert returned.
            final CommonServerSenderHelper serverSenderHelper = new CommonServerSenderHelper(getActivity());
            serverSenderHelper.AuditPostTest();

                // The form is reset only when the returned row index is positive. Otherwise every
                // entry stays for another try.
                if (long_insert_row_index > 0) {
                    // The spinners go back to index 0 while staying locked. The barcode, photo and
                    // preview are cleared, so the next audit needs a new scan and a new picture.
                    barcode_number.setText("");
                    distance.setText("0.00");
                    distance.setTextColor(Color.BLACK);
                    State.setSelection(0);
                    District.setSelection(0);
                    Tehsil.setSelection(0);
                    Location.setSelection(0);
                    Unit_name.setSelection(0);
                    Modem_version.setSelection(0);
                    aws_Compay_type.setSelection(0);
                    auditor_name.setText("");
                    auditor_designation.setText("");
                    auditor_company_name.setText("");
                    status.setText("");
                    imageView_pic.setImageBitmap(null);
                    photo = null;
                    barcode_number.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Successfully Submited", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "Please submit recoard within 50 meter", Toast.LENGTH_LONG).show();
            }
        }
    }

    // Distance in meters between the current position and the scanned unit
    private void showDistance() {
        double lat1 = latitude1;
        double lon1 = longitude1;

        double lat2, lon2;


        // Without a barcode, both the distance text and Dist are left as they are.
        if (barcode_number.getText().toString().length() > 0) {
            distance.setVisibility(View.VISIBLE);
            lat2 = unit_lat;
            lon2 = unit_long;

            Location locationA = new Location("Location A");
            locationA.setLatitude(lat1);
            locationA.setLongitude(lon1);

            Location locationB = new Location("Location B");
            locationB.setLatitude(lat2);
            locationB.setLongitude(lon2);

            // Location.distanceTo gives meters. US symbols keep "." as the decimal mark so that
            // Double.valueOf can parse it. For example 48.456 becomes 48.46, and 50.004 becomes
            // 50.0, which still passes the 50 m limit.
            Dist = Double.valueOf(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(locationA.distanceTo(locationB)));

            Log.d("Distance1", String.valueOf(Dist));
            // The displayed text uses the default locale's symbols, so it can show a different
            // decimal mark from the stored value.
            String Distance = new DecimalFormat("##.##").format(locationA.distanceTo(locationB)) + " Meter ";
            distance.setText(Distance);

            // Green means within the 50 m submit limit and red means outside it. The same limit is
            // used in SubmitAudit.
            if (Dist <= 50) {
                distance.setTextColor(Color.GREEN);
            } else {
                distance.setTextColor(Color.RED);


            }
        }
    }
}
