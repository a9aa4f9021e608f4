/*
 * Runs a maintenance form for a unit identified by a scanned one-dimensional barcode. A scan is
 * checked against dbHelper, and the unit's state, district, tehsil, location, unit name and
 * version are loaded into spinners that are then locked, while the unit's stored coordinates are
 * kept. Position broadcasts from GoogleService update the shown coordinates and the distance in
 * metres to the scanned unit. SubmitMaintenance turns the faulty, damage and theft checkboxes into
 * four parallel lists and stores one record only when a barcode, a maintenance type and a distance
 * of at most 50 metres are all present.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
 * Of the listener interfaces implemented here, the spinner-selection, location-status and click
 * methods have empty bodies. The form's behaviour comes from the anonymous listeners wired in
 * onCreateView and from broadcastReceiver.
 */
public class Maintenance1 extends Fragment implements LocationListener, AdapterView.OnItemSelectedListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        View.OnClickListener {

    protected static final String ADDRESS_REQUESTED_KEY = "address-request-pending";
    protected static final String LOCATION_ADDRESS_KEY = "location-address";
    static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";

    View view;

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    private TabLayout tabLayout;
    ArrayList<String> tabName;

    /**
     * Database obtained from AppController; it answers every barcode lookup and receives the
     * submitted record.
     */
    private DbHelper dbHelper;

    /**
     * Set back to false whenever AddressResultReceiver delivers a result.
     */
    protected boolean mAddressRequested;

    TextView txt_latitude, txt_longitude;

    TextView date_and_time;
    /**
     * Three checkboxes each for ten parts. The listeners keep theft exclusive of faulty and
     * damage, and SubmitMaintenance turns each part's three boxes into at most one row.
     */
    CheckBox chk_datalogger_faulty, chk_datalogger_damage, chk_datalogger_theft, chk_battery_faulty, chk_battery_damage, chk_battery_theft,
            chk_SimCard_faulty, chk_SimCard_damage, chk_SimCard_theft, chk_At_Rh_Sensor_faulty, chk_At_Rh_Sensor_damage, chk_At_Rh_Sensor_theft,
            chk_Wind_Sensor_faulty, chk_Wind_Sensor_damage, chk_Wind_Sensor_theft, chk_Rainfall_Sensor_faulty, chk_Rainfall_Sensor_damage,
            chk_Rainfall_Sensor_theft, chk_Solar_Panel_faulty, chk_Solar_Panel_damage, chk_Solar_Panel_theft, chk_Modem_faulty, chk_Modem_damage,
            chk_Modem_theft, chk_Console_faulty, chk_Console_damage, chk_Console_theft, chk_Antenna_faulty, chk_Antenna_damage, chk_Antenna_theft;

    /**
     * Shows metres to the scanned unit: green at 50 or less, red above. It is reset to 0.00 after
     * a successful submit.
     */
    TextView distance;
    /**
     * Disabled, so only a scan can fill it. Whether its text is empty is how SubmitMaintenance and
     * showDistance decide if a unit has been scanned.
     */
    EditText barcode_number;
    /**
     * The Spinner field named Location shares its name with the imported android.location.Location
     * type. Java resolves the name by context, so type positions such as onLocationChanged's
     * parameter and the objects built in showDistance still mean the location class.
     */
    Spinner State, District, Tehsil, Location, Modem_version, aws_Compay_type;
    Spinner weatherstation;
    /**
     * Its checked button sets mMaintenance_type. After a submit, clearCheck leaves no button
     * checked, and SubmitMaintenance refuses that state.
     */
    RadioGroup maintenance_type;
    Button button_submit;
    /**
     * Tapping this container starts a barcode scan.
     */
    RelativeLayout relativeLayout;
    /**
     * The logindetails preferences; only emp_number is read from them, into login_id.
     */
    SharedPreferences sharedPreferences;

    /**
     * mMaintenance_type is Corrective or Preventive, set by the radio listener. login_id is stored
     * with every record, as an empty string when no employee number was saved.
     */
    String mMaintenance_type, login_id;
    int mMaintenance_type_value;
    private final static int CAMERA_REQUEST = 1888;
    private static final int BARCODE = 1999;
    /**
     * The only request code acted on in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 999;
    /**
     * Rebuilt on each submit as parallel lists: index i of faulty, damage and theft holds Y or N
     * for the part at index i of machine_part.
     */
    List<String> machine_part, faulty, damage, theft;

    private ArrayAdapter<String> adapter_state;
    private ArrayAdapter<String> adapter_location;
    private ArrayAdapter<String> adapter_district;
    private ArrayAdapter<String> adapter_tehsil;
    private ArrayAdapter<String> adapter_unit;
    private ArrayAdapter<String> adapter_version;

    /**
     * Epoch milliseconds from the last successful UpdateTimeInMilliseconds parse, in whole
     * seconds; 0 until the first success.
     */
    long timeInMilliseconds;
    //Acquire a reference to the system Location Manager
    LocationManager locationManager;
    String provider;
    boolean boolean_permission;
    Geocoder geocoder;

    private String codeFormat;
    private String codeContent;

    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Preferences file where onCreateView records, under the camera permission name, that
     * permissions were requested.
     */
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    /**
     * Carrier names gathered in onRequestPermissionsResult; nothing removes entries, so repeated
     * results keep appending.
     */
    List<String> list = new ArrayList<>();

    private static final int REQUEST_PERMISSION_SETTING = 101;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;

    /**
     * Address text carried by the last GoogleService broadcast.
     */
    String full_address;
    /**
     * Local address taken from GPSTracker in locationSetUp.
     */
    private String string_local_address;
    /**
     * Order matters: onCreateView checks indices 0 to 3 one by one, and onRequestPermissionsResult
     * reads grantResults[3] as the phone-state result.
     */
    String[] permissionsRequired = new String[]{android.Manifest.permission.CAMERA,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.READ_PHONE_STATE};

    private OnFragmentInteractionListener mListener;
    /**
     * A new tracker is created by locationSetUp each time no address output is held.
     */
    private GPSTracker gps;
    private String location_name;
    /**
     * latitude1/longitude1 come from the last broadcast and unit_lat/unit_long from the scanned
     * unit's database row. Dist is the rounded metres between them, or null until computed after
     * the latest accepted scan.
     */
    Double latitude1, longitude1, Dist, unit_lat, unit_long;

    private GoogleApiClient mGoogleApiClient;
    protected Location mLastLocation;

    /**
     * The navigation argument is not stored; a plain instance is returned, and all state is built
     * in onCreateView.
     */
    public static Maintenance1 newInstance(String navigation) {
        Maintenance1 fragment = new Maintenance1();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the whole form in one pass. The permission request below does not wait for an answer,
     * so views and listeners are wired up whether or not the permissions are already granted.
     */
    @SuppressLint("MissingPermission")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_maintenance, container, false);

        // Created once per view and only cleared by SubmitMaintenance, so the same list objects
        // serve every submit made from this view.
        machine_part = new ArrayList<String>();
        faulty = new ArrayList<String>();
        damage = new ArrayList<String>();
        theft = new ArrayList<String>();

        // The same helper serves the scan lookups in onActivityResult and the insert in
        // SubmitMaintenance.
        dbHelper = AppController.getDatabaseInstance();
        permissionStatus = this.getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        sharedPreferences = this.getActivity().getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        // Defaults to an empty string when no employee number is saved; that value is still passed
        // to insertMaintenance.
        login_id = sharedPreferences.getString("emp_number", "");
        txt_latitude = (TextView) view.findViewById(R.id.latitude);
        txt_longitude = (TextView) view.findViewById(R.id.longitude);


        // GoogleService's broadcasts on GoogleService.str_receiver are what broadcastReceiver
        // turns into coordinates and a distance.
        Intent intent = new Intent(getActivity(),GoogleService.class);
        getActivity().startService(intent);

        // If any one of the four permissions is missing, all four are requested together. When all
        // are held, nothing is asked and nothing is written to permissionStatus.
        if (ActivityCompat.checkSelfPermission(this.getActivity(), permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this.getActivity(), permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this.getActivity(), permissionsRequired[2]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this.getActivity(), permissionsRequired[3]) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissionsRequired[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissionsRequired[1])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissionsRequired[2])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissionsRequired[3])) {
                //Show Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                // Shown when a rationale is due for any of the four. Grant repeats the same
                // four-permission request; Cancel only closes the dialog.
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and Location permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Maintenance1.this.getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                // Asks directly when no rationale is due, as on a first request.
                ActivityCompat.requestPermissions(this.getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            }

            // Runs after either branch above, before the user has answered. commit writes
            // synchronously.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissionsRequired[0], true);
            editor.commit();
        }

        State = (Spinner) view.findViewById(R.id.State);
        District = (Spinner) view.findViewById(R.id.District);
        Tehsil = (Spinner) view.findViewById(R.id.Tehsil);
        Location = (Spinner) view.findViewById(R.id.Location);
        weatherstation = (Spinner) view.findViewById(R.id.weatherstation);
        Modem_version = (Spinner) view.findViewById(R.id.version);
        barcode_number = (EditText) view.findViewById(R.id.barcode_number);
        // The field cannot be typed into; onActivityResult sets its text from a scan.
        barcode_number.setEnabled(false);
        distance = (TextView) view.findViewById(R.id.distance);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.container);
        date_and_time = (TextView) view.findViewById(R.id.date_and_time);
        button_submit = (Button) view.findViewById(R.id.button_submit);

        maintenance_type = (RadioGroup) view.findViewById(R.id.maintenance_type);
        chk_datalogger_faulty = (CheckBox) view.findViewById(R.id.chk_datalogger_faulty);
        chk_datalogger_damage = (CheckBox) view.findViewById(R.id.chk_datalogger_damage);
        chk_datalogger_theft = (CheckBox) view.findViewById(R.id.chk_datalogger_theft);
        chk_battery_faulty = (CheckBox) view.findViewById(R.id.chk_battery_faulty);
        chk_battery_damage = (CheckBox) view.findViewById(R.id.chk_battery_damage);
        chk_battery_theft = (CheckBox) view.findViewById(R.id.chk_battery_theft);
        chk_SimCard_faulty = (CheckBox) view.findViewById(R.id.chk_SimCard_faulty);
        chk_SimCard_damage = (CheckBox) view.findViewById(R.id.chk_SimCard_damage);
        chk_SimCard_theft = (CheckBox) view.findViewById(R.id.chk_SimCard_theft);
        chk_At_Rh_Sensor_faulty = (CheckBox) view.findViewById(R.id.chk_At_Rh_Sensor_faulty);
        chk_At_Rh_Sensor_damage = (CheckBox) view.findViewById(R.id.chk_At_Rh_Sensor_damage);
        chk_At_Rh_Sensor_theft = (CheckBox) view.findViewById(R.id.chk_At_Rh_Sensor_theft);
        chk_Wind_Sensor_faulty = (CheckBox) view.findViewById(R.id.chk_Wind_Sensor_faulty);
        chk_Wind_Sensor_damage = (CheckBox) view.findViewById(R.id.chk_Wind_Sensor_damage);
        chk_Wind_Sensor_theft = (CheckBox) view.findViewById(R.id.chk_Wind_Sensor_theft);
        chk_Rainfall_Sensor_faulty = (CheckBox) view.findViewById(R.id.chk_Rainfall_Sensor_faulty);
        chk_Rainfall_Sensor_damage = (CheckBox) view.findViewById(R.id.chk_Rainfall_Sensor_damage);
        chk_Rainfall_Sensor_theft = (CheckBox) view.findViewById(R.id.chk_Rainfall_Sensor_theft);
        chk_Solar_Panel_faulty = (CheckBox) view.findViewById(R.id.chk_Solar_Panel_faulty);
        chk_Solar_Panel_damage = (CheckBox) view.findViewById(R.id.chk_Solar_Panel_damage);
        chk_Solar_Panel_theft = (CheckBox) view.findViewById(R.id.chk_Solar_Panel_theft);
        chk_Modem_faulty = (CheckBox) view.findViewById(R.id.chk_Modem_faulty);
        chk_Modem_damage = (CheckBox) view.findViewById(R.id.chk_Modem_damage);
        chk_Modem_theft = (CheckBox) view.findViewById(R.id.chk_Modem_theft);
        chk_Console_faulty = (CheckBox) view.findViewById(R.id.chk_Console_faulty);
        chk_Console_damage = (CheckBox) view.findViewById(R.id.chk_Console_damage);
        chk_Console_theft = (CheckBox) view.findViewById(R.id.chk_Console_theft);
        chk_Antenna_faulty = (CheckBox) view.findViewById(R.id.chk_Antenna_faulty);
        chk_Antenna_damage = (CheckBox) view.findViewById(R.id.chk_Antenna_damage);
        chk_Antenna_theft = (CheckBox) view.findViewById(R.id.chk_Antenna_theft);


        // forSupportFragment routes the scanner's result back to this fragment's onActivityResult
        // rather than to the activity.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(Maintenance1.this);
                // Limits the scanner to one-dimensional formats, so two-dimensional codes are not
                // read.
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
                integrator.setPrompt("Scan a Bar Code");
                integrator.setResultDisplayDuration(0);
                integrator.setWide();
                // Camera id 0 selects the first camera the device reports.
                integrator.setCameraId(0);
                integrator.initiateScan();
            }
        });
        UpdateTimeInMilliseconds();

        // The shown date and time is set once when the view is built and not refreshed, while the
        // stored timestamp is recomputed at submit.
        date_and_time.setText(getDateTime());

        // Each part gets the same three listeners. Checking faulty or damage unchecks theft,
        // checking theft unchecks both, and faulty with damage may be checked together. Only a
        // true isChecked acts, so the cascaded setChecked(false) calls reach listeners that do
        // nothing, and the calls cannot loop.
        chk_datalogger_faulty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_datalogger_theft.setChecked(false);
                }
            }
        });
        chk_datalogger_damage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_datalogger_theft.setChecked(false);
                }
            }
        });

        // Checking theft clears both other states for the data logger; unchecking it changes
        // nothing.
        chk_datalogger_theft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_datalogger_damage.setChecked(false);
                    chk_datalogger_faulty.setChecked(false);
                }
            }
        });

        // Battery follows the same exclusion rule as the data logger.
        chk_battery_faulty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_battery_theft.setChecked(false);
                }
            }
        });
        chk_battery_damage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_battery_theft.setChecked(false);
                }
            }
        });

        chk_battery_theft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_battery_faulty.setChecked(false);
                    chk_battery_damage.setChecked(false);
                }

            }
        });

        // The SIM card group repeats the rule: faulty and damage clear theft, and theft clears
        // both.
        chk_SimCard_faulty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_SimCard_theft.setChecked(false);
                }
            }
        });
        chk_SimCard_damage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_SimCard_theft.setChecked(false);
                }
            }
        });

        chk_SimCard_theft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_SimCard_faulty.setChecked(false);
                    chk_SimCard_damage.setChecked(false);
                }
            }
        });

        chk_At_Rh_Sensor_faulty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_At_Rh_Sensor_theft.setChecked(false);
                }
            }
        });
        chk_At_Rh_Sensor_damage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_At_Rh_Sensor_theft.setChecked(false);
                }
            }
        });
        chk_At_Rh_Sensor_theft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_At_Rh_Sensor_faulty.setChecked(false);
                    chk_At_Rh_Sensor_damage.setChecked(false);
                }
            }
        });
        chk_Wind_Sensor_faulty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Wind_Sensor_theft.setChecked(false);
                }
            }
        });
        chk_Wind_Sensor_damage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Wind_Sensor_theft.setChecked(false);
                }
            }
        });
        chk_Wind_Sensor_theft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Wind_Sensor_faulty.setChecked(false);
                    chk_Wind_Sensor_damage.setChecked(false);
                }
            }
        });

        // Rainfall sensor: the same three-way rule, keyed only to its own checkboxes.
        chk_Rainfall_Sensor_faulty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Rainfall_Sensor_theft.setChecked(false);
                }
            }
        });
        chk_Rainfall_Sensor_damage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Rainfall_Sensor_theft.setChecked(false);
                }
            }
        });
        chk_Rainfall_Sensor_theft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Rainfall_Sensor_faulty.setChecked(false);
                    chk_Rainfall_Sensor_damage.setChecked(false);
                }
            }
        });

        chk_Solar_Panel_faulty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Solar_Panel_theft.setChecked(false);
                }
            }
        });
        chk_Solar_Panel_damage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Solar_Panel_theft.setChecked(false);
                }
            }
        });
        chk_Solar_Panel_theft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Solar_Panel_faulty.setChecked(false);
                    chk_Solar_Panel_damage.setChecked(false);
                }
            }
        });

        chk_Modem_faulty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Modem_theft.setChecked(false);
                }
            }
        });
        chk_Modem_damage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Modem_theft.setChecked(false);
                }
            }
        });
        chk_Modem_theft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Modem_faulty.setChecked(false);
                    chk_Modem_damage.setChecked(false);
                }
            }
        });

        chk_Console_faulty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Console_theft.setChecked(false);
                }
            }
        });
        chk_Console_damage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Console_theft.setChecked(false);
                }
            }
        });
        chk_Console_theft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Console_faulty.setChecked(false);
                    chk_Console_damage.setChecked(false);
                }
            }
        });

        // Antenna is the last of the ten groups, matching the order of the blocks in
        // SubmitMaintenance.
        chk_Antenna_faulty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Antenna_theft.setChecked(false);
                }
            }
        });
        chk_Antenna_damage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Antenna_theft.setChecked(false);
                }
            }
        });
        chk_Antenna_theft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_Antenna_faulty.setChecked(false);
                    chk_Antenna_damage.setChecked(false);
                }
            }
        });

        // Any other id, including the -1 sent by clearCheck after a submit, leaves
        // mMaintenance_type at its previous value.
        maintenance_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rdb_corrective:
                        mMaintenance_type = "Corrective";
                        break;
                    case R.id.rdb_preventive:
                        mMaintenance_type = "Preventive";
                        break;
                }
            }
        });
        // Validation and storage both happen inside SubmitMaintenance, so a press with missing
        // input only shows a toast.
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitMaintenance();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Maintenance");
    }

    /**
     * Marked for API 22 because SubscriptionManager.from and getActiveSubscriptionInfoList were
     * added at that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 999 is acted on; any other code passes through the switch with no
        // effect.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_PHONE_STATE:
                // Index 3 matches READ_PHONE_STATE's place in permissionsRequired, so this relies
                // on the result array following that four-entry order.
                if (grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                    SubscriptionManager subscriptionManager = SubscriptionManager.from(getActivity());
                    List<SubscriptionInfo> subInfoList = subscriptionManager.getActiveSubscriptionInfoList();

                    for (SubscriptionInfo subscriptionInfo : subInfoList) {
                        CharSequence carrierName = subscriptionInfo.getCarrierName();
                        CharSequence displayName = subscriptionInfo.getDisplayName();
                        int mcc = subscriptionInfo.getMcc();
                        int mnc = subscriptionInfo.getMnc();
                        String number = subscriptionInfo.getNumber();
                        // Adds one carrier name per active subscription to list.
                        list.add((String) carrierName);
                        final ArrayAdapter<String> sim_adaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
                        sim_adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        Log.d("carrierName", "" + carrierName);
                        Log.d("displayName", "" + displayName);
                        Log.d("mcc", "" + mcc);
                        Log.d("mnc", "" + mnc);
                        // Example: with an empty list and two subscriptions, the second pass has
                        // size 2 and logs list.get(1), the second carrier; list.get(2) is logged
                        // only once three names are held.
                        if (list.size() > 1) {
                            Log.d("sim1", "" + list.get(1));
                        }
                        if (list.size() > 2) {
                            Log.d("sim2", "" + list.get(2));
                        }
                    }
                }
                break;

        }
    }

    /**
     * Location updates delivered here only refresh the two coordinate texts; the distance is
     * recomputed only from broadcastReceiver.
     */
    @Override
    public void onLocationChanged(Location location) {
        txt_latitude.setText("" + location.getLatitude());
        txt_longitude.setText("" + location.getLongitude());

        String message = "Accuracy: " + location.getAccuracy();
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

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Day-first dd/MM/yyyy HH:mm:ss in the device's default time zone and locale, used for the
     * on-screen date.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Produces the current instant in whole seconds by writing it as text that carries no
     * milliseconds and parsing that text back. For an instant ending in .789 seconds, the stored
     * value ends in 000.
     */
    public void UpdateTimeInMilliseconds() {
        Date myDate = new Date();

        Calendar calendar = Calendar.getInstance();
        // Setting UTC changes only how the Calendar's fields read; getTime below still returns the
        // same instant as myDate.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        calendar.setTimeZone(tz);

        calendar.setTime(myDate);

        Log.d("utcTime", String.valueOf(myDate));
        Date date = calendar.getTime();
        // This formatter uses its own default time zone and locale, so the text is local time with
        // that zone's abbreviation, not UTC.
        SimpleDateFormat outputFmt = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy");
        String dates = outputFmt.format(date);


        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy");
        Date mDate = null;
        try {
            mDate = sdf.parse(dates);
            // Whole seconds only, since the parsed text had no millisecond field.
            timeInMilliseconds = mDate.getTime();
            Log.d("utcTimemillsecond", Long.toString(timeInMilliseconds));

            System.out.println("Date in milli :: " + timeInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(dates);
        Log.d("utcTime", dates);
    }

    /**
     * Month-first MM/dd/yyyy HH:mm:ss in the default time zone.
     */
    private String getDateTimeMonthFirst() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "MM/dd/yyyy HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Any outcome other than a successful scan of a registered, active barcode hides the barcode
     * field and shows a toast. parseActivityResult returns null for request codes that are not the
     * scanner's, so such results also end in the final else.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null && resultCode == Activity.RESULT_OK) {
            //we have a result
            codeContent = scanningResult.getContents();
            codeFormat = scanningResult.getFormatName();
            Log.d("codeContent", codeContent);
            // The literal text "null", in any letter case, is rejected just like an empty code.
            if (codeContent.equalsIgnoreCase("null")) {
                barcode_number.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();
            } else {
                if (codeContent.equalsIgnoreCase("")) {
                    barcode_number.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();
                } else {
                    if (codeContent.isEmpty()) {
                        barcode_number.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();
                    } else {
                        // Reached for any non-empty code other than "null". Lookups use the
                        // trimmed code, while the field first shows it as scanned.
                        boolean isExist = dbHelper.getIsBarCodeExist(codeContent.trim());
                        if (isExist == true) {
                            // A barcode that exists but fails getChackBarCode is reported as
                            // uninstalled rather than unregistered.
                            Boolean isActive = dbHelper.getChackBarCode(codeContent.trim());
                            if (isActive == true) {
                                barcode_number.setVisibility(View.VISIBLE);
                                barcode_number.setText(codeContent);
                                // Only row 0 of the lookup supplies the unit's coordinates, which
                                // are parsed from text with Double.valueOf.
                                list_latlong = dbHelper.getBarCodeLatLong(codeContent.trim());
                                unit_lat = Double.valueOf(list_latlong.get(0).getUnit_Latitude());
                                unit_long = Double.valueOf(list_latlong.get(0).getUnit_Longitude());
                                // Clearing Dist means a position broadcast must arrive after this
                                // scan before SubmitMaintenance accepts a distance. Without it, a
                                // distance measured to a previously scanned unit could pass.
                                Dist = null;

                                Log.d("list_lat", unit_lat.toString());
                                Log.d("list_log", unit_long.toString());
                                // The six spinners are filled from the trimmed field text and then
                                // disabled, so the unit's values cannot be changed by hand.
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
                                // A tehsil stored as the text "null" hides that spinner and
                                // records mTehsil as "null"; SubmitMaintenance applies the same
                                // test again.
                                if (Tehsil.getSelectedItem().toString().trim().equalsIgnoreCase("null")) {
                                    Tehsil.setVisibility(View.GONE);
                                    mTehsil = "null";
                                } else {
                                    Tehsil.setVisibility(View.VISIBLE);
                                }
                            } else {
                                barcode_number.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "Unit is Uninstalled", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            barcode_number.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }

        } else {
            barcode_number.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Unregistered location, Please register.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each set* helper builds a new adapter over the list dbHelper returns for the barcode and
     * selects index 1. Position 0 is where the form returns after a submit.
     */
    private void setState(String Barcode) {
        adapter_state = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                dbHelper.getBarCodeState(Barcode));
        adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        State.setAdapter(adapter_state);
        State.setSelection(1);
    }

    /**
     * Same pattern for tehsil; its selected text is later compared with "null".
     */
    private void setTehsil(String Barcode) {
        adapter_tehsil = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                dbHelper.getBarCodeTehsil(Barcode));
        adapter_tehsil.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Tehsil.setAdapter(adapter_tehsil);
        Tehsil.setSelection(1);
    }

    private void setLocation(String Barcode) {
        adapter_location = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                dbHelper.getBarCodeLocation(Barcode));
        adapter_location.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Location.setAdapter(adapter_location);
        Location.setSelection(1);
    }

    private void setDistrict(String Barcode) {
        adapter_district = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                dbHelper.getBarCodeDistrict(Barcode));
        adapter_district.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        District.setAdapter(adapter_district);
        District.setSelection(1);
    }

    /**
     * The weatherstation spinner holds the unit name list returned by getBarCodeUnit.
     */
    private void setUnitName(String Barcode) {
        adapter_unit = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                dbHelper.getBarCodeUnit(Barcode));
        adapter_unit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        weatherstation.setAdapter(adapter_unit);
        weatherstation.setSelection(1);
    }

    private void setVersion(String Barcode) {
        adapter_version = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                dbHelper.getBarCodeVersion(Barcode));
        adapter_version.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Modem_version.setAdapter(adapter_version);
        Modem_version.setSelection(1);
    }

    /**
     * Snapshot of the form taken by SubmitMaintenance and passed to insertMaintenance. mTehsil is
     * also written by onActivityResult.
     */
    String mLatitude, mLongitude, mDate_and_time, mBarcode_number, mState,
            mDistrict, mTehsil, mAreaname, mWeatherstation, mModem_version;
    /**
     * Rows from getBarCodeLatLong for the last accepted scan; only element 0 is read.
     */
    private ArrayList<UnitPojo> list_latlong = new ArrayList<>();

    /**
     * The record is built before it is validated. The lists and m-fields are filled on every
     * press, but insertMaintenance runs only when all checks pass, and the form is reset only on a
     * positive row id.
     */
    public void SubmitMaintenance() {
        // Start every submission with fresh part lists
        machine_part.clear();
        faulty.clear();
        damage.clear();
        theft.clear();

        // Taken from the text views, so they hold whatever the last broadcast, location update or
        // address result wrote there.
        mLatitude = txt_latitude.getText().toString().trim();
        mLongitude = txt_longitude.getText().toString().trim();
        UpdateTimeInMilliseconds();
        // Example: a timeInMilliseconds of 5000 is stored as /Date(5000)/.
        mDate_and_time = "/Date("+timeInMilliseconds+")/";
        mBarcode_number = barcode_number.getText().toString().trim();
        mState = State.getSelectedItem().toString();
        mDistrict = District.getSelectedItem().toString();
        // The test ignores case and surrounding spaces, so " NULL " is also stored as the literal
        // "null".
        if (Tehsil.getSelectedItem().toString().trim().equalsIgnoreCase("null")) {
            mTehsil = "null";
        } else {
            mTehsil = Tehsil.getSelectedItem().toString();
        }

        mAreaname = Location.getSelectedItem().toString();
        mWeatherstation = weatherstation.getSelectedItem().toString();
        mModem_version = Modem_version.getSelectedItem().toString();

        // Per part, four exclusive cases yield at most one row. For the data logger, faulty alone
        // gives DataLogger, Y, N, N; faulty and damage give Y, Y, N; theft alone gives N, N, Y;
        // nothing checked adds no row.
        if ((chk_datalogger_faulty.isChecked()) && (chk_datalogger_damage.isChecked())) {
            machine_part.add("DataLogger");
            faulty.add("Y");
            damage.add("Y");
            theft.add("N");
        } else if (chk_datalogger_faulty.isChecked() && !chk_datalogger_damage.isChecked()) {
            machine_part.add("DataLogger");
            faulty.add("Y");
            damage.add("N");
            theft.add("N");
        } else if (chk_datalogger_damage.isChecked() && !chk_datalogger_faulty.isChecked()) {
            machine_part.add("DataLogger");
            faulty.add("N");
            damage.add("Y");
            theft.add("N");
        } else if (chk_datalogger_theft.isChecked() && !chk_datalogger_faulty.isChecked() && !chk_datalogger_damage.isChecked()) {
            machine_part.add("DataLogger");
            faulty.add("N");
            damage.add("N");
            theft.add("Y");
        }
        if ((chk_battery_faulty.isChecked() && chk_battery_damage.isChecked())) {
            machine_part.add("Battery");
            faulty.add("Y");
            damage.add("Y");
            theft.add("N");
        } else if (chk_battery_faulty.isChecked() && !chk_battery_damage.isChecked()) {
            machine_part.add("Battery");
            faulty.add("Y");
            damage.add("N");
            theft.add("N");
        } else if (chk_battery_damage.isChecked() && !chk_battery_faulty.isChecked()) {
            machine_part.add("Battery");
            faulty.add("N");
            damage.add("Y");
            theft.add("N");
        } else if (chk_battery_theft.isChecked() && !chk_battery_faulty.isChecked() && !chk_battery_damage.isChecked()) {
            machine_part.add("Battery");
            faulty.add("N");
            damage.add("N");
            theft.add("Y");
        }
        if ((chk_SimCard_faulty.isChecked() && chk_SimCard_damage.isChecked())) {
            machine_part.add("Sim Card");
            faulty.add("Y");
            damage.add("Y");
            theft.add("N");
        } else if (chk_SimCard_faulty.isChecked() && !chk_SimCard_damage.isChecked()) {
            machine_part.add("Sim Card");
            faulty.add("Y");
            damage.add("N");
            theft.add("N");
        } else if (chk_SimCard_damage.isChecked() && !chk_SimCard_faulty.isChecked()) {
            machine_part.add("Sim Card");
            faulty.add("N");
            damage.add("Y");
            theft.add("N");
        } else if (chk_SimCard_theft.isChecked() && !chk_SimCard_faulty.isChecked() && !chk_SimCard_damage.isChecked()) {
            machine_part.add("Sim Card");
            faulty.add("N");
            damage.add("N");
            theft.add("Y");
        }
        if ((chk_At_Rh_Sensor_faulty.isChecked() && chk_At_Rh_Sensor_damage.isChecked())) {
            machine_part.add("AT RH Sensor");
            faulty.add("Y");
            damage.add("Y");
            theft.add("N");
        } else if (chk_At_Rh_Sensor_faulty.isChecked() && !chk_At_Rh_Sensor_damage.isChecked()) {
            machine_part.add("AT RH Sensor");
            faulty.add("Y");
            damage.add("N");
            theft.add("N");
        } else if (chk_At_Rh_Sensor_damage.isChecked() && !chk_At_Rh_Sensor_faulty.isChecked()) {
            machine_part.add("AT RH Sensor");
            faulty.add("N");
            damage.add("Y");
            theft.add("N");
        } else if (chk_At_Rh_Sensor_theft.isChecked() && !chk_At_Rh_Sensor_faulty.isChecked() && !chk_At_Rh_Sensor_damage.isChecked()) {
            machine_part.add("AT RH Sensor");
            faulty.add("N");
            damage.add("N");
            theft.add("Y");
        }

        if ((chk_Wind_Sensor_faulty.isChecked() && chk_Wind_Sensor_damage.isChecked())) {
            machine_part.add("Wind Sensor");
            faulty.add("Y");
            damage.add("Y");
            theft.add("N");
        } else if (chk_Wind_Sensor_faulty.isChecked() && !chk_Wind_Sensor_damage.isChecked()) {
            machine_part.add("Wind Sensor");
            faulty.add("Y");
            damage.add("N");
            theft.add("N");
        } else if (chk_Wind_Sensor_damage.isChecked() && !chk_Wind_Sensor_faulty.isChecked()) {
            machine_part.add("Wind Sensor");
            faulty.add("N");
            damage.add("Y");
            theft.add("N");
        } else if (chk_Wind_Sensor_theft.isChecked() && !chk_Wind_Sensor_faulty.isChecked() && !chk_Wind_Sensor_damage.isChecked()) {
            machine_part.add("Wind Sensor");
            faulty.add("N");
            damage.add("N");
            theft.add("Y");
        }

        if ((chk_Rainfall_Sensor_faulty.isChecked() && chk_Rainfall_Sensor_damage.isChecked())) {
            machine_part.add("Rainfall Sensor");
            faulty.add("Y");
            damage.add("Y");
            theft.add("N");
        } else if (chk_Rainfall_Sensor_faulty.isChecked() && !chk_Rainfall_Sensor_damage.isChecked()) {
            machine_part.add("Rainfall Sensor");
            faulty.add("Y");
            damage.add("N");
            theft.add("N");
        } else if (chk_Rainfall_Sensor_damage.isChecked() && !chk_Rainfall_Sensor_faulty.isChecked()) {
            machine_part.add("Rainfall Sensor");
            faulty.add("N");
            damage.add("Y");
            theft.add("N");
        } else if (chk_Rainfall_Sensor_theft.isChecked() && !chk_Rainfall_Sensor_faulty.isChecked() && !chk_Rainfall_Sensor_damage.isChecked()) {
            machine_part.add("Rainfall Sensor");
            faulty.add("N");
            damage.add("N");
            theft.add("Y");
        }

        if ((chk_Solar_Panel_faulty.isChecked() && chk_Solar_Panel_damage.isChecked())) {
            machine_part.add("Solar Panel");
            faulty.add("Y");
            damage.add("Y");
            theft.add("N");
        } else if (chk_Solar_Panel_faulty.isChecked() && !chk_Solar_Panel_damage.isChecked()) {
            machine_part.add("Solar Panel");
            faulty.add("Y");
            damage.add("N");
            theft.add("N");
        } else if (chk_Solar_Panel_damage.isChecked() && !chk_Solar_Panel_faulty.isChecked()) {
            machine_part.add("Solar Panel");
            faulty.add("N");
            damage.add("Y");
            theft.add("N");
        } else if (chk_Solar_Panel_theft.isChecked() && !chk_Solar_Panel_faulty.isChecked() && !chk_Solar_Panel_damage.isChecked()) {
            machine_part.add("Solar Panel");
            faulty.add("N");
            damage.add("N");
            theft.add("Y");
        }

        if ((chk_Modem_faulty.isChecked() && chk_Modem_damage.isChecked())) {
            machine_part.add("Modem");
            faulty.add("Y");
            damage.add("Y");
            theft.add("N");
        } else if (chk_Modem_faulty.isChecked() && !chk_Modem_damage.isChecked()) {
            machine_part.add("Modem");
            faulty.add("Y");
            damage.add("N");
            theft.add("N");
        } else if (chk_Modem_damage.isChecked() && !chk_Modem_faulty.isChecked()) {
            machine_part.add("Modem");
            faulty.add("N");
            damage.add("Y");
            theft.add("N");
        } else if (chk_Modem_theft.isChecked() && !chk_Modem_faulty.isChecked() && !chk_Modem_damage.isChecked()) {
            machine_part.add("Modem");
            faulty.add("N");
            damage.add("N");
            theft.add("Y");
        }

        if ((chk_Console_faulty.isChecked() && chk_Console_damage.isChecked())) {
            machine_part.add("Console");
            faulty.add("Y");
            damage.add("Y");
            theft.add("N");
        } else if (chk_Console_faulty.isChecked() && !chk_Console_damage.isChecked()) {
            machine_part.add("Console");
            faulty.add("Y");
            damage.add("N");
            theft.add("N");
        } else if (chk_Console_damage.isChecked() && !chk_Console_faulty.isChecked()) {
            machine_part.add("Console");
            faulty.add("N");
            damage.add("Y");
            theft.add("N");
        } else if (chk_Console_theft.isChecked() && !chk_Console_faulty.isChecked() && !chk_Console_damage.isChecked()) {
            machine_part.add("Console");
            faulty.add("N");
            damage.add("N");
            theft.add("Y");
        }

        // Rows appear in the lists in the order of these ten blocks, ending with Antenna.
        if (chk_Antenna_faulty.isChecked() && chk_Antenna_damage.isChecked()) {
            machine_part.add("Antenna");
            faulty.add("Y");
            damage.add("Y");
            theft.add("N");
        } else if (chk_Antenna_faulty.isChecked() && !chk_Antenna_damage.isChecked()) {
            machine_part.add("Antenna");
            faulty.add("Y");
            damage.add("N");
            theft.add("N");
        } else if (chk_Antenna_damage.isChecked() && !chk_Antenna_faulty.isChecked()) {
            machine_part.add("Antenna");
            faulty.add("N");
            damage.add("Y");
            theft.add("N");
        } else if (chk_Antenna_theft.isChecked() && !chk_Antenna_faulty.isChecked() && !chk_Antenna_damage.isChecked()) {
            machine_part.add("Antenna");
            faulty.add("N");
            damage.add("N");
            theft.add("Y");
        }


        // The checks run in this order, and only the first one that fails shows its toast.
        if (barcode_number.getText().toString().length() <= 0) {
            Toast.makeText(getActivity(), "Please Scan Barcode", Toast.LENGTH_LONG).show();
        } else if (maintenance_type.getCheckedRadioButtonId() == View.NO_ID) {
            Toast.makeText(getActivity(), "Please Select Maintenance Type", Toast.LENGTH_LONG).show();
        } else if (Dist == null || !(Dist <= 50)) {
            Toast.makeText(getActivity(), "Please submit recoard within 50 meter", Toast.LENGTH_LONG).show();
        } else {
            // The casts to ArrayList hold because onCreateView creates all four lists as
            // ArrayList.
            long long_insert_row_index = dbHelper.insertMaintenance(login_id, mLatitude, mLongitude,
                    mDate_and_time, mBarcode_number, mMaintenance_type, mState,
                    mDistrict, mTehsil, mAreaname, mWeatherstation, mModem_version, (ArrayList<String>) machine_part, (ArrayList<String>) faulty, (ArrayList<String>) damage,
                    (ArrayList<String>) theft);

            // Called right after the insert, whatever row id was returned.
            CommonServerSenderHelper commonServerSenderHelper = new CommonServerSenderHelper(getActivity());
            commonServerSenderHelper.MaintenancePostTest();

            // A row id of 0 or less leaves the form as filled and shows no toast.
            if (long_insert_row_index > 0) {
                barcode_number.setText("");
                barcode_number.setVisibility(View.GONE);
                distance.setText("0.00");
                distance.setTextColor(Color.BLACK);
                // Each spinner returns to position 0 of its current adapter.
                State.setSelection(0);
                District.setSelection(0);
                Tehsil.setSelection(0);
                Location.setSelection(0);
                weatherstation.setSelection(0);
                Modem_version.setSelection(0);
                // Clearing the check leaves mMaintenance_type unchanged. The NO_ID test above then
                // blocks a submit until a type is picked again, which sets it afresh.
                maintenance_type.clearCheck();
                Tehsil.setVisibility(View.VISIBLE);
                // Unchecking fires the listeners with false, which do nothing, so the order of
                // these resets does not matter.
                chk_datalogger_faulty.setChecked(false);
                chk_datalogger_damage.setChecked(false);
                chk_datalogger_theft.setChecked(false);
                chk_battery_faulty.setChecked(false);
                chk_battery_damage.setChecked(false);
                chk_battery_theft.setChecked(false);
                chk_SimCard_faulty.setChecked(false);
                chk_SimCard_damage.setChecked(false);
                chk_SimCard_theft.setChecked(false);
                chk_At_Rh_Sensor_faulty.setChecked(false);
                chk_At_Rh_Sensor_damage.setChecked(false);
                chk_At_Rh_Sensor_theft.setChecked(false);
                chk_Wind_Sensor_faulty.setChecked(false);
                chk_Wind_Sensor_damage.setChecked(false);
                chk_Wind_Sensor_theft.setChecked(false);
                chk_Rainfall_Sensor_faulty.setChecked(false);
                chk_Rainfall_Sensor_damage.setChecked(false);
                chk_Rainfall_Sensor_theft.setChecked(false);
                chk_Solar_Panel_faulty.setChecked(false);
                chk_Solar_Panel_damage.setChecked(false);
                chk_Solar_Panel_theft.setChecked(false);
                chk_Modem_faulty.setChecked(false);
                chk_Modem_damage.setChecked(false);
                chk_Modem_theft.setChecked(false);
                chk_Console_faulty.setChecked(false);
                chk_Console_damage.setChecked(false);
                chk_Console_theft.setChecked(false);
                chk_Antenna_faulty.setChecked(false);
                chk_Antenna_damage.setChecked(false);
                chk_Antenna_theft.setChecked(false);
                Toast.makeText(getActivity(), "Successfully Submited", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Registers broadcastReceiver so GoogleService position broadcasts reach showDistance.
     */
    @Override
    public void onStart() {
        super.onStart();
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(GoogleService.str_receiver));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on resume, matching the unregister in onPause.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(GoogleService.str_receiver));
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this, broadcasts no longer update the coordinates or distance until the fragment
        // resumes.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {


    }

    /**
     * Passes mResultReceiver and mLastLocation to FetchAddressIntentService as extras under these
     * two keys.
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

    /**
     * Saves nothing, so the form's values are not put in the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    private void updateValuesFromBundle(Bundle savedInstanceState) {
    }

    /**
     * Builds a client with the LocationServices API and this fragment as both the connection and
     * the failure callback; nothing here calls connect.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private AddressResultReceiver mResultReceiver;

    /**
     * Filled from AddressResultReceiver results and empty strings until the first one arrives.
     */
    protected String mLocation = "", mAddress = "", mLatitudeLabel = "", mLongitudeLabel = "";

    /**
     * Results arrive on the Handler passed to the constructor. Each result stores the address
     * fields and then re-runs locationSetUp.
     */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            // getString returns null for a missing key; locationSetUp's equals call then throws,
            // and its catch logs the exception.
            mAddressOutput = resultData.getString("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY");

            mLatitudeLabel = resultData.getString("Lat");
            mLongitudeLabel = resultData.getString("Long");
            mLocation = resultData.getString("Location");
            mAddress = resultData.getString("Address");

            // When the address output is not empty, locationSetUp writes these labels to the
            // coordinate views instead of asking GPSTracker; 10 is used only on the GPSTracker
            // path.
            locationSetUp(10);

            mAddressRequested = false;
        }

    }


    /**
     * Starts empty, so locationSetUp uses GPSTracker until an address result supplies text.
     */
    protected
    String mAddressOutput = "";

    /**
     * minTime is used only as an argument to GPSTracker's constructor.
     */
    private void locationSetUp(long minTime) {
        try {
            if (mAddressOutput.equals("")) {
                gps = new GPSTracker(getActivity(), minTime);
                // When no position is available, GPSTracker shows its settings alert and the
                // coordinate views keep their text.
                if (gps.canGetLocation()) {

                    double latitude = gps.getLatitude();
                    double longitude = gps.getLongitude();

                    txt_latitude.setText(latitude + "");
                    txt_longitude.setText(longitude + "");

                    location_name = gps.getLocation_name();
                    string_local_address = gps.getLocal_address();
                } else {
                    // can't get location
                    // GPS or Network is not enabled
                    // Ask user to enable GPS/network in settings
                    gps.showSettingsAlert();
                }
            } else {
                txt_latitude.setText(mLatitudeLabel);
                txt_longitude.setText(mLongitudeLabel);
                location_name = mLocation;
            }
        } catch (Exception e) {
            // Any exception, including one from a null mAddressOutput, is only logged.
            Log.e("LocationError", e.toString());
        }
    }

    /**
     * Reads the clicked view's id and does nothing with it.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();

    }


    /**
     * Reads coordinates as decimal strings from the latutide and longitude extras, shows them and
     * recomputes the distance. A missing or non-numeric extra makes Double.valueOf throw inside
     * onReceive.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            latitude1 = Double.valueOf(intent.getStringExtra("latutide"));
            longitude1 = Double.valueOf(intent.getStringExtra("longitude"));
            full_address = intent.getStringExtra("address");
            txt_latitude.setText("" + latitude1);
            txt_longitude.setText("" + longitude1);
            showDistance();
        }
    };


    /**
     * Applies the spherical law of cosines to two fixed points, converts the central angle to
     * degrees, scales it by constant factors, then toasts and returns the result. It uses neither
     * the scanned unit nor the device position.
     */
    private double calculateDistance() {
        double lat1 = 23.600126;
        double lon1 = 70.669982;
        double lat2 = 23.598423;
        double lon2 = 70.671971;
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        // acos yields the central angle in radians, which rad2deg turns into degrees before
        // scaling.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        dist = dist * 0.8684;
        Toast.makeText(getActivity(), "" + dist, Toast.LENGTH_LONG).show();
        return dist;
    }

    /**
     * Multiplies by π/180, so 180 becomes π.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Distance in metres from the last broadcast position to the scanned unit. It runs only when
     * the barcode field has text, which is set only together with unit_lat and unit_long in a
     * successful scan.
     */
    private void showDistance() {
        // Unboxing is covered because showDistance is called only from broadcastReceiver, after
        // both values are assigned.
        double lat1 = latitude1;
        double lon1 = longitude1;
        if (barcode_number.getText().toString().length() > 0) {
            distance.setVisibility(View.VISIBLE);
            double lat2 = unit_lat;
            double lon2 = unit_long;
            // Location objects to save current position (Location A) and destination position (Location B)
            Location locationA = new Location("Location A");
            locationA.setLatitude(lat1);
            locationA.setLongitude(lon1);

            Location locationB = new Location("Location B");
            locationB.setLatitude(lat2);
            locationB.setLongitude(lon2);
            //to get string value of the distance
            Dist = Double.valueOf(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(locationA.distanceTo(locationB)));
            // Dist above is rounded half-even to at most two decimals with US symbols, so its
            // decimal point is always '.', which Double.valueOf parses. Example: 48.567 m becomes
            // 48.57, and 50.004 m becomes 50, which still passes the limit.
            Log.d("Distance1", String.valueOf(Dist));
            // Formatted again in the default locale for display, so some locales show a comma here
            // while Dist keeps a point.
            String Distance = new DecimalFormat("##.##").format(locationA.distanceTo(locationB)) + " Meter ";
            distance.setText(Distance);

            // The same 50-metre limit SubmitMaintenance applies, tested on the rounded value.
            if (Dist <= 50) {
                distance.setTextColor(Color.GREEN);
            } else {
                distance.setTextColor(Color.RED);
            }
        }
    }
}
