/*
 * Android fragment form that registers a field unit: the user scans a one-dimensional barcode,
 * types an IMEI and a mobile number, and picks a project, a SIM, a modem version and a
 * district-tehsil-location chain loaded from DbHelper. The user can also take a photo, which gets
 * stamped with coordinates and time. Coordinates arrive from GoogleService broadcasts into
 * latitude1/longitude1 and the latitude and longitude text views, while spinner listeners copy
 * each choice into string fields. LocalRegistration reads those fields and views, validates them,
 * inserts a row through DbHelper.insertRegistration and then starts CommonServerSenderHelper.
 * onCreateView must run first, because it finds the views, loads districts and installs the
 * listeners that the other methods rely on.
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
import android.preference.PreferenceManager;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements several listener interfaces, but the LocationListener and item-selection overrides
 * are empty and the Google API callbacks only log. The spinners use their own anonymous listeners,
 * and only the View.OnClickListener implementation acts on input, for the photo button.
 */
public class Registration extends Fragment implements LocationListener,AdapterView.OnItemSelectedListener,
        GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,View.OnClickListener{


    EditText barcode_number, Datalogger_IMEI, mobile_number;
    TextView barcode1,Data_and_time,Unit_name,State1;
    TextView txt_latitude,txt_longitude;
    private String codeFormat;
    RadioButton radioNCML,radioOTHER,radioButton;
    Spinner sim,State,District,Tehsil,Location,aws_Compay_type,Modem_version;
    Geocoder geocoder;
    private ImageView imageView_pic;
    View rootview;
    private SharedPreferences permissionStatus;
    Button button_submit,button_take_a_photo,scan;
    String provider,full_address;
    /**
     * Last camera thumbnail. ProcessingBitmap also reads this field to choose landscape or
     * portrait spacing, so it must be set before that call, as onActivityResult does.
     */
    private Bitmap photo;

    /**
     * The placeholder defaults make LocalRegistration reject a submit until the District, Location
     * and Modem_version listeners replace them. tehsil starts null and is passed to the insert
     * without a check.
     */
    String mobile_num,datalogger_IMEI,district = "SELECT DISTRICT",tehsil,location = "SELECT LOCATION",data_and_time,barcode,data_formate,full_unit_name,login_id;
    SharedPreferences sharedPreferences;
    private DbHelper dbHelper;
    /**
     * Compay_type stays null until a real project is picked, which LocalRegistration checks.
     * Sim_card starts empty, so the SIM length check fails until the sim spinner reports a choice.
     */
    String Compay_type,session_state,modem_version = "SELECT VERSION",Sim_card = "",mComp;
    public String EMP_ID;
    public String downloadedDatetime;
    boolean boolean_permission;

    private GPSTracker gps;
    String latitude;
    String longitude;
    LocationManager locationManager;
    RelativeLayout relativeLayout;
    private String location_name;
    RadioGroup company_type;
    /**
     * Request code matched in onActivityResult to tell a camera result apart from a scan result.
     */
    private final static int CAMERA_REQUEST = 1888;
    private static final int BARCODE = 1999;
    private String codeContent;

    /**
     * This is the only code handled in onRequestPermissionsResult; the requests made in
     * onCreateView use PERMISSION_CALLBACK_CONSTANT instead.
     */
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 999;
    private static final int REQUEST_PERMISSIONS = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private boolean sentToSettings = false;

    private String string_local_address;
    /**
     * Preference files that hold a tehsil name and a location name to preselect. They are read
     * once in onCreateView and cleared at the start of every LocalRegistration call.
     */
    private SharedPreferences SessionTehsil,SessionLocation;
    String Selected_Tehsil,Selected_Location;

    private ArrayAdapter<String> adapter_state,adapter_district,adapter_tehsil,adapter_location;

    /**
     * Passed to setDistrict in onCreateView. Nothing in this class assigns it, so the district
     * list is queried with the empty string it starts with.
     */
    public String STATE_NAME = "";
    public String result = "";
    Spinner spinner;
    /**
     * Carrier names gathered in onRequestPermissionsResult. Because it is a field, it keeps its
     * entries across calls, so a repeated grant appends the same names again.
     */
    List<String> list = new ArrayList<String>();
    String Session_State;

    protected static final String ADDRESS_REQUESTED_KEY = "address-request-pending";
    protected static final String LOCATION_ADDRESS_KEY = "location-address";
    /**
     * Receiver to get the response from FetchAddressIntentService.
     */
    private AddressResultReceiver mResultReceiver;
    /**
     * The formatted location address.
     */
    protected String mAddressOutput = "";

    /**
     * Tracks whether an address has been requested. Becomes false when the address
     * (or an error message) is delivered.
     */
    protected boolean mAddressRequested;
    /**
     * Filled from AddressResultReceiver or a restored bundle. locationSetUp shows these labels
     * instead of a fresh GPS fix whenever mAddressOutput is non-empty.
     */
    protected String mLatitudeLabel = "";
    protected String mLongitudeLabel = "";
    protected String mLocation = "";
    protected String mAddress = "";
    /**
     * Represents a geographical location.
     */
    protected Location mLastLocation;
    SharedPreferences mLocationServicePref;
    SharedPreferences.Editor mLocationServiceedit;
    private GoogleApiClient mGoogleApiClient;


    /**
     * The order matters: index 0 (camera) is the key written to permissionStatus, and index 3
     * (phone state) is the grant that onRequestPermissionsResult checks.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};

                /**
                 * Builds the form. It reads saved selections and login details, starts
                 * GoogleService, wires the scanner, spinners and buttons, loads districts, and
                 * finally asks for any missing permission. Views must be looked up before
                 * setDistrict and the listeners touch them.
                 */
                @SuppressLint("MissingPermission")
                @Override
                public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                    rootview = inflater.inflate(R.layout.fragment_registration, container, false);
                    // Read before setDistrict so that setTehsil and the location loaders can
                    // preselect the saved names; an empty string means no preselection.
                    SessionTehsil = getActivity().getSharedPreferences("SelectedTehsil", Context.MODE_PRIVATE);
                    SessionLocation = getActivity().getSharedPreferences("SelectedLocation", Context.MODE_PRIVATE);
                    Selected_Tehsil = SessionTehsil.getString("SpinnerTehsilSelection", "");
                    Selected_Location = SessionLocation.getString("SpinnerLocationSelection", "");
                    dbHelper = AppController.getDatabaseInstance();
                    Intent intent = new Intent(getActivity(), GoogleService.class);
                    // Starts the location service. Its broadcasts reach broadcastReceiver, which
                    // fills latitude1/longitude1 and the latitude and longitude views that
                    // LocalRegistration validates.
                    getActivity().startService(intent);

                    permissionStatus = getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
                    sharedPreferences = getActivity().getSharedPreferences("logindetails",Context.MODE_PRIVATE);

                    relativeLayout = (RelativeLayout) rootview.findViewById(R.id.barcode_container);
                    barcode_number = (EditText) rootview.findViewById(R.id.barcode_number);
                    Datalogger_IMEI = (EditText)rootview.findViewById(R.id.Datalogger_IMEI);
                    mobile_number =  (EditText)rootview.findViewById(R.id.mobile_number);
                    Unit_name =  (TextView) rootview.findViewById(R.id.Unit_name);
                    sim =  (Spinner) rootview.findViewById(R.id.Sim);
                    barcode1 =  (TextView) rootview.findViewById(R.id.barcode1);
                    State =  (Spinner) rootview.findViewById(R.id.State);
                    District =  (Spinner)rootview.findViewById(R.id.District);
                    Tehsil =  (Spinner)rootview.findViewById(R.id.Tehsil);
                    Location =  (Spinner)rootview.findViewById(R.id.Location);
                    aws_Compay_type =  (Spinner)rootview.findViewById(R.id.aws_Compay_type);
                    imageView_pic =  (ImageView)rootview.findViewById(R.id.image_view);
                    Modem_version =  (Spinner) rootview.findViewById(R.id.Modem_version);


                    button_take_a_photo = (Button) rootview.findViewById(R.id.button_take_a_photo);

                    txt_latitude =  (TextView)rootview.findViewById(R.id.latitude);
                    txt_longitude =  (TextView)rootview.findViewById(R.id.longitude);

                    State1 =  (TextView)rootview.findViewById(R.id.State1);
                    // The state name shown here comes from the local database. The Tehsil listener
                    // also reads it back as the state argument of the tehsil-based location query.
                    State1.setText(dbHelper.getStateName());
                    Log.d("Login State:",State1.getText().toString());
                    mLocationServicePref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    mLocationServiceedit = mLocationServicePref.edit();
                    // Session_State is the state stored with the registration. An empty value
                    // blocks submission with the "State not find" message.
                    Session_State = sharedPreferences.getString("emp_state","");
                    login_id = sharedPreferences.getString("emp_number","");

                    radioNCML =  (RadioButton) rootview.findViewById(R.id.rdb_ncml);
                    radioOTHER =  (RadioButton) rootview.findViewById(R.id.rdb_other);

                    setDistrict(STATE_NAME);
                    Data_and_time =  (TextView) rootview.findViewById(R.id.Data_and_time);
                    // The screen shows day-first time, while data_formate holds the month-first
                    // form. LocalRegistration recomputes data_formate at submit time anyway.
                    Data_and_time.setText(getDateTime());
                    data_formate = getDateTimeMonthFirst();
                    Log.d("data_formate", data_formate);
                    button_submit =  (Button) rootview.findViewById(R.id.button_submit);


                    // Tapping the barcode area starts a ZXing scan limited to one-dimensional
                    // formats on camera 0. The integrator is bound to this fragment, so the result
                    // comes back through onActivityResult here.
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starts the scan
                            IntentIntegrator integrator = IntentIntegrator.forSupportFragment(Registration.this);
                            //For 1D Code Types
                            integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);


                            /*
                             * Set the scanner prompt
                             */

                            integrator.setPrompt("Scan a Bar Code");
                            /*
                             * Duration of the feedback when a barcode has been detected
                             */
                            integrator.setResultDisplayDuration(0);

                            integrator.setWide();

                            /*
                             * Sets the camera to use when more than one is present
                             * Back Camera 0
                             */
                            integrator.setCameraId(0);

                            integrator.initiateScan();

                        }
                    });


                    // Only a real project name is copied into Compay_type. Picking the placeholder
                    // again keeps the earlier value rather than clearing it.
                    aws_Compay_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if(!aws_Compay_type.getSelectedItem().toString().equalsIgnoreCase("SELECT PROJECT NAME"))
                            {
                                Compay_type = aws_Compay_type.getSelectedItem().toString().trim();
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // District drives the cascade: a real district replaces the tehsil list, and
                    // the Tehsil listener loads locations for whichever tehsil ends up selected.
                    // The placeholder text itself is stored in district, so LocalRegistration sees
                    // it and rejects the submit.
                    District.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            district = District.getSelectedItem().toString().trim();
                            if(!District.getSelectedItem().toString().equalsIgnoreCase("SELECT DISTRICT"))
                            {
                                setTehsil(District.getSelectedItem().toString().trim());
                                district = District.getSelectedItem().toString().trim();
                            }
                            else if(!District.getSelectedItem().toString().equalsIgnoreCase("SELECT DISTRICT") && Tehsil.getSelectedItem().toString().equalsIgnoreCase("SELECT TEHSIL")){
                                setLocationOnTehsilISNull(District.getSelectedItem().toString().trim());
                                district = District.getSelectedItem().toString().trim();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    Tehsil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // A real tehsil loads locations matched on tehsil, district and the
                            // displayed state. With the tehsil placeholder and a real district, it
                            // loads that district's locations that have no tehsil instead, and
                            // tehsil holds the placeholder text.
                            if(!Tehsil.getSelectedItem().toString().equalsIgnoreCase("SELECT TEHSIL"))
                            {
                                setLocationOnTehsilAndDistrict(Tehsil.getSelectedItem().toString().trim(), District.getSelectedItem().toString().trim(), State1.getText().toString().trim());
                                tehsil = Tehsil.getSelectedItem().toString().trim();
                            }
                            else if(!District.getSelectedItem().toString().equalsIgnoreCase("SELECT DISTRICT") && Tehsil.getSelectedItem().toString().equalsIgnoreCase("SELECT TEHSIL"))
                            {
                                tehsil = Tehsil.getSelectedItem().toString().trim();
                                setLocationOnTehsilISNull(District.getSelectedItem().toString().trim());
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    Location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The stored text is what LocalRegistration compares with "SELECT
                            // LOCATION".
                            location = Location.getSelectedItem().toString().trim();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    Modem_version.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            modem_version = Modem_version.getSelectedItem().toString().trim();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    sim.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Sim_card = sim.getSelectedItem().toString().trim();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // Routed to this fragment's own onClick, which dispatches on the view id to
                    // takePic.
                    button_take_a_photo.setOnClickListener(this);

                    button_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                    // Every submit goes through LocalRegistration, which does all
                                    // validation before any insert.
                                    LocalRegistration();
                        }
                    });

                    // The rationale dialog appears when at least one permission is missing and the
                    // system says a rationale should be shown; otherwise the permissions are
                    // requested at once. In every missing case, the camera entry is then marked in
                    // permissionStatus.
                    if (ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[2]) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[3]) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[0])
                                || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[1])
                                || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[2])
                                || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[3])) {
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

                        // The flag is written right away, before the user answers the dialog or
                        // the system prompt, so it records that a request was made, not that it
                        // was granted.
                        SharedPreferences.Editor editor = permissionStatus.edit();
                        editor.putBoolean(permissionsRequired[0], true);
                        editor.commit();
                    }

                    return rootview;
                }

                /**
                 * Asks a camera app for a picture without an output file, so the result carries
                 * only the small thumbnail that onActivityResult reads from the "data" extra.
                 */
                public void takePic ()
        {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra("android.intent.extra.screenOrientation", 0);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
        }


                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent intent)
        {
                // The scan result is parsed for every request, but it is only consulted when the
                // camera branch does not apply.
                IntentResult scanningResult = IntentIntegrator.parseActivityResult(
                        requestCode, resultCode, intent);
                if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK)
                {
                photo = (Bitmap) intent.getExtras().get("data");
                ProcessingBitmap(photo);
                Toast.makeText(getActivity(), "Successfully capture image.", Toast.LENGTH_LONG).show();
                }
                else {
                // A scan is accepted only with RESULT_OK, and the literal text "null" is ignored,
                // which leaves the field as it was. A cancelled camera request that yields no scan
                // result falls through both remaining checks and changes nothing.
                if (scanningResult != null && resultCode == Activity.RESULT_OK) {
                codeContent = scanningResult.getContents();
                codeFormat = scanningResult.getFormatName();

                    if (!codeContent.equalsIgnoreCase("null")){
                        barcode_number.setVisibility(View.VISIBLE);
                        barcode_number.setText(codeContent);
                    }
                }
                else if (requestCode != CAMERA_REQUEST) {
                    // Any result that is neither a photo nor an accepted scan hides the barcode
                    // field and asks for a new scan.
                    barcode_number.setVisibility(View.GONE);
                    Toast.makeText(getActivity(),"Please Scan Barcode Again", Toast.LENGTH_LONG).show();
                }
        }
        }

                /**
                 * Round-trips a bitmap through compress and decode at the given format and
                 * quality, and returns the decoded copy. The copy shows the compression loss, for
                 * example JPEG artefacts at a low quality, while the source is left unchanged.
                 */
                private static Bitmap codec ( Bitmap src, Bitmap.CompressFormat format,
                        int quality){
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                src.compress(format, quality, os);

                byte[] array = os.toByteArray();
                return BitmapFactory.decodeByteArray(array, 0, array.length);
        }


                /**
                 * Returns a copy of the bitmap with latitude, longitude and the current time drawn
                 * in its top-left corner, and shows that copy in imageView_pic. Drawing goes onto
                 * a new bitmap rather than the input. A null input returns null and leaves the
                 * image view untouched.
                 */
                private Bitmap ProcessingBitmap (Bitmap bitmap)
        {
                Bitmap newBitmap = null;

                if (bitmap == null) {
                newBitmap = null;
                } else {
                // getConfig can return null for formats without a public config. ARGB_8888 is then
                // used so that createBitmap gets a valid one.
                Bitmap.Config config = bitmap.getConfig();
                if (config == null) {
                    config = Bitmap.Config.ARGB_8888;
                }

                newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
                Canvas newCanvas = new Canvas(newBitmap);

                newCanvas.drawBitmap(bitmap, 0, 0, null);

                String Lat = null, Lon = null;
                // The stamp carries the last position broadcast; before the first one, Lat and Lon
                // stay null and it reads "Lat - null" / "Lon - null".
                if (latitude1 != null && longitude1 != null) {
                    Lat = Double.toString(latitude1);
                    Lon = Double.toString(longitude1);
                }

                // String concatenation never yields null, so the check below always passes and the
                // stamp is always drawn for a non-null bitmap.
                String StrLat = "Lat - " + Lat;
                String StrLon = "Lon - " + Lon;

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat stampFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");


                if (StrLat != null && StrLon != null) {
                    Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintText.setColor(Color.YELLOW);
                    paintText.setTextSize(15);
                    paintText.setStyle(Paint.Style.FILL);
                    // The black shadow behind the yellow text gives contrast on light parts of the
                    // picture.
                    paintText.setShadowLayer(10f, 10f, 10f, Color.BLACK);
                    Rect rectText = new Rect();
                    String sampleText = "";


                    // All three lines are placed relative to the height of the latitude text
                    paintText.getTextBounds(StrLat, 0, StrLat.length(), rectText);
                    sampleText = StrLat;
                    // Orientation is read from the photo field, not from the bitmap argument. The
                    // two are the same object when the call comes from onActivityResult.
                    Bitmap bmp = photo;

                    if(bmp.getWidth() > bmp.getHeight()) {
                        // Lines are spaced by a fixed 15 px in landscape (5, 20, 35 plus text
                        // height) and 20 px in portrait (5, 25, 45), measured from the latitude
                        // text height at text size 15, so they fit the camera's thumbnail.
                        newCanvas.drawText(sampleText, 5, (rectText.height() + 5), paintText);
                    } else {
                        newCanvas.drawText(sampleText,  5, rectText.height() + 5, paintText);
                    }



                    sampleText = StrLon;

                    if(bmp.getWidth() > bmp.getHeight()) {
                        newCanvas.drawText(sampleText, 5, (rectText.height() + 20), paintText);
                    } else {
                        newCanvas.drawText(sampleText,  5, rectText.height() + 25, paintText);
                    }


                    // The time line uses getDateTime's day-first format, the same format as the
                    // on-screen Data_and_time field. Example: if the latitude text bounds are 11
                    // px tall, landscape puts the three lines at y 16, 31 and 46 and portrait at
                    // 16, 36 and 56, with x at 5.
                    sampleText = getDateTime();

                    if(bmp.getWidth() > bmp.getHeight()) {
                        newCanvas.drawText(sampleText, 5, (rectText.height() + 35), paintText);
                    } else {
                        newCanvas.drawText(sampleText,  5, rectText.height() + 45, paintText);
                    }

                    if(bmp.getWidth() > bmp.getHeight()) {
                        Log.d("bmp_Width", String.valueOf(bmp.getWidth()));
                        Log.d("bmp_Height", String.valueOf(bmp.getHeight()));
                        Log.d("bmp_Orientation", "Landscap_mode");
                    } else {
                        Log.d("bmp_Width", String.valueOf(bmp.getWidth()));
                        Log.d("bmp_Height", String.valueOf(bmp.getHeight()));
                        Log.d("bmp_Orientation", "Potrait_mode");
                    }

                }

                // The stamped copy is displayed here. onActivityResult ignores the return value,
                // and the image is not among the values passed to the database insert.
                imageView_pic.setImageBitmap(newBitmap);
        }
                return newBitmap;
        }

        /**
         * Replaces the District spinner's list with the names DbHelper returns for the given
         * state. The District listener then reacts to whatever item becomes selected.
         */
        private void setDistrict(String STATE_NAME){
            adapter_district = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,dbHelper.getDistrict(STATE_NAME));
            adapter_district.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            District.setAdapter(adapter_district);
        }

        /**
         * Loads the tehsils for the district and preselects the saved tehsil name. getPosition
         * gives -1 when the name is absent, so Math.max falls back to the first item: a saved name
         * that is not in this district's list selects position 0.
         */
        private void setTehsil(String District){
            adapter_tehsil = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,dbHelper.getTehsil(District));
            adapter_tehsil.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );

            if(!Selected_Tehsil.equalsIgnoreCase("")){
                Tehsil.setAdapter(adapter_tehsil);
                Tehsil.setSelection(Math.max(adapter_tehsil.getPosition(Selected_Tehsil), 0));
            }else
            {
                Tehsil.setAdapter(adapter_tehsil);
                Tehsil.setSelection(0);
            }
        }

        /**
         * Same preselection rule as setTehsil, applied to locations filtered by tehsil, district
         * and state.
         */
        private void setLocationOnTehsilAndDistrict(String Tehsil,String District, String State){
            adapter_location = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,dbHelper.getLocationOnTehsilAndDistrict(Tehsil,District,State));
            adapter_location.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Location.setAdapter(adapter_location);

            if(!Selected_Location.equalsIgnoreCase("")){
                Location.setAdapter(adapter_location);
                Location.setSelection(Math.max(adapter_location.getPosition(Selected_Location), 0));
            }else
            {
                Location.setAdapter(adapter_location);
                Location.setSelection(0);
            }
        }

        /**
         * Loads the district's locations that have no tehsil, for when the tehsil placeholder is
         * selected. Preselection works as in setTehsil, with -1 clamped to 0.
         */
        private void setLocationOnTehsilISNull(String District){
            adapter_location = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,dbHelper.getLocationOnTehsilISNull(District));
            adapter_location.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
            Location.setAdapter(adapter_location);

            if(!Selected_Location.equalsIgnoreCase("")){
                Location.setAdapter(adapter_location);
                Location.setSelection(Math.max(adapter_location.getPosition(Selected_Location), 0));
            }else
            {
                Location.setAdapter(adapter_location);
                Location.setSelection(0);
            }
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
                getActivity().setTitle("Registration");
        }

            /**
             * Handles only PERMISSIONS_REQUEST_READ_PHONE_STATE. When the fourth result is
             * granted, it adds each active SIM's carrier name to list and logs it; index 3 is
             * phone state in permissionsRequired order. grantResults needs at least four entries,
             * or that index throws.
             */
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            switch (requestCode){
                case PERMISSIONS_REQUEST_READ_PHONE_STATE:
                    if (grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                        {
                            SubscriptionManager subscriptionManager = SubscriptionManager.from(getActivity());
                            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();


                            for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
                                CharSequence carrierName = subscriptionInfo.getCarrierName();
                                CharSequence displayName = subscriptionInfo.getDisplayName();
                                int mcc = subscriptionInfo.getMcc();
                                int mnc = subscriptionInfo.getMnc();
                                subscriptionInfo.getNumber();

                                list.add((String) carrierName);

                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                    Log.d("carrierName", "" + carrierName);
                                    Log.d("displayName", "" + displayName);
                                    Log.d("mcc", "" + mcc);
                                    Log.d("mnc", "" + mnc);
                                        // Indexes 1 and 2 are the second and third names collected
                                        // so far, so with only one SIM neither line is logged.
                                        if (list.size() > 1)
                                        {
                                            Log.d("sim1", "" + list.get(1));
                                        }
                                        if (list.size() > 2)
                                        {
                                            Log.d("sim2", "" + list.get(2));
                                        }

                            }
                        }
                    }
                    break;
            }
        }

                    /**
                     * Empty: coordinates here come from GoogleService broadcasts and GPSTracker,
                     * not from this listener.
                     */
                    @Override
                    public void onLocationChanged(android.location.Location location) {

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
         * Empty; each spinner registers its own anonymous listener instead.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {
        }

        /**
         * Formats the current time day first on a 24-hour clock. For example, day 5 of month 3 at
         * 14:07:09 gives 05/03/ followed by the year and 14:07:09.
         */
        private String getDateTime()
        {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Date date = new Date();
                return dateFormat.format(date);
        }

        /**
         * Same fields as getDateTime with day and month swapped; this is the form saved with a
         * registration.
         */
        private String getDateTimeMonthFirst()
        {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Date date = new Date();
                return dateFormat.format(date);
        }

        @Override
        public void onStart() {
                super.onStart();
                // Registers for GoogleService's position broadcasts. onResume registers the same
                // receiver again, and onPause unregisters it.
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
                // Unregistering here stops coordinate updates while the fragment is not in the
                // foreground.
                getActivity().unregisterReceiver(broadcastReceiver);
        }

        /**
         * Reads the "latutide" and "longitude" string extras as doubles. A missing extra makes
         * Double.valueOf throw NullPointerException, and text that is not a number throws
         * NumberFormatException. The values feed the photo stamp and the text views that
         * LocalRegistration submits as coordinates.
         */
        public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                latitude1 = Double.valueOf(intent.getStringExtra("latutide"));
                longitude1 = Double.valueOf(intent.getStringExtra("longitude"));
                full_address = intent.getStringExtra("address");

                txt_latitude.setText("" + latitude1);
                txt_longitude.setText("" + longitude1);
                }
        };

        /**
         * These stay null until the first broadcast arrives. Being boxed lets ProcessingBitmap
         * tell that state apart from a real zero.
         */
        Double latitude1, longitude1;


        /**
         * Copies the address text, coordinate labels, location name and address from the service's
         * bundle, then calls locationSetUp. That method shows these labels when the address text
         * is non-empty and falls back to GPSTracker when it is empty.
         */
        class AddressResultReceiver extends ResultReceiver {
            public AddressResultReceiver(Handler handler) {
                super(handler);
            }

            /**
             *  Receives data sent from FetchAddressIntentService and updates the location fields.
             */
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {

                // Store the address string or an error message sent from the intent service.
                mAddressOutput = resultData.getString("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY");
                mLatitudeLabel = resultData.getString("Lat");
                mLongitudeLabel = resultData.getString("Long");
                mLocation = resultData.getString("Location");
                mAddress = resultData.getString("Address");
                locationSetUp(10);

                // Reset the request flag.
                mAddressRequested = false;

            }
        }

        /**
         * Hands the service this fragment's result receiver and its last known location. The
         * answer arrives in AddressResultReceiver.onReceiveResult.
         */
        public void startIntentService() {
            Intent intent = new Intent(getActivity(), FetchAddressIntentService.class);

            // Pass the result receiver as an extra to the service.
            intent.putExtra("com.google.android.gms.location.sample.locationaddress.RECEIVER", mResultReceiver);
            intent.putExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA", mLastLocation);

            getActivity().startService(intent);

        }

        @Override
        public void onConnected(Bundle bundle) {
        }


        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            // Only logs the error code; no recovery is attempted.
            Log.i("googleApi", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
        }

        @Override
        public void onConnectionSuspended(int i) {
            Log.i("googleApi", "Connection suspended");
        }

        @Override
        public void onSaveInstanceState(Bundle savedInstanceState) {
        }
        /*
       * Updates fields with data stored in the bundle.
       */
        private void updateValuesFromBundle(Bundle savedInstanceState) {
            // Restores the request flag and, when an address was stored, the labels, then
            // refreshes the display through locationSetUp. Each group is read only when its key is
            // present, so a partial bundle leaves the other fields unchanged.
            if (savedInstanceState != null) {
                // Check savedInstanceState to see if the address was previously requested.
                if (savedInstanceState.keySet().contains(ADDRESS_REQUESTED_KEY)) {
                    mAddressRequested = savedInstanceState.getBoolean(ADDRESS_REQUESTED_KEY);
                }
                // Check savedInstanceState to see if the location address string was previously found
                // and stored in the Bundle.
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

        /*
           * Builds a GoogleApiClient. Uses the addApi() method to request the LocationServices
           * API.
           */
        protected synchronized void buildGoogleApiClient() {
            // Builds the client with this fragment as both callback listeners. It does not
            // connect, so onConnected can only run after a connect call.
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

        }


        /**
         * With no address text, it asks GPSTracker for a fix, passing time through, and shows it,
         * or opens the settings alert when location is unavailable. With address text, it shows
         * the stored labels. Any exception is logged and swallowed, so the caller always
         * continues.
         */
        private void locationSetUp(long time)
        {

            try {
                if (mAddressOutput.equals("")) {
                    gps = new GPSTracker(getActivity(),time);
                    // Check if GPS enabled
                    if (gps.canGetLocation()) {

                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();

                        txt_latitude.setText("" + latitude);
                        txt_longitude.setText("" + longitude);
                        location_name = gps.getLocation_name();
                        string_local_address = gps.getLocal_address();

                    } else {
                        gps.showSettingsAlert();
                    }
                }else {

                    txt_latitude.setText(mLatitudeLabel);
                    txt_longitude.setText(mLongitudeLabel);
                    location_name = mLocation;
                }
            }
            catch (Exception ex) {
                Log.e("LocationError", ex.toString());
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_take_a_photo:
                    takePic();
                    break;
            }

        }

        /**
         * Validates the form, inserts one row through DbHelper and, on success, resets the form
         * and starts the server send. Coordinates come from the text views, so they are whatever
         * the last broadcast or locationSetUp displayed.
         */
        public void LocalRegistration() {

            // The saved tehsil and location preselections are cleared before validation, so even a
            // rejected submit forgets them.
            SharedPreferences settings = getActivity().getSharedPreferences("SelectedTehsil", Context.MODE_PRIVATE);
            settings.edit().clear().apply();
            SharedPreferences settings2 = getActivity().getSharedPreferences("SelectedLocation", Context.MODE_PRIVATE);
            settings2.edit().clear().apply();

            String latitude = txt_latitude.getText().toString().trim();
            String longitude = txt_longitude.getText().toString().trim();
            // This stores the MM/dd/yyyy stamp of the submit, not the dd/MM/yyyy text on screen.
            // For day 5 of month 3 the screen shows "05/03/…" but the row gets "03/05/…".
            data_formate = getDateTimeMonthFirst();
            String data_and_time = data_formate;
            String barcode = barcode_number.getText().toString().trim();
            String session_state = Session_State.trim();
            String datalogger_IMEI = Datalogger_IMEI.getText().toString().trim();
            String mobile_num = mobile_number.getText().toString().trim();

            // Every check must pass: IMEI exactly 15 characters and mobile exactly 10 (length
            // only), placeholders replaced, a SIM chosen and a project picked. For example, a
            // 14-character IMEI fails here and reaches the "15 Digit IMEI" message below.
            if (latitude.length() > 0 && longitude.length() > 0 && data_and_time.length() > 0 && barcode.length() > 0 && session_state.length() > 0  && !district.equalsIgnoreCase("SELECT DISTRICT") && !location.equalsIgnoreCase("SELECT LOCATION") && !modem_version.equalsIgnoreCase("SELECT VERSION") && datalogger_IMEI.length() == 15 && mobile_num.length() == 10 && Sim_card.length() > 0 && Compay_type != null) {
                // The insert returns the new row index; only values above 0 are treated as
                // success.
                long long_insert_row_index = dbHelper.insertRegistration(login_id, latitude, longitude, data_and_time, barcode, Compay_type, session_state, district, tehsil, location, datalogger_IMEI, mobile_num,Sim_card, modem_version);
                Log.d("long_insert_row_index", String.valueOf(long_insert_row_index));

                // On success the inputs go back to their first entries and the barcode field is
                // hidden until the next scan. Compay_type keeps its value, because its listener
                // ignores the placeholder.
                if (long_insert_row_index > 0) {
                    barcode_number.setText("");
                    aws_Compay_type.setSelection(0);
                    District.setSelection(0);
                    Tehsil.setSelection(0);
                    Location.setSelection(0);
                    Datalogger_IMEI.setText("");
                    mobile_number.setText("");
                    sim.setSelection(0);
                    Modem_version.setSelection(0);
                    barcode_number.setVisibility(View.GONE);
                    Tehsil.setVisibility(View.VISIBLE);

                        // The send is started only after the local row has been inserted
                        // successfully.
                        new CommonServerSenderHelper(getActivity()).registartionPostTest();

                    Toast.makeText(getActivity(), "Successfully Submitted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(),"Error while inserting data",Toast.LENGTH_LONG).show();
                }

            }else if(latitude.length() <= 0 && longitude.length() <= 0){
                // Shown only when both coordinates are empty. The checks below are tried in order,
                // and only the first failing field's message is shown.
                Toast.makeText(getActivity(), "Please Wait for Latitude and Longitude", Toast.LENGTH_LONG).show();
            } else if(data_and_time.length() <= 0){
                Toast.makeText(getActivity(), "Date and Time Error", Toast.LENGTH_LONG).show();
            }
            else if (barcode.length() <= 0){
                Toast.makeText(getActivity(), "Please Scan Barcode", Toast.LENGTH_LONG).show();
            }
            else if (session_state.length() <= 0){
                Toast.makeText(getActivity(), "State not find", Toast.LENGTH_LONG).show();
            }else if(district.equalsIgnoreCase("SELECT DISTRICT")){
                Toast.makeText(getActivity(), "Please select district", Toast.LENGTH_LONG).show();
            }else if (location.equalsIgnoreCase("SELECT LOCATION"))
            {
                Toast.makeText(getActivity(), "Please select location", Toast.LENGTH_LONG).show();
            }
            else if (modem_version.equalsIgnoreCase("SELECT VERSION")){
                Toast.makeText(getActivity(), "Please select modem version", Toast.LENGTH_LONG).show();
            }
            else if (datalogger_IMEI.length() != 15){
                Toast.makeText(getActivity(), "Please Enter 15 Digit IMEI Number", Toast.LENGTH_LONG).show();
            }
            else if (mobile_num.length() != 10){
                Toast.makeText(getActivity(), "Please Enter 10 Digit Mobile Number", Toast.LENGTH_LONG).show();
            }
            else if (Sim_card.length() <= 0)
            {
                Toast.makeText(getActivity(), "Please Select SIM name", Toast.LENGTH_LONG).show();
            }
            else if (Compay_type == null || Compay_type.equalsIgnoreCase("SELECT PROJECT NAME"))
            {
                Toast.makeText(getActivity(), "Please select company", Toast.LENGTH_LONG).show();
            }

        }

}
