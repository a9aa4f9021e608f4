/*
 * Provides the screen for recording one weather-station installation: it collects a scanned
 * barcode, a camera photo, the current position and a set of spinner choices, then saves them as
 * one database row. Position values arrive through broadcasts from GoogleService and are written
 * into the latitude and longitude text views and fields. The submit step reads those views and
 * fields. District, tehsil and location spinners form a cascade filled from DbHelper, so each
 * selection rebuilds the next list. The last tehsil, location and barcode are kept in three
 * preference files, which lets them be restored when the view is rebuilt. A successful submit
 * clears those files and resets the form. The photo is stored with a yellow overlay giving
 * latitude, longitude and time. That overlay is drawn again at submit time from the raw thumbnail
 * held in photo.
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
 * A simple {@link Fragment} subclass.
 */
@SuppressWarnings("ResourceType")
public class New_Installation extends Fragment implements LocationListener,android.widget.AdapterView.OnItemSelectedListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {
    /**
     * Inflated layout; every view lookup in onCreateView goes through it.
     */
    View rootview;
    private GPSTracker gps;
    Geocoder geocoder;
    String data_formate;
    String provider;
    LocationManager locationManager;
    /**
     * Boxed so they stay null until the first position broadcast. Only broadcastReceiver sets
     * them, and ProcessingBitmap reads them for the photo overlay.
     */
    Double latitude,longitude;
    TextView Unit_name,txt_latitude,txt_longitude,Data_and_time,State1;
    EditText barcode_number,Datalogger_IMEI,mobile_number;
    Spinner sim,State,District,Tehsil,Location,aws_Compay_type,Modem_version;
    Spinner spinner;
    RadioGroup company_type;
    RadioButton radioButton,radioNCML,radioOTHER;
    Button scan,button_take_a_photo,button_submit;
    private ArrayAdapter<String> adapter_state,adapter_district,adapter_tehsil,adapter_location;
    RelativeLayout relativeLayout;
    TextView barcode1;
    String mComp;
    String full_address,full_unit_name;
    boolean boolean_permission;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Raw camera thumbnail without the overlay. It is null until a picture is taken and again
     * after a successful submit, and submit refuses to save while it is null.
     */
    private Bitmap photo;
    /**
     * Request code that lets onActivityResult tell a camera result apart from a barcode-scan
     * result.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int BARCODE = 1999;
    /**
     * Order matters. onCreateView checks each index separately, onRequestPermissionsResult reads
     * grantResults[3] as the phone-state result, and only index 0 is recorded in permissionStatus.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,  Manifest.permission.READ_PHONE_STATE};
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Preference file in which onCreateView marks the camera permission as requested.
     */
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    /**
     * Carrier names appended by onRequestPermissionsResult; nothing in this class clears it, so
     * entries pile up across callbacks.
     */
    List<String> list = new ArrayList<>();
    /**
     * Bundle keys that updateValuesFromBundle looks for before it restores the address state.
     */
    protected static final String ADDRESS_REQUESTED_KEY = "address-request-pending";
    protected static final String LOCATION_ADDRESS_KEY = "location-address";
    protected Location mLastLocation;
    protected boolean mAddressRequested;
    /**
     * These strings are filled by AddressResultReceiver or from a saved bundle. locationSetUp uses
     * an empty mAddressOutput to choose between a fresh GPS fix and these stored labels.
     */
    protected String mLocation = "";
    protected String mAddress = "";
    protected String mLatitudeLabel = "";
    protected String mLongitudeLabel = "";
    protected String mAddressOutput = "";
    /**
     * Handed to FetchAddressIntentService by startIntentService so the lookup can reply to this
     * fragment.
     */
    private AddressResultReceiver mResultReceiver;
    private String location_name;
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 999;
    private static final int REQUEST_PERMISSIONS = 100;
    private DbHelper dbHelper;
    /**
     * State passed to setDistrict when the view is created; it decides which districts the first
     * spinner shows.
     */
    public String STATE_NAME = "";
    public String result = "";
    SharedPreferences sharedPreferences;
    /**
     * Three separate preference files holding the last chosen tehsil, the last chosen location and
     * the last scanned barcode. They let a rebuilt view restore those values, and
     * LocalNew_Installation clears all three.
     */
    private SharedPreferences SessionTehsil, SessionLocation,SessionBarcode;
    String login_id;
    /**
     * Snapshots read once in onCreateView. setTehsil and the two location setters use them to
     * reselect an entry by its text.
     */
    String Selected_Tehsil,Selected_Location,Scanedbarcode;
    private String string_local_address,codeFormat,codeContent;
    private ImageView imageView_pic;
    public String EMP_ID,downloadedDatetime;
    /**
     * State from the login preferences. It is saved as the record's state, while the State1 text
     * (from DbHelper) is what filters locations.
     */
    String Session_State;
    public New_Installation() {
        // Required empty public constructor
    }
    /**
     * Builds the form in a fixed order. The preference snapshots are read first so they exist
     * before any spinner is filled. The location service is started and the district list is
     * loaded. Spinner listeners are attached afterwards; a Spinner reports its initial selection
     * after layout, so these listeners still receive the first district and tehsil selections and
     * go on to fill the cascade. The permission request comes last.
     */
    @SuppressLint("MissingPermission")
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_installation, container, false);
        // Read before setDistrict and before the listeners run, because setTehsil and the location
        // setters compare against these snapshots.
        SessionTehsil=getActivity().getSharedPreferences("SelectedTehsil", Context.MODE_PRIVATE);
        SessionLocation=getActivity().getSharedPreferences("SelectedLocation", Context.MODE_PRIVATE);
        SessionBarcode=getActivity().getSharedPreferences("ScanBarcode", Context.MODE_PRIVATE);
        Scanedbarcode=SessionBarcode.getString("ScanedBarcode", "");
        Selected_Tehsil=SessionTehsil.getString("SpinnerTehsilSelection", "");
        Selected_Location=SessionLocation.getString("SpinnerLocationSelection", "");
        // One shared database helper from AppController, used for the spinner lists, the state
        // name and the final insert.
        dbHelper=AppController.getDatabaseInstance();
        Intent NewIntent=new Intent(getActivity(),GoogleService.class);
        // GoogleService sends the position broadcasts that broadcastReceiver handles once it is
        // registered in onStart or onResume.
        getActivity().startService(NewIntent);
        permissionStatus=getActivity().getSharedPreferences("permissionStatus",Context.MODE_PRIVATE);
        sharedPreferences = getActivity().getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        relativeLayout=(RelativeLayout) rootview.findViewById(R.id.barcode_container);
        barcode_number=(EditText)rootview.findViewById(R.id.barcode_number);
        Datalogger_IMEI=(EditText)rootview.findViewById(R.id.Datalogger_IMEI);
        mobile_number=(EditText)rootview.findViewById(R.id.mobile_number);
        Unit_name=(TextView) rootview.findViewById(R.id.Unit_name);
        sim=(Spinner)rootview.findViewById(R.id.Sim);
        barcode1=(TextView)rootview.findViewById(R.id.barcode1);
        State=(Spinner)rootview.findViewById(R.id.State);
        District=(Spinner)rootview.findViewById(R.id.District);
        Tehsil=(Spinner)rootview.findViewById(R.id.Tehsil);
        Location=(Spinner)rootview.findViewById(R.id.Location);
        aws_Compay_type=(Spinner)rootview.findViewById(R.id.aws_Compay_type);
        imageView_pic=(ImageView)rootview.findViewById(R.id.image_view);
        Modem_version=(Spinner)rootview.findViewById(R.id.Modem_version);
        button_take_a_photo=(Button)rootview.findViewById(R.id.button_take_a_photo);
        txt_latitude = (TextView) rootview.findViewById(R.id.latitude);
        txt_longitude = (TextView) rootview.findViewById(R.id.longitude);
        State1=(TextView)rootview.findViewById(R.id.State1);
        // This text is passed as the state argument when locations are looked up by tehsil and
        // district.
        State1.setText(dbHelper.getStateName());
        Log.d("Login State:",State1.getText().toString().trim());
        // The barcode field is shown only when a saved scan exists; otherwise it stays hidden
        // until a scan succeeds.
        if (!Scanedbarcode.equalsIgnoreCase("")){
            barcode_number.setVisibility(View.VISIBLE);
            barcode_number.setText(Scanedbarcode);
        }else {
            barcode_number.setVisibility(View.GONE);
            barcode_number.setText("");
        }
        // emp_state becomes the record's state and emp_number its login id; both fall back to an
        // empty string when missing.
        Session_State = sharedPreferences.getString("emp_state", "");
        login_id = sharedPreferences.getString("emp_number", "");
        radioNCML=(RadioButton)rootview.findViewById(R.id.rdb_ncml);
        radioOTHER=(RadioButton)rootview.findViewById(R.id.rdb_other);
        // Setting the district adapter starts the cascade: the District listener fills tehsils,
        // and the Tehsil listener fills locations.
        setDistrict(STATE_NAME);
        Data_and_time=(TextView)rootview.findViewById(R.id.Data_and_time);
        // The label shows the day-first time of opening, while the stored value uses the
        // month-first pattern and is refreshed again at submit.
        Data_and_time.setText(getDateTime());
        data_formate=getDateTimeMonthFirst();
        Log.d("data_formate",data_formate);
        button_submit=(Button)rootview.findViewById(R.id.button_submit);

        // Tapping the barcode area opens the ZXing scanner. Its result comes back through
        // onActivityResult.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // use this object for chaining methods
                // forSupportFragment delivers the scan result to this fragment's onActivityResult
                // rather than the activity's.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(New_Installation.this);
                // Limits scanning to the one-dimensional barcode families.
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
                // use this method to set Scan message
                integrator.setPrompt("Scan a Bar Code");
                integrator.setResultDisplayDuration(0);
                integrator.setWide(); // Wide scanning rectangle,
                // may work not well with all
                // devices. Use with
                // setCameraId
                integrator.setCameraId(0);
                // use this method to start, intitiate or
                // launch Bar Code Scanner
                integrator.initiateScan();
            }
        });

        // A real district choice rebuilds the tehsil list for that district and restores the saved
        // tehsil if it is present. If the tehsil then selected is the literal text null, the
        // tehsil spinner is hidden.
        District.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (!District.getSelectedItem().toString().equalsIgnoreCase("SELECT DISTRICT")) {
                    setTehsil(District.getSelectedItem().toString().trim());
                    if (Tehsil.getSelectedItem().toString().trim().equalsIgnoreCase("null")){
                        Tehsil.setVisibility(View.GONE);
                    }else {
                        Tehsil.setVisibility(View.VISIBLE);
                    }

                }else {
                    if (!District.getSelectedItem().toString().equalsIgnoreCase("SELECT DISTRICT")&&Tehsil.getSelectedItem().toString().equalsIgnoreCase("SELECT TEHSIL")){
                        setLocationOnTehsilISNull(District.getSelectedItem().toString().trim());
                    }}

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        // A real tehsil loads the locations matching tehsil, district and the State1 state. The
        // placeholder instead loads locations by district alone once a district is chosen. Every
        // selection, placeholder included, overwrites the saved tehsil.
        Tehsil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (!Tehsil.getSelectedItem().toString().equalsIgnoreCase("SELECT TEHSIL")){
                    setLocationOnTehsilAndDistrict(Tehsil.getSelectedItem().toString().trim(),District.getSelectedItem().toString().trim(),State1.getText().toString().trim());
                    Tehsil.setSelection(Tehsil.getSelectedItemPosition());
                    Location.setSelection(Location.getSelectedItemPosition());

                }
                else{
                    if (!District.getSelectedItem().toString().equalsIgnoreCase("SELECT DISTRICT")&&Tehsil.getSelectedItem().toString().equalsIgnoreCase("SELECT TEHSIL")){
                        setLocationOnTehsilISNull(District.getSelectedItem().toString().trim());
                    }}

                //Storing Selected Spinner Value to Shared Preference.
                SharedPreferences.Editor editor=SessionTehsil.edit();
                // The saved text is the one setTehsil later looks up with getPosition, so it must
                // match an adapter entry exactly.
                editor.putString("SpinnerTehsilSelection",Tehsil.getSelectedItem().toString());
                editor.commit();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Saves every location selection so that setLocationOnTehsilAndDistrict or
        // setLocationOnTehsilISNull can reselect it after the list is rebuilt.
        Location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                //Storing Selected Spinner Value to Shared Preference.
                SharedPreferences.Editor editor=SessionLocation.edit();
                editor.putString("SpinnerLocationSelection",Location.getSelectedItem().toString());
                editor.commit();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Routed to this fragment's onClick, which dispatches on the view id.
        button_take_a_photo.setOnClickListener(this);

        // The submit button validates the form, then saves it.
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalNew_Installation();
            }
        });

        // Code for Runtime Permission Request......
        if (ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[2]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[3]) != PackageManager.PERMISSION_GRANTED) {
            // The rationale dialog appears only when the system reports that one should be shown.
            // Otherwise the permissions are requested at once.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[1])
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[2])
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[3])) {
                //Show Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The dialog only explains the request. Pressing Grant makes the same
                // four-permission request that the else branch makes directly, while Cancel
                // requests nothing.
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

            // Runs on both branches, even when the dialog is cancelled, so the flag means the
            // request was started, not that it was granted.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissionsRequired[0], true);
            editor.commit();
        }

        return rootview;
    }

    // Take Picture.
    public void takePic() {
        // Without an output location the camera app returns only a small thumbnail, found in the
        // result's data extra.
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra("android.intent.extra.screenOrientation" ,0);
        // Using the fragment's startActivityForResult delivers the result to this fragment's
        // onActivityResult with CAMERA_REQUEST.
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }
    /**
     * Camera and scanner results both arrive here. The camera code is checked first so that a
     * photo is never taken for a scan. Any other result that is not a successful scan hides the
     * barcode field and asks for a rescan. A cancelled camera result falls through every branch
     * and changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode,resultCode, intent);
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // Keeps the thumbnail without an overlay; the stored image is drawn again from it at
            // submit.
            photo = (Bitmap) intent.getExtras().get("data");

            // The returned bitmap is discarded here; the call only shows a preview with the
            // current position and time in imageView_pic.
            ProcessingBitmap(photo);
            Toast.makeText(getActivity(), "Successfully capture image.", Toast.LENGTH_LONG).show();
        } else if (scanningResult != null && resultCode == Activity.RESULT_OK) {
            codeContent = scanningResult.getContents();
            codeFormat = scanningResult.getFormatName();
            // A scan whose content is the literal text null leaves the field and the saved barcode
            // unchanged.
            if (!codeContent.equalsIgnoreCase("null")){

                barcode_number.setVisibility(View.VISIBLE);
                barcode_number.setText(codeContent);

                //Storing Scanned Barcode to Shared Preference.
                SharedPreferences.Editor editor=SessionBarcode.edit();
                // Saved so that a rebuilt view shows the barcode again; LocalNew_Installation
                // clears it.
                editor.putString("ScanedBarcode",codeContent);
                editor.commit();

            }
        } else if (requestCode != CAMERA_REQUEST) {
            barcode_number.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please Scan Barcode Again", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Compresses the bitmap into memory with the given format and quality, then decodes it again.
     * The result therefore carries that format's compression loss, and it is null if the bytes
     * cannot be decoded.
     */
    private static Bitmap codec(Bitmap src, Bitmap.CompressFormat format,
                                int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        src.compress(format, quality, os);

        byte[] array = os.toByteArray();
        return BitmapFactory.decodeByteArray(array, 0, array.length);
    }

    /**
     * Returns a new bitmap of the same size with the position and time drawn on it and shows it in
     * imageView_pic. The input is left untouched. A null input returns null and leaves the image
     * view as it was.
     */
    private Bitmap ProcessingBitmap(Bitmap bitmap){

        Bitmap newbitmap;
        if (bitmap == null) {
            newbitmap = null;
        } else {
            Bitmap.Config config = bitmap.getConfig();
            // Some bitmaps report no config; ARGB_8888 is used so that createBitmap still gets a
            // valid one.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            newbitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    config);
            // Drawing goes onto the copy, which is why the raw photo can be overlaid again later
            // with newer values.
            Canvas newCanvas = new Canvas(newbitmap);

            newCanvas.drawBitmap(bitmap, 0, 0, null);


            // The overlay carries the last position broadcast; before the first one it reads
            // "Lat - null" and "Lon - null".
            String Lat = null, Lon = null;
            if(latitude != null && longitude != null){
                Lat = Double.toString(latitude);
                Lon = Double.toString(longitude);
            }
            String StrLat = "Lat - "+Lat;
            String StrLon = "Lon - "+Lon;
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");
            if (StrLat != null && StrLon != null) {
                Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintText.setColor(Color.YELLOW);
                paintText.setTextSize(15);
                paintText.setStyle(Paint.Style.FILL);
                paintText.setShadowLayer(10f, 10f, 10f, Color.BLACK);
                Rect rectText = new Rect();
                // Only the latitude line's height is measured, and all three baselines are offset
                // from it. With a height of 11, landscape baselines fall at 16, 31 and 46 and
                // portrait baselines at 16, 36 and 56.
                paintText.getTextBounds(StrLat, 0, StrLat.length(), rectText);

                // Orientation is taken from the photo field, not the bitmap argument; both callers
                // pass photo, so they agree.
                Bitmap bmp = photo;

                if (bmp.getWidth() > bmp.getHeight()) {

                    newCanvas.drawText(StrLat, 5, rectText.height()+5, paintText);
                    newCanvas.drawText(StrLon, 5, rectText.height()+20, paintText);
                    newCanvas.drawText(getDateTime(), 5, rectText.height()+35, paintText);
                    Log.d("bmp_Width", String.valueOf(bmp.getWidth()));
                    Log.d("bmp_Height", String.valueOf(bmp.getHeight()));
                    Log.d("bmp_Orientation", "Landscap_mode");

                }else {

                    newCanvas.drawText(StrLat, 5, rectText.height()+5, paintText);
                    newCanvas.drawText(StrLon, 5, rectText.height()+25, paintText);
                    newCanvas.drawText(getDateTime(), 5, rectText.height()+45, paintText);
                    Log.d("bmp_Width", String.valueOf(bmp.getWidth()));
                    Log.d("bmp_Height", String.valueOf(bmp.getHeight()));
                    Log.d("bmp_Orientation", "Potrait_mode");

                }
            }
            // Side effect on every call, including the one made during submit.
            imageView_pic.setImageBitmap(newbitmap);
        }

        return newbitmap;
    }

    /**
     * Replacing the adapter resets the district selection, which in turn runs the District
     * listener for the new list.
     */
    private void setDistrict(String State_name) {

        adapter_district = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, dbHelper.getDistrict(State_name));
        adapter_district.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        District.setAdapter(adapter_district);
    }


    /**
     * Rebuilds the tehsil list for one district from DbHelper. The saved tehsil is reselected when
     * present, and the change of selection fires the Tehsil listener, which loads the locations.
     */
    private void setTehsil(String District_Name) {

        adapter_tehsil = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, dbHelper.getTehsil(District_Name));
        adapter_tehsil.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (!Selected_Tehsil.equalsIgnoreCase("")) {
            Tehsil.setAdapter(adapter_tehsil);
            // getPosition returns -1 when the saved tehsil is not in this district's list; the
            // first entry is selected then. The saved value survives across districts until a
            // submit clears it.
            Tehsil.setSelection(Math.max(adapter_tehsil.getPosition(Selected_Tehsil), 0));
        } else {
            Tehsil.setAdapter(adapter_tehsil);
            Tehsil.setSelection(0);
        }
    }

    /**
     * Lists locations that match all three of tehsil, district and state, for the case where a
     * real tehsil is chosen.
     */
    private void  setLocationOnTehsilAndDistrict(String spinnerItem,String District,String State){
        adapter_location = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, dbHelper.getLocationOnTehsilAndDistrict(spinnerItem,District,State));
        adapter_location.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Location.setAdapter(adapter_location);
        // A previously chosen location is restored by its text. If it is absent from the new list,
        // getPosition yields -1 and the first entry is selected.
        if (!Selected_Location.equalsIgnoreCase("")) {
            Location.setAdapter(adapter_location);
            Location.setSelection(Math.max(adapter_location.getPosition(Selected_Location), 0));
        }else {
            Location.setAdapter(adapter_location);
            Location.setSelection(0);
        }

    }

    /**
     * Lists locations for a district alone, used when the tehsil spinner still shows its
     * placeholder. The saved location is restored the same way as in
     * setLocationOnTehsilAndDistrict.
     */
    private void  setLocationOnTehsilISNull(String spinnerItem){
        adapter_location = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, dbHelper.getLocationOnTehsilISNull(spinnerItem));
        adapter_location.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Location.setAdapter(adapter_location);
        if (!Selected_Location.equalsIgnoreCase("")) {
            Location.setAdapter(adapter_location);
            Location.setSelection(Math.max(adapter_location.getPosition(Selected_Location), 0));
        }else {
            Location.setAdapter(adapter_location);
            Location.setSelection(0);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the host activity's title each time the view is created.
        getActivity().setTitle("Installation");

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    // Get Current Time and Date.
    private String getDateTime() {
        // Day-first, 24-hour time used for the on-screen label and the photo overlay.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    private String getDateTimeMonthFirst() {
        // Month-first, 24-hour time; this is the form written to the database.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        return dateFormat.format(new Date());
    }

    // Location Tracing code...........
    @Override
    public void onLocationChanged(Location location) {
        final String msg = "Accuracy: " + location.getAccuracy();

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
     * Handles position broadcasts from GoogleService. The extras arrive as strings, and the
     * latitude is read under the key latutide exactly as spelled. Double.valueOf throws if either
     * extra is missing or not numeric.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            latitude=Double.valueOf(intent.getStringExtra("latutide"));
            longitude=Double.valueOf(intent.getStringExtra("longitude"));
            full_address=intent.getStringExtra("address");
            // Submit reads these text views, so the saved coordinates are the most recent ones
            // displayed.
            txt_latitude.setText(""+ latitude);
            txt_longitude.setText("" + longitude);
        }
    };

    @Override
    public void onStart() {

        super.onStart();

        // Registers for GoogleService's action so that position updates reach this fragment.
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
        // Stops delivery while the fragment is paused; onResume registers the receiver again.
        getActivity().unregisterReceiver(broadcastReceiver);
    }
    /**
     * SubscriptionManager exists only from API 22, hence the annotation. For
     * PERMISSIONS_REQUEST_READ_PHONE_STATE it reads index 3, the READ_PHONE_STATE slot in
     * permissionsRequired. It then walks the active SIM subscriptions, appending each carrier name
     * to list and logging the details.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            if (grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(getActivity());
                List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                for (SubscriptionInfo subscriptionInfo : subscriptionInfoList)
                {

                    CharSequence carrierName = subscriptionInfo.getCarrierName();
                    CharSequence displayName = subscriptionInfo.getDisplayName();
                    int mcc = subscriptionInfo.getMcc();
                    int mnc = subscriptionInfo.getMnc();
                String number = subscriptionInfo.getNumber();
                    list.add((String) carrierName);

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    Log.d("carrierName","" + carrierName);
                    Log.d("displayName","" + displayName);
                    Log.d("mcc","" + mcc);
                    Log.d("mnc","" + mnc);
                    // Logs the second and third entries of the whole list, which can include names
                    // from earlier callbacks.
                    if (list.size() > 1) {
                        Log.d("sim1","" +  list.get(1));
                    }
                    if (list.size() > 2) {
                        Log.d("sim2","" +  list.get(2));
                    }
                }

            }
        }
    }
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Returns early when neither fine nor coarse location access is granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }


    }
    /**
     * Receives address lookups on the handler given to it. It copies the reply's strings into the
     * m fields, then calls locationSetUp, which shows the stored labels whenever the address text
     * is non-empty.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Display the address string
            // or an error message sent from the intent service.
            mAddressOutput = resultData.getString("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY");
            mLatitudeLabel=resultData.getString("Lat");
            mLongitudeLabel=resultData.getString("Long");
            mLocation=resultData.getString("Location");
            mAddress=resultData.getString("Address");

            locationSetUp(10);

            // Reset.
            mAddressRequested = false;
        }
    }
    /**
     * Sends mLastLocation and mResultReceiver to FetchAddressIntentService; its reply comes back
     * through AddressResultReceiver.
     */
    public void startIntentService() {
        Intent intent = new Intent(getActivity(), FetchAddressIntentService.class);
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.RECEIVER", mResultReceiver);
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA", mLastLocation);


        getActivity().startService(intent);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("googleApi", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }
    @Override
    public void onConnectionSuspended(int i) {
        Log.i("googleApi", "Connection suspended");


    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    /**
     * Restores the pending-request flag and the address labels from a saved bundle, but only for
     * keys that are present. locationSetUp runs only when the address key is found.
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
                mLatitudeLabel=savedInstanceState.getString("Lat");
                mLongitudeLabel=savedInstanceState.getString("Long");
                mLocation=savedInstanceState.getString("Location");
                mAddress=savedInstanceState.getString("Add");
                locationSetUp(10);
            }

        }
    }
    /**
     * Builds a Location Services client with this fragment as both connection callbacks; the
     * client is not connected here.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }
    /**
     * With no resolved address it creates a GPSTracker with the given minimum time and shows its
     * fix, or asks for location to be enabled. Otherwise it shows the stored labels. Any exception
     * is only logged, and the text views keep their previous values.
     */
    private void locationSetUp(long Mintime) {

        try {
            if(mAddressOutput.equals("")){

                gps = new GPSTracker(getActivity(),Mintime);

                // check if GPS enabled
                if (gps.canGetLocation()) {

                    // These locals hide the fields, so the photo overlay keeps using the last
                    // broadcast position, not this fix.
                    double latitude = gps.getLatitude();
                    double longitude = gps.getLongitude();
                    txt_latitude.setText("" + latitude);
                    txt_longitude.setText("" + longitude);
                    location_name=gps.getLocation_name();
                    string_local_address=gps.getLocal_address();

                }else{
                    // can't get location
                    // GPS or Network is not enabled
                    // Ask user to enable GPS/network in settings
                    gps.showSettingsAlert();
                }


            }
            else {
                txt_latitude.setText(mLatitudeLabel);
                txt_longitude.setText(mLongitudeLabel);
                location_name=mLocation;
            }

        }catch (Exception ex){

            Log.e("LocationError",""+ex.toString());
        }


    }

    @Override
    public void onClick(View view) {
        // Only the photo button is routed here, and it opens the camera.
        switch (view.getId()) {
            case R.id.button_take_a_photo:
                takePic();
                break;
            default:
                //Nothing to do
                break;
        }
    }

    /**
     * Clears the three saved selections before validating, so they are forgotten even when
     * validation fails. Selected_Tehsil and Selected_Location still hold the values read when the
     * view was created. The state comes from Session_State, not State1.
     */
    public void LocalNew_Installation(){

        getActivity().getSharedPreferences("SelectedTehsil", Context.MODE_PRIVATE).edit().clear().apply();
        getActivity().getSharedPreferences("SelectedLocation", Context.MODE_PRIVATE).edit().clear().apply();
        getActivity().getSharedPreferences("ScanBarcode", Context.MODE_PRIVATE).edit().clear().apply();


        String Latitude = txt_latitude.getText().toString().trim();
        String Longitude = txt_longitude.getText().toString().trim();
        // This uses the month-first timestamp of the submit.
        data_formate=getDateTimeMonthFirst();
        String Date_and_time =data_formate;
        String Barcode_number = barcode_number.getText().toString().trim();
        String Current_state = Session_State.trim();
        String Current_district= District.getSelectedItem().toString().trim();
        String Current_tehsil=Tehsil.getSelectedItem().toString().trim();
        String location =Location.getSelectedItem().toString().trim();
        String Datalogger_imei = Datalogger_IMEI.getText().toString().trim();
        String Mobile_no = mobile_number.getText().toString().trim();
        String Sim_name = sim.getSelectedItem().toString().trim();
        String Company_name = aws_Compay_type.getSelectedItem().toString().trim();
        String Modem_version_name = Modem_version.getSelectedItem().toString().trim();



        // Every field must pass in one check. IMEI and mobile number are checked only by length,
        // exactly 15 and 10 characters, so a 14-character IMEI fails. Tehsil is not checked at
        // all.
        if (Latitude.length() > 0 && Longitude.length() > 0 && Date_and_time.length() > 0&&Barcode_number.length()>0 && !Company_name.equalsIgnoreCase("SELECT PROJECT NAME") && Current_state.length()>0 && !Current_district.equalsIgnoreCase("SELECT DISTRICT") && !location.equalsIgnoreCase("SELECT LOCATION") && Datalogger_imei.length()==15 && Mobile_no.length()==10 && !Modem_version_name.equalsIgnoreCase("SELECT VERSION") && !Sim_name.equalsIgnoreCase("SELECT SIM NAME") && photo != null) {
            long long_insert_row_index = 0;
            // The overlay is drawn again at submit time, so the stored image shows the current
            // position and time. A row index greater than zero counts as success.
            long_insert_row_index = dbHelper.insertNewInstallation(login_id, Latitude,Longitude,Date_and_time,Barcode_number,Company_name,Current_state,Current_district,Current_tehsil,location,Datalogger_imei,Mobile_no,Sim_name,Modem_version_name,ProcessingBitmap(photo));
            Log.d("long_insert_row_index",String.valueOf(long_insert_row_index));

            if (long_insert_row_index > 0) {
                barcode_number.setText("");
                barcode_number.setVisibility(View.GONE);
                Tehsil.setVisibility(View.VISIBLE);
                // Returning the district to its first entry goes through the District listener and
                // rebuilds the tehsil list.
                District.setSelection(0);
                Tehsil.setSelection(0);
                Location.setSelection(0);
                Datalogger_IMEI.setText("");
                mobile_number.setText("");
                sim.setSelection(0);
                Modem_version.setSelection(0);
                imageView_pic.setImageBitmap(null);
                photo = null;
                aws_Compay_type.setSelection(0);
                // The upload step runs only after a successful local insert.
                CommonServerSenderHelper commonServerSenderHelper = new CommonServerSenderHelper(getActivity());
                commonServerSenderHelper.newInstallationPostTest();
                Toast.makeText(getActivity(), "Successfully Submitted", Toast.LENGTH_LONG).show();

            } else {

                Toast.makeText(getActivity(), "Error while inserting data", Toast.LENGTH_LONG).show();
            }
            return;
        }
        // check All are filled
        if (Latitude.length() <= 0 && Longitude.length() <= 0) {

            Toast.makeText(getActivity(), "Please Wait for Latitude and Longitude", Toast.LENGTH_LONG).show();
            return;

        }

        if (Date_and_time.length() <= 0) {
            Toast.makeText(getActivity(), "Date and Time Error", Toast.LENGTH_LONG).show();
            return;
        }

        if (Barcode_number.length() <= 0) {
            Toast.makeText(getActivity(), "Please Scan Barcode", Toast.LENGTH_LONG).show();
            return;
        }
        if(Current_state.length() <= 0){
            Toast.makeText(getActivity(), "State not find", Toast.LENGTH_LONG).show();
            return;
        }
        if (Current_district.equalsIgnoreCase("SELECT DISTRICT")){
            Toast.makeText(getActivity(), "Please select district", Toast.LENGTH_LONG).show();
            return;
        }
        if (location.equalsIgnoreCase("SELECT LOCATION")){
            Toast.makeText(getActivity(), "Please select location", Toast.LENGTH_LONG).show();
            return;
        }
        if (Modem_version_name.equalsIgnoreCase("SELECT VERSION")){
            Toast.makeText(getActivity(), "Please select modem version", Toast.LENGTH_LONG).show();
            return;
        }

        if (Datalogger_imei.length() != 15 ) {
            Toast.makeText(getActivity(), "Please Enter 15 Digit IMEI Number", Toast.LENGTH_LONG).show();
            return;
        }
        if (Mobile_no.length() != 10) {
            Toast.makeText(getActivity(), "Please Enter 10 Digit Mobile Number", Toast.LENGTH_LONG).show();
            return;
        }
        if (Sim_name.equalsIgnoreCase("SELECT SIM NAME")) {
            Toast.makeText(getActivity(), "Please Select SIM name", Toast.LENGTH_LONG).show();
            return;
        }
        if (Company_name.equalsIgnoreCase("SELECT PROJECT NAME")){
            Toast.makeText(getActivity(), "Please project company", Toast.LENGTH_LONG).show();
            return;
        }
        if (photo==null){
            Toast.makeText(getActivity(), "Please Click Picture", Toast.LENGTH_LONG).show();
            return;
        }

    }

}
