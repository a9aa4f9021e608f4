/*
 * Stores the app's local SQLite data. It holds one login row, place master tables (state,
 * district, tehsil, location) and a unit table filled from downloaded lists. It also queues field
 * records for sending: new installation, registration, maintenance with its detail rows,
 * uninstallation and audit. Most public methods call open() to set the shared db field, do their
 * work and close that handle again. Record inserts take the names chosen on screen, look up the
 * matching ids in the master tables and store those ids. The JSON readers turn one queued row into
 * an object carrying its row_id, which the matching delete method uses to remove that row.
 */
package ncml.prime.com.ncmlaws;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SQLiteOpenHelper. The framework runs onCreate when getWritableDatabase finds no database
 * file, and onUpgrade when DATABASE_VERSION is higher than the version stored in the file. All
 * table and column names are private constants below. Different record tables reuse column names
 * such as emp_id and latitude, which is allowed because each name belongs to its own table.
 */
public class DbHelper extends SQLiteOpenHelper {

    //Defining Database Version and Database Name
    private static final int DATABASE_VERSION = 1;
    /**
     * File name given to SQLiteOpenHelper. Changing it makes the helper open a different, empty
     * database, so rows queued under the old name would no longer be read by any method here.
     */
    private static final String DATABASE_NAME = "sample_database";

    //Defining common Id for all Tables
    private static final String COMMON_ID = "_id";

    //Defining Log Table and its Columns
    private static final String LOG_TABLE = "log_table";
    /**
     * Log table columns. For each downloaded master change, a log row records which table was
     * touched, the name of that table's id column and the id value, with the date and mode the
     * server supplied. insertDistrict, insertTehsil, insertLocation and insertUnit fill these from
     * their LogPojo lists.
     */
    private static final String TABLE_NAME = "table_name";
    private static final String PK_KEY_COLUMN = "pk_key_column";
    private static final String PK_KEY_VALUE = "pk_key_value";
    private static final String UPDATED_DATE = "updated_date";
    private static final String MODE = "mode";
    private static final String USER_PASSWORD = "user_password";
    private static final String USER_ID = "user_id";


    //Defining Login Table and its Columns
    private static final String LOGIN_TABLE = "login_table";
    /**
     * Login columns. The spelling of these names is what the stored table actually uses. Renaming
     * a value here without raising DATABASE_VERSION would make every login query fail on devices
     * whose table already exists.
     */
    private static final String LOGIN_EMPLOYEE_ID = "lgoin_emp_id";
    private static final String LOGIN_EMPLOYEE_STATE = "lgoin_emp_state";
    private static final String LOGIN_MOBILE_NO = "lgoin_mobile_no";
    private static final String LOGIN_IMEI_NO = "lgoin_imei_no";
    private static final String LOGIN_EMP_NAME = "login_emp_name";
    private static final String LOGIN_EMP_NUM = "login_emp_num";
    private static final String LOGIN_DESIGNATION_NAME = "login_desingation_name";
    private static final String LOGIN_DESIGNATION_ID = "login_desingation_id";
    private static final String LOGIN_PASSWORD = "login_password";

    /**
     * Holds one row with the last download time string, because insertDateAndTime deletes every
     * row before inserting its own.
     */
    private static final String DOWNLOADDATETIME_TABLE="downloaddatetime";
    private static final String DATEANDTIME="DateANDTime";



    //Defining State Table and its Columns
    private static final String STATE_TABLE = "state_table";
    /**
     * State master rows. state_id is declared TEXT, so lookups and comparisons on it are text
     * comparisons rather than numeric ones.
     */
    private static final String STATE_TABLE_STATE_ID = "state_id";
    private static final String STATE_TABLE_STATE_NAME = "state_name";

    //Defining District Table and its Columns
    private static final String DISTRICT_TABLE = "district_table";
    /**
     * District rows copy their state's id and name. This lets getDistrict and the record inserts
     * read one table without joins.
     */
    private static final String DISTRICT_TABLE_DISTRICT_ID = "district_id";
    private static final String DISTRICT_TABLE_DISTRICT_NAME = "district_name";
    private static final String DISTRICT_TABLE_STATE_ID = "district_table_state_id";
    private static final String DISTRICT_TABLE_STATE_NAME = "district_table_state_name";

    //Defining Tehsil Table and its Columns
    private static final String TEHSIL_TABLE = "tehsil_table";
    /**
     * Tehsil rows carry the ids and names of their district and state. getTehsil filters on the
     * district name column, and the record inserts look tehsils up by tehsil name.
     */
    private static final String TEHSIL_TABLE_TEHSIL_ID = "tehsil_id";
    private static final String TEHSIL_TABLE_TEHSIL_NAME = "tehsil_name";
    private static final String TEHSIL_TABLE_DISTRICT_ID = "tehsil_table_district_id";
    private static final String TEHSIL_TABLE_DISTRICT_NAME = "tehsil_table_district_name";
    private static final String TEHSIL_TABLE_STATE_ID = "tehsil_table_state_id";
    private static final String TEHSIL_TABLE_STATE_NAME = "tehsil_table_state_name";

    //Defining Location or Area Table and its Columns
    private static final String LOCATION_TABLE = "location_table";
    /**
     * Location rows carry the whole chain of tehsil, district and state ids and names.
     * getLocationOnTehsilAndDistrict can therefore filter on three name columns of this table
     * alone.
     */
    private static final String LOCATION_TABLE_LOCATION_ID = "location_id";
    private static final String LOCATION_TABLE_LOCATION_NAME = "location_name";
    private static final String LOCATION_TABLE_TEHSIL_ID = "location_table_tehsil_id";
    private static final String LOCATION_TABLE_TEHSIL_NAME = "location_table_tehsil_name";
    private static final String LOCATION_TABLE_DISTRICT_ID = "location_table_district_id";
    private static final String LOCATION_TABLE_DISTRICT_NAME = "location_table_district_name";
    private static final String LOCATION_TABLE_STATE_ID = "location_table_state_id";
    private static final String LOCATION_TABLE_STATE_NAME = "location_table_state_name";

    //Defining Unit Table and its Columns
    private static final String UNIT_TABLE = "unit_table";
    /**
     * Unit rows. unit_status is matched against the exact text ACTIVE by the barcode lookups.
     * Latitude and longitude are TEXT columns: getLatitude reads them back with getDouble, while
     * getUnitLatLong and getBarCodeLatLong read them as strings.
     */
    private static final String UNIT_TABLE_UNIT_ID = "unit_id";
    private static final String UNIT_TABLE_UNIT_LATITUDE = "unit_latitude";
    private static final String UNIT_TABLE_UNIT_LONGITUDE = "unit_longitude";
    private static final String UNIT_TABLE_UNIT_VERSION = "unit_version";
    private static final String UNIT_TABLE_UNIT_NAME = "unit_name";
    private static final String UNIT_TABLE_UNIT_BARCODE = "unit_Barcode";
    private static final String UNIT_TABLE_UNIT_STATUS = "unit_status";
    private static final String UNIT_TABLE_COMPANY_TYPE = "unit_company_type";
    private static final String UNIT_TABLE_LOCATION_ID = "unit_table_location_id";
    private static final String UNIT_TABLE_LOCATION_NAME = "unit_table_location_name";
    private static final String UNIT_TABLE_TEHSIL_ID = "unit_table_tehsil_id";
    private static final String UNIT_TABLE_TEHSIL_NAME = "unit_table_tehsil_name";
    private static final String UNIT_TABLE_DISTRICT_ID = "unit_table_district_id";
    private static final String UNIT_TABLE_DISTRICT_NAME = "unit_table_district_name";
    private static final String UNIT_TABLE_STATE_ID = "unit_table_state_id";
    private static final String UNIT_TABLE_STATE_NAME = "unit_table_state_name";


    //Defining WS Engineer Table and its Columns
    private static final String WS_ENGINEER_TABLE = "ws_engineer_table";
    private static final String WS_ENGINEER_TABLE_EMP_ID = "ws_emp_id";
    private static final String WS_ENGINEER_TABLE_EMP_NO = "ws_emp_no";
    private static final String WS_ENGINEER_TABLE_EMP_NAME = "ws_emp_name";


    //Defining New Installation Table and its Columns
    private static final String NEW_INSTALLATION = "new_installation";
    /**
     * New installation queue columns. The state, district, tehsil and location columns receive ids
     * looked up by insertNewInstallation, not the names shown to the user. image holds compressed
     * JPEG bytes.
     */
    private static final String INSTALLATION_EMP_ID = "emp_id";
    private static final String INSTALLATION_LATITUDE = "latitude";
    private static final String INSTALLATION_LONGITUDE = "longitude";
    private static final String INSTALLATION_DATE_AND_TIME = "data_and_time";
    private static final String INSTALLATION_BAR_QR_CODE = "bar_qr_code";
    private static final String INSTALLATION_COMPANY_TYPE = "company_type";
    private static final String INSTALLATION_STATE = "state";
    private static final String INSTALLATION_DISTRICT= "district";
    private static final String INSTALLATION_TEHSIL= "tehsil";
    private static final String INSTALLATION_LOCATION = "location";
    private static final String INSTALLATION_IMEI_NO = "imei_no";
    private static final String INSTALLATION_MOBILE_NUMBER = "mobile_number";
    private static final String INSTALLATION_NETWORK_TYPE = "network_type";
    private static final String INSTALLATION_MODEM_TYPE = "modem_type";
    private static final String INSTALLATION_IMAGE = "image";



    //Defining Registration Table and its Columns
    private static final String REGISTRATION = "registration";
    /**
     * Registration queue columns, laid out like the new installation queue. The four place columns
     * likewise hold ids resolved from names at insert time.
     */
    private static final String REGISTRATION_EMP_ID = "emp_id";
    private static final String REGISTRATION_LATITUDE = "latitude";
    private static final String REGISTRATION_LONGITUDE = "longitude";
    private static final String REGISTRATION_DATE_AND_TIME = "data_and_time";
    private static final String REGISTRATION_BAR_QR_CODE = "bar_qr_code";
    private static final String REGISTRATION_COMPANY_TYPE = "company_type";
    private static final String REGISTRATION_STATE = "state";
    private static final String REGISTRATION_DISTRICT= "district";
    private static final String REGISTRATION_TEHSIL= "tehsil";
    private static final String REGISTRATION_LOCATION = "location";
    private static final String REGISTRATION_IMEI_NO = "imei_no";
    private static final String REGISTRATION_MOBILE_NUMBER = "mobile_number";
    private static final String REGISTRATION_NETWORK_TYPE = "network_type";
    private static final String REGISTRATION_MODEM_TYPE = "modem_type";
    private static final String REGISTRATION_IMAGE = "image";



    //Defining Maintenance Table and its Columns
    private static final String MAINTENANCE = "maintenance";
    /**
     * Maintenance queue columns. The unit_name column receives the unit id found by unit name, and
     * getMaintenanceAllDataInJson parses it back as an integer for the UnitID key.
     */
    private static final String MAINTENANCE_EMP_ID = "emp_id";
    private static final String MAINTENANCE_LATITUDE = "latitude";
    private static final String MAINTENANCE_LONGITUDE = "longitude";
    private static final String MAINTENANCE_DATE_AND_TIME = "data_and_time";
    private static final String MAINTENANCE_BAR_QR_CODE = "bar_qr_code";
    private static final String MAINTENANCE_TYPE = "maintenance_type";
    private static final String MAINTENANCE_STATE = "state";
    private static final String MAINTENANCE_DISTRICT= "district";
    private static final String MAINTENANCE_TEHSIL= "tehsil";
    private static final String MAINTENANCE_LOCATION = "location";
    private static final String MAINTENANCE_UNIT_NAME = "unit_name";
    private static final String MAINTENANCE_UNIT_VERSION = "version";


    //Defining Maintenance Details Table and its Columns
    private static final String MAINTENANCE_DETAILS = "maintenance_details";
    /**
     * Detail rows for a maintenance record, one per machine part. maintenance_id holds the _id of
     * the parent maintenance row; getMaintenanceAllDataInJson gathers details through it and
     * deleteMaintenance removes them through it.
     */
    private static final String MAINTENANCE_DETSAILS_ID = "maintenance_details_id";
    private static final String MAINTENANCE_DETAILS_MAINTENANCE_ID = "maintenance_id";
    private static final String MAINTENANCE_MACHINE_PART = "machine_part";
    private static final String MAINTENANCE_FAULTY = "faulty";
    private static final String MAINTENANCE_DAMAGE = "damage";
    private static final String MAINTENANCE_THEFT = "theft";


    //Defining Uninstallation Table and its Columns
    private static final String UNINSTALLATION = "uninstallation";
    /**
     * Uninstallation queue columns. As in maintenance, unit_name holds a unit id. tehsil holds a
     * tehsil id, or the text 0 when the name lookup found nothing.
     */
    private static final String UNINSTALLATION_EMP_ID = "emp_id";
    private static final String UNINSTALLATION_LATITUDE = "latitude";
    private static final String UNINSTALLATION_LONGITUDE = "longitude";
    private static final String UNINSTALLATION_DATE_AND_TIME = "data_and_time";
    private static final String UNINSTALLATION_BAR_QR_CODE = "bar_qr_code";
    private static final String UNINSTALLATION_STATE = "state";
    private static final String UNINSTALLATION_DISTRICT= "district";
    private static final String UNINSTALLATION_TEHSIL= "tehsil";
    private static final String UNINSTALLATION_LOCATION = "location";
    private static final String UNINSTALLATION_UNIT_NAME = "unit_name";
    private static final String UNINSTALLATION_UNIT_VERSION = "version";



    //Defining Audit Table and its Columns
    private static final String AUDIT = "audit";
    /**
     * Audit queue columns. tehsil and unit_name receive integer ids, 0 when the name lookup finds
     * nothing. image holds compressed JPEG bytes.
     */
    private static final String AUDIT_EMP_ID = "emp_id";
    private static final String AUDIT_LATITUDE = "latitude";
    private static final String AUDIT_LONGITUDE = "longitude";
    private static final String AUDIT_DATE_AND_TIME = "data_and_time";
    private static final String AUDIT_BAR_QR_CODE = "bar_qr_code";
    private static final String AUDIT_COMPANY_TYPE = "company_type";
    private static final String AUDIT_STATE = "state";
    private static final String AUDIT_DISTRICT= "district";
    private static final String AUDIT_TEHSIL= "tehsil";
    private static final String AUDIT_LOCATION = "location";
    private static final String AUDIT_UNIT_NAME = "unit_name";
    private static final String AUDIT_UNIT_VERSION = "version";
    private static final String AUDIT_AUDITOR_NAME = "auditor_name";
    private static final String AUDIT_AUDITOR_DESIGNATION = "auditor_designation";
    private static final String AUDIT_AUDITOR_COMPANY_NAME = "auditor_company_name";
    private static final String AUDIT_UNIT_STATUS= "unit_status";
    private static final String AUDIT_IMAGE = "image";


    //Defining Auditor Table and its Colums
    private static final String AUDITOR_TABLE = "auditor_table";


    //Defining Local Updated Database Datetime Table and its Columns
    private static final String LOCAL_UPDATED_DATABASE_DATETIME_TABLE = "local_updated_database_datetime_table";
    private static final String LOCAL_UPDATED_DATABASE_DATETIME_TABLE_ID = "Updated_database_id";
    private static final String LOCAL_UPDATED_DATABASE_DATETIME_TABLE_DATETIME = "Updated_database_datetime";


    //Create Table for Login table
    private static final String CREATE_TABLE_LOGIN =  "CREATE TABLE " + LOGIN_TABLE +"("
                                                        + COMMON_ID + " INTEGER PRIMARY KEY,"
                                                        + LOGIN_MOBILE_NO +" TEXT,"
                                                        + LOGIN_IMEI_NO +" TEXT,"
                                                        + LOGIN_EMPLOYEE_ID +" TEXT,"
                                                        + LOGIN_EMPLOYEE_STATE +" TEXT,"
                                                        + LOGIN_EMP_NAME +" TEXT,"
                                                        + LOGIN_EMP_NUM +" TEXT,"
                                                        + LOGIN_DESIGNATION_NAME +" TEXT,"
                                                        + LOGIN_DESIGNATION_ID +" TEXT,"
                                                        + LOGIN_PASSWORD +" TEXT" + ");";

    //Create Table for State table
    private static final String CREATE_TABLE_STATE =  "CREATE TABLE " + STATE_TABLE +"("
                                                        + COMMON_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT,"
                                                        + STATE_TABLE_STATE_ID +" TEXT,"
                                                        + STATE_TABLE_STATE_NAME +" TEXT" + ");";

    //Create Table for District table
    private static final String CREATE_TABLE_DISTRICT =  "CREATE TABLE " + DISTRICT_TABLE +"("
                                                        + COMMON_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT,"
                                                        + DISTRICT_TABLE_DISTRICT_ID +" TEXT,"
                                                        + DISTRICT_TABLE_DISTRICT_NAME +" TEXT,"
                                                        + DISTRICT_TABLE_STATE_ID +" TEXT,"
                                                        + DISTRICT_TABLE_STATE_NAME +" TEXT" + ");";

    //Create Table for Tehsil table
    private static final String CREATE_TABLE_TEHSIL =  "CREATE TABLE " + TEHSIL_TABLE +"("
                                                        + COMMON_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT,"
                                                        + TEHSIL_TABLE_TEHSIL_ID +" TEXT,"
                                                        + TEHSIL_TABLE_TEHSIL_NAME +" TEXT,"
                                                        + TEHSIL_TABLE_DISTRICT_ID +" TEXT,"
                                                        + TEHSIL_TABLE_DISTRICT_NAME +" TEXT,"
                                                        + TEHSIL_TABLE_STATE_ID +" TEXT,"
                                                        + TEHSIL_TABLE_STATE_NAME +" TEXT" + ");";

    //Create Table for Location table
    private static final String CREATE_TABLE_LOCATION =  "CREATE TABLE " + LOCATION_TABLE +"("
                                                        + COMMON_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT,"
                                                        + LOCATION_TABLE_LOCATION_ID +" TEXT,"
                                                        + LOCATION_TABLE_LOCATION_NAME +" TEXT,"
                                                        + LOCATION_TABLE_TEHSIL_ID +" TEXT,"
                                                        + LOCATION_TABLE_TEHSIL_NAME +" TEXT,"
                                                        + LOCATION_TABLE_DISTRICT_ID +" TEXT,"
                                                        + LOCATION_TABLE_DISTRICT_NAME +" TEXT,"
                                                        + LOCATION_TABLE_STATE_ID +" TEXT,"
                                                        + LOCATION_TABLE_STATE_NAME +" TEXT" + ");";

    //Create Table for Unit table
    private static final String CREATE_TABLE_UNIT =  "CREATE TABLE " + UNIT_TABLE +"("
                                                        + COMMON_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT,"
                                                        + UNIT_TABLE_UNIT_ID +" TEXT,"
                                                        + UNIT_TABLE_UNIT_LATITUDE +" TEXT,"
                                                        + UNIT_TABLE_UNIT_LONGITUDE +" TEXT,"
                                                        + UNIT_TABLE_UNIT_VERSION +" TEXT,"
                                                        + UNIT_TABLE_UNIT_NAME +" TEXT,"
                                                        + UNIT_TABLE_UNIT_BARCODE +" TEXT,"
                                                        + UNIT_TABLE_UNIT_STATUS +" TEXT,"
                                                        + UNIT_TABLE_COMPANY_TYPE +" TEXT,"
                                                        + UNIT_TABLE_LOCATION_ID +" TEXT,"
                                                        + UNIT_TABLE_LOCATION_NAME +" TEXT,"
                                                        + UNIT_TABLE_TEHSIL_ID +" TEXT,"
                                                        + UNIT_TABLE_TEHSIL_NAME +" TEXT,"
                                                        + UNIT_TABLE_DISTRICT_ID +" TEXT,"
                                                        + UNIT_TABLE_DISTRICT_NAME +" TEXT,"
                                                        + UNIT_TABLE_STATE_ID +" TEXT,"
                                                        + UNIT_TABLE_STATE_NAME +" TEXT" + ");";

    //Create Table for WS Engineer table
    private static final String CREATE_TABLE_WS_ENGINEER =  "CREATE TABLE " + WS_ENGINEER_TABLE +"("
                                                        + COMMON_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT,"
                                                        + WS_ENGINEER_TABLE_EMP_NO +" TEXT,"
                                                        + WS_ENGINEER_TABLE_EMP_NAME +" TEXT" + ");";

    //Create Table for New Installation table
    private static final String CREATE_TABLE_NEW_INSTALLATION =  "CREATE TABLE " + NEW_INSTALLATION +"("
                                                        + COMMON_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT,"
                                                        + INSTALLATION_EMP_ID +" TEXT,"
                                                        + INSTALLATION_LATITUDE +" TEXT,"
                                                        + INSTALLATION_LONGITUDE +" TEXT,"
                                                        + INSTALLATION_DATE_AND_TIME +" TEXT,"
                                                        + INSTALLATION_BAR_QR_CODE +" TEXT,"
                                                        + INSTALLATION_COMPANY_TYPE +" TEXT,"
                                                        + INSTALLATION_STATE +" TEXT,"
                                                        + INSTALLATION_DISTRICT +" TEXT,"
                                                        + INSTALLATION_TEHSIL +" TEXT,"
                                                        + INSTALLATION_LOCATION +" TEXT,"
                                                        + INSTALLATION_IMEI_NO +" TEXT,"
                                                        + INSTALLATION_MOBILE_NUMBER +" TEXT,"
                                                        + INSTALLATION_NETWORK_TYPE +" TEXT,"
                                                        + INSTALLATION_MODEM_TYPE +" TEXT," 
                                                        + INSTALLATION_IMAGE + " TEXT" +");";

    //Create Table for Registration table
    private static final String CREATE_TABLE_REGISTRATION =  "CREATE TABLE " + REGISTRATION +"("
                                                    + COMMON_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT,"
                                                    + REGISTRATION_EMP_ID +" TEXT,"
                                                    + REGISTRATION_LATITUDE +" TEXT,"
                                                    + REGISTRATION_LONGITUDE +" TEXT,"
                                                    + REGISTRATION_DATE_AND_TIME +" TEXT,"
                                                    + REGISTRATION_BAR_QR_CODE +" TEXT,"
                                                    + REGISTRATION_COMPANY_TYPE +" TEXT,"
                                                    + REGISTRATION_STATE +" TEXT,"
                                                    + REGISTRATION_DISTRICT +" TEXT,"
                                                    + REGISTRATION_TEHSIL +" TEXT,"
                                                    + REGISTRATION_LOCATION +" TEXT,"
                                                    + REGISTRATION_IMEI_NO +" TEXT,"
                                                    + REGISTRATION_MOBILE_NUMBER +" TEXT,"
                                                    + REGISTRATION_NETWORK_TYPE +" TEXT,"
                                                    + REGISTRATION_MODEM_TYPE +" TEXT,"
                                                    + REGISTRATION_IMAGE + " TEXT" +");";

    //Create Table for Maintenance table
    private static final String CREATE_TABLE_MAINTENANCE =  "CREATE TABLE " + MAINTENANCE +"("
                                                    + COMMON_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT,"
                                                    + MAINTENANCE_EMP_ID +" TEXT,"
                                                    + MAINTENANCE_LATITUDE +" TEXT,"
                                                    + MAINTENANCE_LONGITUDE +" TEXT,"
                                                    + MAINTENANCE_DATE_AND_TIME +" TEXT,"
                                                    + MAINTENANCE_BAR_QR_CODE +" TEXT,"
                                                    + MAINTENANCE_TYPE +" TEXT,"
                                                    + MAINTENANCE_STATE +" TEXT,"
                                                    + MAINTENANCE_DISTRICT +" TEXT,"
                                                    + MAINTENANCE_TEHSIL +" TEXT,"
                                                    + MAINTENANCE_LOCATION +" TEXT,"
                                                    + MAINTENANCE_UNIT_NAME +" TEXT,"
                                                    + MAINTENANCE_UNIT_VERSION +" TEXT" +");";

    //Create Table for Maintenance Details table
    private static final String CREATE_TABLE_MAINTENANCE_DETAILS =  "CREATE TABLE " + MAINTENANCE_DETAILS +"("
                                                    + COMMON_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT,"
                                                    + MAINTENANCE_DETAILS_MAINTENANCE_ID +" TEXT,"
                                                    + MAINTENANCE_MACHINE_PART +" TEXT,"
                                                    + MAINTENANCE_FAULTY +" TEXT,"
                                                    + MAINTENANCE_DAMAGE +" TEXT,"
                                                    + MAINTENANCE_THEFT +" TEXT" +");";

    //Create Table for Uninstallation table
    private static final String CREATE_TABLE_UNINSTALLATION =  "CREATE TABLE " + UNINSTALLATION +"("
                                                    + COMMON_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT,"
                                                    + UNINSTALLATION_EMP_ID +" TEXT,"
                                                    + UNINSTALLATION_LATITUDE +" TEXT,"
                                                    + UNINSTALLATION_LONGITUDE +" TEXT,"
                                                    + UNINSTALLATION_DATE_AND_TIME +" TEXT,"
                                                    + UNINSTALLATION_BAR_QR_CODE +" TEXT,"
                                                    + UNINSTALLATION_STATE +" TEXT,"
                                                    + UNINSTALLATION_DISTRICT +" TEXT,"
                                                    + UNINSTALLATION_TEHSIL +" TEXT,"
                                                    + UNINSTALLATION_LOCATION +" TEXT,"
                                                    + UNINSTALLATION_UNIT_NAME +" TEXT,"
                                                    + UNINSTALLATION_UNIT_VERSION +" TEXT" +");";


    //Create Table for AUDIT table
    private static final String CREATE_TABLE_AUDIT =  "CREATE TABLE " + AUDIT +"("
                                                    + COMMON_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT,"
                                                    + AUDIT_EMP_ID +" TEXT,"
                                                    + AUDIT_LATITUDE +" TEXT,"
                                                    + AUDIT_LONGITUDE +" TEXT,"
                                                    + AUDIT_DATE_AND_TIME +" TEXT,"
                                                    + AUDIT_BAR_QR_CODE +" TEXT,"
                                                    + AUDIT_COMPANY_TYPE +" TEXT,"
                                                    + AUDIT_STATE +" TEXT,"
                                                    + AUDIT_DISTRICT +" TEXT,"
                                                    + AUDIT_TEHSIL +" TEXT,"
                                                    + AUDIT_LOCATION +" TEXT,"
                                                    + AUDIT_UNIT_NAME +" TEXT,"
                                                    + AUDIT_UNIT_VERSION +" TEXT,"
                                                    + AUDIT_AUDITOR_NAME +" TEXT,"
                                                    + AUDIT_AUDITOR_DESIGNATION +" TEXT,"
                                                    + AUDIT_AUDITOR_COMPANY_NAME +" TEXT,"
                                                    + AUDIT_UNIT_STATUS +" TEXT,"
                                                    + AUDIT_IMAGE + " TEXT" +");";

    //Create Table for Log table
    private static final String CREATE_TABLE_LOG =  "CREATE TABLE " + LOG_TABLE +"("
                                                        + COMMON_ID + " INTEGER PRIMARY KEY,"
                                                        + TABLE_NAME +" TEXT,"
                                                        + PK_KEY_COLUMN +" TEXT,"
                                                        + PK_KEY_VALUE +" TEXT,"
                                                        + USER_ID + " TEXT,"
                                                        + USER_PASSWORD + " TEXT,"
                                                        + UPDATED_DATE +" TEXT,"
                                                        + MODE +" TEXT" +");";

    /**
     * Backs insertDateAndTime and getDateAndTime. Like the login and log tables, it uses INTEGER
     * PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse an id after the highest row is
     * deleted. The AUTOINCREMENT tables never hand out a previously used id.
     */
    private static final String CREATE_TABLE_DOWNLOADDATETIME ="CREATE TABLE " + DOWNLOADDATETIME_TABLE +"("
            + COMMON_ID + " INTEGER PRIMARY KEY,"
            + DATEANDTIME + " TEXT" + ");";

    //Create Table for Local Updated Database Datetime table
    private static final String CREATE_TABLE_UPDATED_DATABASE = "CREATE TABLE " + LOCAL_UPDATED_DATABASE_DATETIME_TABLE +"("
            + COMMON_ID + " INTEGER PRIMARY KEY,"
            + LOCAL_UPDATED_DATABASE_DATETIME_TABLE_ID +" TEXT,"
            + LOCAL_UPDATED_DATABASE_DATETIME_TABLE_DATETIME +" TEXT" + ");";

    /**
     * Row id from the last insert done by insertMaintenance, insertUnistallation or insertAudit.
     * insertMaintenanceDetails writes this value into every detail row as the parent link, so it
     * must still hold the maintenance id when that method runs. insertNewInstallation and
     * insertRegistration declare a local of the same name and leave this field untouched.
     */
    long long_insert_row_index;


    /**
     * Handle assigned by open() and used by the queries that follow. Most public methods reopen it
     * at their start and close it at their end rather than keeping one connection across calls.
     */
    private SQLiteDatabase db;

    public DbHelper(Context context) {
        // The null factory means default cursors. DATABASE_VERSION is compared with the version
        // stored in the file, and raising it makes the framework call onUpgrade on the next open.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        long_insert_row_index =0;
    }

    /**
     * The framework runs this once, when getWritableDatabase finds no database file, passing the
     * handle it is building. The db field is not used here.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Tables are created in this fixed order. If any statement throws, the catch only logs the
        // exception, so the tables after the failing statement are not created in that run.
        try {
            sqLiteDatabase.execSQL(CREATE_TABLE_LOGIN);
            sqLiteDatabase.execSQL(CREATE_TABLE_STATE);
            sqLiteDatabase.execSQL(CREATE_TABLE_DISTRICT);
            sqLiteDatabase.execSQL(CREATE_TABLE_TEHSIL);
            sqLiteDatabase.execSQL(CREATE_TABLE_LOCATION);
            sqLiteDatabase.execSQL(CREATE_TABLE_UNIT);
            sqLiteDatabase.execSQL(CREATE_TABLE_WS_ENGINEER);
            sqLiteDatabase.execSQL(CREATE_TABLE_NEW_INSTALLATION);
            sqLiteDatabase.execSQL(CREATE_TABLE_REGISTRATION);
            sqLiteDatabase.execSQL(CREATE_TABLE_MAINTENANCE);
            sqLiteDatabase.execSQL(CREATE_TABLE_MAINTENANCE_DETAILS);
            sqLiteDatabase.execSQL(CREATE_TABLE_UNINSTALLATION);
            sqLiteDatabase.execSQL(CREATE_TABLE_AUDIT);
            sqLiteDatabase.execSQL(CREATE_TABLE_LOG);
            sqLiteDatabase.execSQL(CREATE_TABLE_DOWNLOADDATETIME);
            // Logs the SQL text of the last CREATE statement. Reaching this line means every
            // statement above ran without an exception.
            Log.d("table",CREATE_TABLE_DOWNLOADDATETIME);

        }catch (SQLException sql){
            // Prints the stack trace and logs the message under the table tag. The exception is
            // not rethrown, so the framework treats creation as finished.
            sql.printStackTrace();
            Log.d("table",sql.toString());
        }


    }

    /**
     * All local data lives in these tables, so an upgrade here is a full rebuild rather than a
     * migration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The framework calls this only when the stored version is lower than DATABASE_VERSION, so
        // the check passes on every framework call. Every listed table is dropped, discarding
        // queued records, master data and the login row.
        if(newVersion>oldVersion){
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+LOGIN_TABLE);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+STATE_TABLE);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+DISTRICT_TABLE);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TEHSIL_TABLE);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+LOCATION_TABLE);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+UNIT_TABLE);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+WS_ENGINEER_TABLE);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+NEW_INSTALLATION);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+REGISTRATION);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+MAINTENANCE);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+MAINTENANCE_DETAILS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+UNINSTALLATION);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+AUDIT);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+LOG_TABLE);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+DOWNLOADDATETIME_TABLE);
            // Rebuilds the schema through the same onCreate path as a fresh install. A table added
            // to onCreate should also be added to the drop list above, or onCreate would hit a
            // table-already-exists error here.
            onCreate(sqLiteDatabase);
        }
    }

    /*--------------------------------------------------------------
                Database open and close
     *--------------------------------------------------------------*/

    public void open() {
        // getWritableDatabase creates or upgrades the file on first use. The returned handle is
        // stored in db for the rest of the calling method.
        db = getWritableDatabase();
    }

    @Override
    public void close() {
        // Closes the handle stored by open(). Calling this before any open() leaves db null and
        // throws a NullPointerException.
        db.close();
    }

    /*--------------------------------------------------------------
           All User Defined Methods
     *--------------------------------------------------------------*/


    public ArrayList<String> getUserInfo(String emp_no) {

        // Returns four values from the first login row at indices 0 to 3: employee id, password,
        // mobile number and IMEI. When no one has logged in, the list is empty.
        ArrayList<String> userlist = new ArrayList<String>();
        String EmpId = null,password = "null";

        open();
        // Reads the whole login table. putUserLogin and ChangePassword keep it to a single row, so
        // the first row is the current user.
        Cursor cursor = db.query(LOGIN_TABLE,null,null,null,null,null,null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            EmpId = cursor.getString(cursor.getColumnIndex(LOGIN_EMPLOYEE_ID));
            password = cursor.getString(cursor.getColumnIndex(LOGIN_PASSWORD));
            String MobileNo = cursor.getString(cursor.getColumnIndex(LOGIN_MOBILE_NO));
            String ImeiNo = cursor.getString(cursor.getColumnIndex(LOGIN_IMEI_NO));

            userlist.add(EmpId);
            userlist.add(password);
            userlist.add(MobileNo);
            userlist.add(ImeiNo);

        }

        cursor.close();

        close();
        return userlist;
    }

    /**
     * Returns the employee id of the first login row, or null when the table is empty.
     * getUserMobileNum, getUserIMEI, getUserStateName and getUseroldpass follow the same
     * read-one-column pattern, each returning null on an empty table.
     */
    public String getUserID() {

        String UserID = null;

        open();
        Cursor cursor = db.query(LOGIN_TABLE,null,null,null,null,null,null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            UserID = cursor.getString(cursor.getColumnIndex(LOGIN_EMPLOYEE_ID));
        }

        cursor.close();

        close();
        return UserID;
    }

    /**
     * Same single-row read as getUserID, for the stored mobile number.
     */
    public String getUserMobileNum() {

        String MobileNum = null;

        open();
        Cursor cursor = db.query(LOGIN_TABLE,null,null,null,null,null,null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            MobileNum = cursor.getString(cursor.getColumnIndex(LOGIN_MOBILE_NO));
        }

        cursor.close();

        close();
        return MobileNum;
    }

    /**
     * Same single-row read as getUserID, for the stored IMEI column.
     */
    public String getUserIMEI() {

        String IMEI = null;

        open();
        Cursor cursor = db.query(LOGIN_TABLE,null,null,null,null,null,null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            IMEI = cursor.getString(cursor.getColumnIndex(LOGIN_IMEI_NO));
        }

        cursor.close();

        close();
        return IMEI;
    }

    /**
     * Returns the employee state name saved at login, not a value from the state master table.
     */
    public String getUserStateName() {

        String StateName = null;

        open();
        Cursor cursor = db.query(LOGIN_TABLE,null,null,null,null,null,null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            StateName = cursor.getString(cursor.getColumnIndex(LOGIN_EMPLOYEE_STATE));
        }

        cursor.close();

        close();
        return StateName;
    }

    /**
     * Returns the password stored in the login row, or null when no login row exists.
     */
    public String getUseroldpass() {

        String password = null;
        open();
        Cursor cursor = db.query(LOGIN_TABLE,null,null,null,null,null,null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            password = cursor.getString(cursor.getColumnIndex(LOGIN_PASSWORD));
        }

        cursor.close();

        close();
        return password;
    }


    /**
     * Keeps the login table to one row. When any row exists, all rows are overwritten with these
     * nine values; otherwise the first row is inserted. Fields not supplied by the caller don't
     * exist here, so every column is rewritten each call.
     */
    public void putUserLogin(String mobile,String imei,String emp_id,String EMP_STATE,String password,String emp_name,String emp_num,String designation_name,String designation_id) {

        open();

        ContentValues cv = new ContentValues();
        cv.put(LOGIN_MOBILE_NO,mobile);
        cv.put(LOGIN_IMEI_NO,imei);
        cv.put(LOGIN_EMPLOYEE_ID,emp_id);
        cv.put(LOGIN_EMPLOYEE_STATE,EMP_STATE);
        cv.put(LOGIN_PASSWORD,password);
        cv.put(LOGIN_DESIGNATION_NAME,designation_name);
        cv.put(LOGIN_DESIGNATION_ID,designation_id);
        cv.put(LOGIN_EMP_NAME,emp_name);
        cv.put(LOGIN_EMP_NUM,emp_num);

        Cursor cursor = db.query(LOGIN_TABLE,null,null,null,null,null,null,null);
        if(cursor != null && cursor.getCount() > 0){
            // A null WHERE clause updates every row, which is one row under the single-row rule
            // kept by this method and ChangePassword.
            db.update(LOGIN_TABLE,cv,null,null);
        }
        else{
            db.insert(LOGIN_TABLE,null,cv);
        }
        cursor.close();
        close();


    }

    /**
     * Writes the same nine login values as putUserLogin, but replaces the row by deleting all
     * login rows and inserting a fresh one instead of updating in place.
     */
    public void ChangePassword(String mobile,String imei,String emp_id,String EMP_STATE,String password,String emp_name,String emp_num,String designation_name,String designation_id) {

        open();

        ContentValues cv = new ContentValues();
        cv.put(LOGIN_MOBILE_NO,mobile);
        cv.put(LOGIN_IMEI_NO,imei);
        cv.put(LOGIN_EMPLOYEE_ID,emp_id);
        cv.put(LOGIN_EMPLOYEE_STATE,EMP_STATE);
        cv.put(LOGIN_PASSWORD,password);
        cv.put(LOGIN_DESIGNATION_NAME,designation_name);
        cv.put(LOGIN_DESIGNATION_ID,designation_id);
        cv.put(LOGIN_EMP_NAME,emp_name);
        cv.put(LOGIN_EMP_NUM,emp_num);

        Cursor cursor = db.query(LOGIN_TABLE,null,null,null,null,null,null,null);
        if(cursor != null && cursor.getCount() > 0){
            // After this delete the table is empty, so the insert that follows leaves exactly one
            // row, whichever branch runs.
            db.execSQL("delete from "+ LOGIN_TABLE);
            db.insert(LOGIN_TABLE,null,cv);
        }
        else{
            db.insert(LOGIN_TABLE,null,cv);
        }
        cursor.close();
        close();


    }


    /**
     * Matches both employee id and password with bound arguments. It returns true only when some
     * row holds both values exactly; SQLite's default text comparison is case-sensitive, so a
     * password differing only in case fails.
     */
    public boolean checkUserLogin(String emp_id,String pass){

        open();

        boolean result = false;

        Cursor cursor = db.query(LOGIN_TABLE, null, LOGIN_EMPLOYEE_ID+"=? AND " +LOGIN_PASSWORD +" =?",
                new String[] {emp_id,pass}, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }
        else{
            result = false;
        }
        cursor.close();

        close();

        return result;
    }


    /**
     * Appends one state row per list item without clearing the table first. Calling it twice with
     * the same list stores each state twice.
     */
    public void insertState(ArrayList<StatePojo> StatePojoList) {

        open();


        for(int i=0; i<StatePojoList.size(); i++){
            ContentValues statevalues = new ContentValues();
            StatePojo StatePojoObject = StatePojoList.get(i);
            statevalues.put(STATE_TABLE_STATE_ID,StatePojoObject.getState_id());
            statevalues.put(STATE_TABLE_STATE_NAME,StatePojoObject.getState_name());
            long state_id = db.insert(STATE_TABLE,null,statevalues);
        }


    }

    /**
     * Keeps a single download time row. Because every row is deleted first, getDateAndTime returns
     * this value until the next call.
     */
    public void insertDateAndTime(String datetime) {

        open();

        ContentValues datetimevalues = new ContentValues();
        datetimevalues.put(DATEANDTIME,datetime);
        db.execSQL("delete from "+ DOWNLOADDATETIME_TABLE);
        long datetime_id = db.insert(DOWNLOADDATETIME_TABLE,null,datetimevalues);


    }

    /**
     * Walks every row and keeps the last value read, which under the single-row rule of
     * insertDateAndTime is that row. Returns null when no time has been stored.
     */
    public String getDateAndTime() {

        open();

        String Date_time = null;

        Cursor cursor = db.query(DOWNLOADDATETIME_TABLE,null,null,null,null,null,null,null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do{
                Date_time = cursor.getString(cursor.getColumnIndex(DATEANDTIME));
            }while(cursor.moveToNext());
            cursor.close();
        }

        close();

        return Date_time;
    }

    /**
     * Returns the state_id of the last row the query yields, or null when no states are stored.
     * With several states, each loop pass overwrites the previous value.
     */
    public String getState() {

        open();

        String State_id = null;

        Cursor cursor = db.query(STATE_TABLE,null,null,null,null,null,null,null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do{
                State_id = cursor.getString(cursor.getColumnIndex(STATE_TABLE_STATE_ID));
            }while(cursor.moveToNext());
            cursor.close();
        }

        close();

        return State_id;
    }


    /**
     * Adds the downloaded districts, then one log row per LogPojo. Each log row names
     * district_table and its district_id column, so the log records which table and key a server
     * change applied to. The two lists are walked independently and need not be the same length.
     */
    public void insertDistrict(ArrayList<DistrictPojo> DistrictPojoList, ArrayList<LogPojo> LogPojoList) {

        open();

        for(int i=0; i<DistrictPojoList.size(); i++){
            ContentValues districtvalues = new ContentValues();
            DistrictPojo DistrictPojoObject = DistrictPojoList.get(i);
            districtvalues.put(DISTRICT_TABLE_DISTRICT_ID,DistrictPojoObject.getDistrict_id());
            districtvalues.put(DISTRICT_TABLE_DISTRICT_NAME,DistrictPojoObject.getDistrict_name());
            districtvalues.put(DISTRICT_TABLE_STATE_ID,DistrictPojoObject.getStateID());
            districtvalues.put(DISTRICT_TABLE_STATE_NAME,DistrictPojoObject.getStateName());
            long district_id = db.insert(DISTRICT_TABLE,null,districtvalues);
        }

        for(int i=0; i<LogPojoList.size(); i++){
            ContentValues logvalues = new ContentValues();
            LogPojo LogPojoObject = LogPojoList.get(i);
            logvalues.put(TABLE_NAME,DISTRICT_TABLE);
            logvalues.put(PK_KEY_COLUMN,DISTRICT_TABLE_DISTRICT_ID);
            logvalues.put(PK_KEY_VALUE,LogPojoObject.getPk_column());
            logvalues.put(UPDATED_DATE,LogPojoObject.getUpadated_date());
            logvalues.put(MODE,LogPojoObject.getMode());
            long logtable_id = db.insert(LOG_TABLE,null,logvalues);
        }

        close();

    }

    /**
     * Reads the state name from the login table, not the state table. The loop leaves the last
     * row's value, which is the only row under the single-row rule.
     */
    public String getStateName() {

        open();

        String State_name= null;

        Cursor cursor = db.query(LOGIN_TABLE,null,null,null,null,null,null,null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do{
                State_name = cursor.getString(cursor.getColumnIndex(LOGIN_EMPLOYEE_STATE));
            }while(cursor.moveToNext());
            cursor.close();
        }

        close();

        return State_name;
    }

    /**
     * Scans every unit and returns the latitude of the last row whose latitude is not NULL, as a
     * Double. A stored text such as 28.6 converts through getDouble to 28.6. Null is returned when
     * the table is empty or no unit has a latitude.
     */
    public Double getLatitude() {

        open();

        Double Lat = null;

        Cursor cursor = db.query(UNIT_TABLE,null,null,null,null,null,null,null);
        Log.d("UNIT_TABLE",String.valueOf(cursor.getCount()));
        int count = cursor.getCount();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do{

                // getDouble returns 0.0 for a NULL column. The NULL check stops a unit without a
                // latitude from replacing a real value with zero.
                if(!cursor.isNull(cursor.getColumnIndex(UNIT_TABLE_UNIT_LATITUDE)))
                    Lat = cursor.getDouble(cursor.getColumnIndex(UNIT_TABLE_UNIT_LATITUDE));
            }while(cursor.moveToNext());
            cursor.close();
        }

        close();

        return Lat;
    }


    /**
     * Builds one UnitGeoCordinates per unit that has both latitude and longitude. Rows missing
     * either value are skipped, so the list can be shorter than the unit table.
     */
    public ArrayList<UnitGeoCordinates> getUnitLatLong() {

        open();

        ArrayList<UnitGeoCordinates> UnitGeoCordinatesList = new ArrayList<UnitGeoCordinates>();

        Cursor cursor = db.query(UNIT_TABLE,null,null,null,null,null,null,null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do{
                // A new object for each row, so list entries never share values.
                UnitGeoCordinates UnitGeoCordinatesPojo= new UnitGeoCordinates();
                if(!cursor.isNull(cursor.getColumnIndex(UNIT_TABLE_UNIT_LATITUDE)) && !cursor.isNull(cursor.getColumnIndex(UNIT_TABLE_UNIT_LONGITUDE))){
                    UnitGeoCordinatesPojo.setUnit_Latitude(cursor.getString(cursor.getColumnIndex(UNIT_TABLE_UNIT_LATITUDE)));
                    UnitGeoCordinatesPojo.setUnit_Longitude(cursor.getString(cursor.getColumnIndex(UNIT_TABLE_UNIT_LONGITUDE)));
                    UnitGeoCordinatesPojo.setUnit_Name(cursor.getString(cursor.getColumnIndex(UNIT_TABLE_UNIT_NAME)));
                    UnitGeoCordinatesPojo.setUnit_Location(cursor.getString(cursor.getColumnIndex(UNIT_TABLE_LOCATION_NAME)));
                    UnitGeoCordinatesPojo.setUnit_Tehsil(cursor.getString(cursor.getColumnIndex(UNIT_TABLE_TEHSIL_NAME)));
                    UnitGeoCordinatesPojo.setUnit_District(cursor.getString(cursor.getColumnIndex(UNIT_TABLE_DISTRICT_NAME)));
                    UnitGeoCordinatesList.add(UnitGeoCordinatesPojo);
                }

            }while(cursor.moveToNext());
            cursor.close();
        }

        close();

        return UnitGeoCordinatesList;
    }

    /**
     * Returns district names for a dropdown. Index 0 is the prompt SELECT DISTRICT, followed by
     * each distinct name in the district table in ascending order.
     */
    public ArrayList<String> getDistrict(String state_name) {

        ArrayList<String> District_list = new ArrayList<String>();

        open();

        District_list.add("SELECT DISTRICT");

        // Grouping by the name column collapses repeated names, so two rows with the same district
        // name yield one entry. Ordering uses SQLite's default text comparison, which sorts
        // uppercase letters before lowercase.
        Cursor cursor_district = db.query(DISTRICT_TABLE,null,null,null,DISTRICT_TABLE_DISTRICT_NAME,null,DISTRICT_TABLE_DISTRICT_NAME+" ASC");
        Log.d("cursor_district",cursor_district.toString());
        if (cursor_district != null && cursor_district.getCount() > 0) {
            cursor_district.moveToFirst();
            do{
                District_list.add(cursor_district.getString(cursor_district.getColumnIndex(DISTRICT_TABLE_DISTRICT_NAME)));
            }while(cursor_district.moveToNext());
            cursor_district.close();
        }

        close();

        return District_list;
    }

    /**
     * Same pattern as insertDistrict: tehsil rows first, then log rows naming tehsil_table and its
     * tehsil_id column.
     */
    public void insertTehsil(ArrayList<TahsilPojo> TahsilPojoList, ArrayList<LogPojo> LogPojoList) {

        open();

        for(int i=0; i<TahsilPojoList.size(); i++){
            ContentValues tehsilvalues = new ContentValues();
            TahsilPojo TahsilPojoObject = TahsilPojoList.get(i);
            tehsilvalues.put(TEHSIL_TABLE_TEHSIL_ID,TahsilPojoObject.getTehsilId());
            tehsilvalues.put(TEHSIL_TABLE_TEHSIL_NAME,TahsilPojoObject.getTehsilName());
            tehsilvalues.put(TEHSIL_TABLE_DISTRICT_ID,TahsilPojoObject.getDistrictID());
            tehsilvalues.put(TEHSIL_TABLE_DISTRICT_NAME,TahsilPojoObject.getDistrictName());
            tehsilvalues.put(TEHSIL_TABLE_STATE_ID,TahsilPojoObject.getStateID());
            tehsilvalues.put(TEHSIL_TABLE_STATE_NAME,TahsilPojoObject.getStateName());
            long tehsil_id = db.insert(TEHSIL_TABLE,null,tehsilvalues);
        }

        for(int i=0; i<LogPojoList.size(); i++){
            ContentValues logvalues = new ContentValues();
            LogPojo LogPojoObject = LogPojoList.get(i);
            logvalues.put(TABLE_NAME,TEHSIL_TABLE);
            logvalues.put(PK_KEY_COLUMN,TEHSIL_TABLE_TEHSIL_ID);
            logvalues.put(PK_KEY_VALUE,LogPojoObject.getPk_column());
            logvalues.put(UPDATED_DATE,LogPojoObject.getUpadated_date());
            logvalues.put(MODE,LogPojoObject.getMode());
            long logtable_id = db.insert(LOG_TABLE,null,logvalues);
        }

        close();
    }


    /**
     * Returns the prompt SELECT TEHSIL, then the distinct tehsil names stored for the given
     * district name, in ascending order. When the district has no tehsils, the list holds only the
     * prompt.
     */
    public ArrayList<String> getTehsil(String District_name) {

        ArrayList<String> Tehsil_list = new ArrayList<String>();
        open();
        Tehsil_list.add("SELECT TEHSIL");

        // The district name is a bound argument and must match the stored text exactly, including
        // case and spaces.
        Cursor cursor_tehsil = db.query(TEHSIL_TABLE,null,TEHSIL_TABLE_DISTRICT_NAME+"=?",new String[]{District_name},
                TEHSIL_TABLE_TEHSIL_NAME,null,TEHSIL_TABLE_TEHSIL_NAME+" ASC");
        Log.d("cursor_tehsil",cursor_tehsil.toString());
        if (cursor_tehsil != null && cursor_tehsil.getCount() > 0) {
            cursor_tehsil.moveToFirst();
            do{
                Tehsil_list.add(cursor_tehsil.getString(cursor_tehsil.getColumnIndex(TEHSIL_TABLE_TEHSIL_NAME)));
            }while(cursor_tehsil.moveToNext());
            cursor_tehsil.close();
        }

        close();

        return Tehsil_list;
    }

    /**
     * Returns SELECT LOCATION, then every location name whose tehsil, district and state names all
     * match the inputs. The inputs are trimmed first but the stored names are not, so a stored
     * value with a leading space would not match. Repeated names are kept because there is no
     * grouping.
     */
    public ArrayList<String> getLocationOnTehsilAndDistrict(String tehsil,String district,String state) {

        ArrayList<String> Location_list = new ArrayList<String>();

        open();

        Location_list.add("SELECT LOCATION");


        // Placeholders bind the three names, so quotes inside a name cannot alter the SQL text.
        String sql = "select "+LOCATION_TABLE_LOCATION_NAME+" from "+LOCATION_TABLE+
                " where "+LOCATION_TABLE_TEHSIL_NAME+" = ? and "+LOCATION_TABLE_DISTRICT_NAME+" = ? and "+LOCATION_TABLE_STATE_NAME+" = ?";

        Cursor cursor_Ontehsil_and_district = db.rawQuery(sql,new String[]{tehsil.trim(),district.trim(),state.trim()});

        Log.d("cursor_tehsildistrict",cursor_Ontehsil_and_district.toString());
        if (cursor_Ontehsil_and_district != null && cursor_Ontehsil_and_district.getCount() > 0) {
            cursor_Ontehsil_and_district.moveToFirst();
            do{
                Location_list.add(cursor_Ontehsil_and_district.getString(cursor_Ontehsil_and_district.getColumnIndex(LOCATION_TABLE_LOCATION_NAME)));
            }while(cursor_Ontehsil_and_district.moveToNext());
            cursor_Ontehsil_and_district.close();
        }

        close();

        return Location_list;
    }

    /**
     * Silences the lint rule for log tags longer than 23 characters, which the tag used below
     * exceeds.
     */
    @SuppressLint("LongLogTag")
    public ArrayList<String> getLocationOnTehsilISNull(String district) {

        ArrayList<String> Location_list = new ArrayList<String>();

        open();

        Location_list.add("SELECT LOCATION");


        // Selects locations in the given district whose tehsil name is stored as the exact text
        // not found. Locations with a real tehsil name are excluded here.
        String sql = "select "+LOCATION_TABLE_LOCATION_NAME+" from "+LOCATION_TABLE+
                " where "+LOCATION_TABLE_TEHSIL_NAME+" = 'not found' AND "+LOCATION_TABLE_DISTRICT_NAME+
                " = ?";

        Cursor cursor_Ontehsil_and_district = db.rawQuery(sql,new String[]{district.trim()});

        Log.d("cursor_Ontehsil_and_district",cursor_Ontehsil_and_district.toString());
        if (cursor_Ontehsil_and_district != null && cursor_Ontehsil_and_district.getCount() > 0) {
            cursor_Ontehsil_and_district.moveToFirst();
            do{
                Location_list.add(cursor_Ontehsil_and_district.getString(cursor_Ontehsil_and_district.getColumnIndex(LOCATION_TABLE_LOCATION_NAME)));
            }while(cursor_Ontehsil_and_district.moveToNext());
            cursor_Ontehsil_and_district.close();
        }

        close();

        return Location_list;
    }


    /**
     * Same pattern as insertDistrict: location rows with their full place chain first, then log
     * rows naming location_table and its location_id column.
     */
    public void insertLocation(ArrayList<LocationPojo> LocationPojoList, ArrayList<LogPojo> LogPojoList) {

        open();

        for(int i=0; i<LocationPojoList.size(); i++){
            ContentValues locationvalues = new ContentValues();
            LocationPojo LocationPojoObject = LocationPojoList.get(i);
            locationvalues.put(LOCATION_TABLE_LOCATION_ID,LocationPojoObject.getAreaID());
            locationvalues.put(LOCATION_TABLE_LOCATION_NAME,LocationPojoObject.getAreaName());
            locationvalues.put(LOCATION_TABLE_TEHSIL_ID,LocationPojoObject.getTehsilId());
            locationvalues.put(LOCATION_TABLE_TEHSIL_NAME,LocationPojoObject.getTehsilName());
            locationvalues.put(LOCATION_TABLE_DISTRICT_ID,LocationPojoObject.getDistrictID());
            locationvalues.put(LOCATION_TABLE_DISTRICT_NAME,LocationPojoObject.getDistrictName());
            locationvalues.put(LOCATION_TABLE_STATE_ID,LocationPojoObject.getStateID());
            locationvalues.put(LOCATION_TABLE_STATE_NAME,LocationPojoObject.getStateName());
            long location_id = db.insert(LOCATION_TABLE,null,locationvalues);
        }

        for(int i=0; i<LogPojoList.size(); i++){
            ContentValues logvalues = new ContentValues();
            LogPojo LogPojoObject = LogPojoList.get(i);
            logvalues.put(TABLE_NAME,LOCATION_TABLE);
            logvalues.put(PK_KEY_COLUMN,LOCATION_TABLE_LOCATION_ID);
            logvalues.put(PK_KEY_VALUE,LogPojoObject.getPk_column());
            logvalues.put(UPDATED_DATE,LogPojoObject.getUpadated_date());
            logvalues.put(MODE,LogPojoObject.getMode());
            long logtable_id = db.insert(LOG_TABLE,null,logvalues);
        }

        close();
    }



    /**
     * Copies all sixteen unit fields, including coordinates and status, then writes log rows
     * naming unit_table and its unit_id column.
     */
    public void insertUnit(ArrayList<UnitPojo> UnitPojoList, ArrayList<LogPojo> LogPojoList) {

        open();

        for(int i=0; i<UnitPojoList.size(); i++){
            ContentValues unitvalues = new ContentValues();
            UnitPojo UnitPojoObject = UnitPojoList.get(i);
            unitvalues.put(UNIT_TABLE_UNIT_ID,UnitPojoObject.getUnit_id());
            unitvalues.put(UNIT_TABLE_UNIT_LATITUDE,UnitPojoObject.getUnit_Latitude());
            unitvalues.put(UNIT_TABLE_UNIT_LONGITUDE,UnitPojoObject.getUnit_Longitude());
            unitvalues.put(UNIT_TABLE_UNIT_VERSION,UnitPojoObject.getUnit_version());
            unitvalues.put(UNIT_TABLE_UNIT_NAME,UnitPojoObject.getUnit_name());
            unitvalues.put(UNIT_TABLE_UNIT_BARCODE,UnitPojoObject.getBarCode());
            unitvalues.put(UNIT_TABLE_UNIT_STATUS,UnitPojoObject.getStatus());
            unitvalues.put(UNIT_TABLE_COMPANY_TYPE,UnitPojoObject.getCompanyType());
            unitvalues.put(UNIT_TABLE_LOCATION_ID,UnitPojoObject.getAreaID());
            unitvalues.put(UNIT_TABLE_LOCATION_NAME,UnitPojoObject.getAreaName());
            unitvalues.put(UNIT_TABLE_TEHSIL_ID,UnitPojoObject.getTehsilId());
            unitvalues.put(UNIT_TABLE_TEHSIL_NAME,UnitPojoObject.getTehsilName());
            unitvalues.put(UNIT_TABLE_DISTRICT_ID,UnitPojoObject.getDistrict_id());
            unitvalues.put(UNIT_TABLE_DISTRICT_NAME,UnitPojoObject.getDistrict_name());
            unitvalues.put(UNIT_TABLE_STATE_ID,UnitPojoObject.getStateID());
            unitvalues.put(UNIT_TABLE_STATE_NAME,UnitPojoObject.getStateName());
            long unit_id = db.insert(UNIT_TABLE,null,unitvalues);
        }

        for(int i=0; i<LogPojoList.size(); i++){
            ContentValues logvalues = new ContentValues();
            LogPojo LogPojoObject = LogPojoList.get(i);
            logvalues.put(TABLE_NAME,UNIT_TABLE);
            logvalues.put(PK_KEY_COLUMN,UNIT_TABLE_UNIT_ID);
            logvalues.put(PK_KEY_VALUE,LogPojoObject.getPk_column());
            logvalues.put(UPDATED_DATE,LogPojoObject.getUpadated_date());
            logvalues.put(MODE,LogPojoObject.getMode());
            long logtable_id = db.insert(LOG_TABLE,null,logvalues);
        }

        close();

    }

    /**
     * Applies server changes to the location table one item at a time, chosen by each item's flag
     * compared without case. insert adds a row, update rewrites matching rows, Delete removes
     * them. Returns the code of the last recognised flag: 1, 2 or 3. Returns 0 for an empty list
     * or when no flag matches. For flags insert, update, foo the result is 2.
     */
    public long InsertUpdateDeleteAreaMaster(ArrayList<UpdateDBPojo> AreaMasterlist) {
        open();

        long status =0;
        for(int i=0; i<AreaMasterlist.size(); i++){
            ContentValues areamastervalues = new ContentValues();
            UpdateDBPojo AreaMasterPojo = AreaMasterlist.get(i);
            areamastervalues.put(LOCATION_TABLE_LOCATION_ID,AreaMasterPojo.getLocation_id());
            areamastervalues.put(LOCATION_TABLE_LOCATION_NAME,AreaMasterPojo.getLocation_name());
            areamastervalues.put(LOCATION_TABLE_DISTRICT_ID,AreaMasterPojo.getLocation_table_district_id());
            areamastervalues.put(LOCATION_TABLE_DISTRICT_NAME,AreaMasterPojo.getLocation_table_district_name());
            areamastervalues.put(LOCATION_TABLE_TEHSIL_ID,AreaMasterPojo.getLocation_table_tehsil_id());
            areamastervalues.put(LOCATION_TABLE_TEHSIL_NAME,AreaMasterPojo.getLocation_table_tehsil_name());
            areamastervalues.put(LOCATION_TABLE_STATE_ID,AreaMasterPojo.getLocation_table_state_id());
            areamastervalues.put(LOCATION_TABLE_STATE_NAME,AreaMasterPojo.getLocation_table_state_name());

            // An unrecognised flag changes nothing and leaves status at the value from the
            // previous item.
            if(AreaMasterPojo.getFlag().equalsIgnoreCase("insert")){
                db.insert(LOCATION_TABLE,null,areamastervalues);
                status=1;
            }
            else if(AreaMasterPojo.getFlag().equalsIgnoreCase("update")){
                // Update and delete key on location_id, not _id, so every local row carrying that
                // id is affected, including repeats left by earlier inserts.
                db.update(LOCATION_TABLE,areamastervalues,LOCATION_TABLE_LOCATION_ID+"=?",new String[]{String.valueOf(AreaMasterPojo.getLocation_id())});
                status=2;
            }
            else if(AreaMasterPojo.getFlag().equalsIgnoreCase("Delete")){
                db.delete(LOCATION_TABLE,LOCATION_TABLE_LOCATION_ID+"=?",new String[]{String.valueOf(AreaMasterPojo.getLocation_id())});
                status=3;
            }

        }

        close();

        return status;

    }


    /**
     * Same flag handling and 1/2/3/0 result as InsertUpdateDeleteAreaMaster, applied to the
     * district table and keyed on district_id.
     */
    public long InsertUpdateDeleteDistrictMaster(ArrayList<UpdateDBPojo> DistrictMasterList) {

        open();

        long status =0;
        for(int i=0; i<DistrictMasterList.size(); i++){
            ContentValues districtmastervalues = new ContentValues();
            UpdateDBPojo DistrictMasterPojo = DistrictMasterList.get(i);
            districtmastervalues.put(DISTRICT_TABLE_DISTRICT_ID,DistrictMasterPojo.getDistrictID());
            districtmastervalues.put(DISTRICT_TABLE_DISTRICT_NAME,DistrictMasterPojo.getDistrictName());
            districtmastervalues.put(DISTRICT_TABLE_STATE_ID,DistrictMasterPojo.getDistrict_table_state_id());
            districtmastervalues.put(DISTRICT_TABLE_STATE_NAME,DistrictMasterPojo.getDistrict_table_state_name());

            if(DistrictMasterPojo.getFlag().equalsIgnoreCase("insert")){
                db.insert(DISTRICT_TABLE,null,districtmastervalues);
                status=1;
            }
            else if(DistrictMasterPojo.getFlag().equalsIgnoreCase("update")){
                db.update(DISTRICT_TABLE,districtmastervalues,DISTRICT_TABLE_DISTRICT_ID+"=?",new String[]{String.valueOf(DistrictMasterPojo.getDistrictID())});
                status=2;
            }
            else if(DistrictMasterPojo.getFlag().equalsIgnoreCase("Delete")){
                db.delete(DISTRICT_TABLE,DISTRICT_TABLE_DISTRICT_ID+"=?",new String[]{String.valueOf(DistrictMasterPojo.getDistrictID())});
                status=3;
            }

        }

        close();

        return status;


    }


    /**
     * Same flag handling and result codes, applied to the tehsil table and keyed on tehsil_id.
     */
    public long InsertUpdateDeleteTehsilMaster(ArrayList<UpdateDBPojo> TehsilMasterList) {
        open();

        long status =0;
        for(int i=0; i<TehsilMasterList.size(); i++){
            ContentValues tehsilmastervalues = new ContentValues();
            UpdateDBPojo TehsilMasterPojo = TehsilMasterList.get(i);
            tehsilmastervalues.put(TEHSIL_TABLE_TEHSIL_ID,TehsilMasterPojo.getTehsilId());
            tehsilmastervalues.put(TEHSIL_TABLE_TEHSIL_NAME,TehsilMasterPojo.getTehsilName());
            tehsilmastervalues.put(TEHSIL_TABLE_DISTRICT_ID,TehsilMasterPojo.getTehsil_table_district_id());
            tehsilmastervalues.put(TEHSIL_TABLE_DISTRICT_NAME,TehsilMasterPojo.getTehsil_table_district_name());
            tehsilmastervalues.put(TEHSIL_TABLE_STATE_ID,TehsilMasterPojo.getTehsil_table_state_id());
            tehsilmastervalues.put(TEHSIL_TABLE_STATE_NAME,TehsilMasterPojo.getTehsil_table_state_name());

            if(TehsilMasterPojo.getFlag().equalsIgnoreCase("insert")){
                db.insert(TEHSIL_TABLE,null,tehsilmastervalues);
                status=1;
            }
            else if(TehsilMasterPojo.getFlag().equalsIgnoreCase("update")){
                db.update(TEHSIL_TABLE,tehsilmastervalues,TEHSIL_TABLE_TEHSIL_ID+"=?",new String[]{String.valueOf(TehsilMasterPojo.getTehsilId())});
                status=2;
            }
            else if(TehsilMasterPojo.getFlag().equalsIgnoreCase("Delete")){
                db.delete(TEHSIL_TABLE,TEHSIL_TABLE_TEHSIL_ID+"=?",new String[]{String.valueOf(TehsilMasterPojo.getTehsilId())});
                status=3;
            }

        }

        close();

        return status;
    }


    /**
     * Same flag handling and result codes, applied to the unit table and keyed on unit_id. An
     * update rewrites all sixteen columns, including coordinates and status.
     */
    public long InsertUpdateDeleteUnitMaster(ArrayList<UpdateDBPojo> UnitMasterList) {

        open();

        long status =0;
        for(int i=0; i<UnitMasterList.size(); i++){
            ContentValues unitmastervalues = new ContentValues();
            UpdateDBPojo UnitMasterPojo = UnitMasterList.get(i);
            unitmastervalues.put(UNIT_TABLE_UNIT_ID,UnitMasterPojo.getUnit_id());
            unitmastervalues.put(UNIT_TABLE_UNIT_VERSION,UnitMasterPojo.getUnit_version());
            unitmastervalues.put(UNIT_TABLE_UNIT_NAME,UnitMasterPojo.getUnit_name());
            unitmastervalues.put(UNIT_TABLE_UNIT_BARCODE,UnitMasterPojo.getUnit_Barcode());
            unitmastervalues.put(UNIT_TABLE_UNIT_STATUS,UnitMasterPojo.getUnit_table_unit_Status());
            unitmastervalues.put(UNIT_TABLE_UNIT_LATITUDE,UnitMasterPojo.getUnit_latitude());
            unitmastervalues.put(UNIT_TABLE_UNIT_LONGITUDE,UnitMasterPojo.getUnit_longitude());
            unitmastervalues.put(UNIT_TABLE_COMPANY_TYPE,UnitMasterPojo.getUnit_company_type());
            unitmastervalues.put(UNIT_TABLE_LOCATION_ID,UnitMasterPojo.getUnit_table_location_id());
            unitmastervalues.put(UNIT_TABLE_LOCATION_NAME,UnitMasterPojo.getUnit_table_location_name());
            unitmastervalues.put(UNIT_TABLE_TEHSIL_ID,UnitMasterPojo.getUnit_table_tehsil_id());
            unitmastervalues.put(UNIT_TABLE_TEHSIL_NAME,UnitMasterPojo.getUnit_table_tehsil_name());
            unitmastervalues.put(UNIT_TABLE_DISTRICT_ID,UnitMasterPojo.getUnit_table_district_id());
            unitmastervalues.put(UNIT_TABLE_DISTRICT_NAME,UnitMasterPojo.getUnit_table_district_name());
            unitmastervalues.put(UNIT_TABLE_STATE_ID,UnitMasterPojo.getUnit_table_state_id());
            unitmastervalues.put(UNIT_TABLE_STATE_NAME,UnitMasterPojo.getUnit_table_state_name());

            if(UnitMasterPojo.getFlag().equalsIgnoreCase("insert")){
                db.insert(UNIT_TABLE,null,unitmastervalues);
                status=1;
            }
            else if(UnitMasterPojo.getFlag().equalsIgnoreCase("update")){
                db.update(UNIT_TABLE,unitmastervalues,UNIT_TABLE_UNIT_ID+"=?",new String[]{String.valueOf(UnitMasterPojo.getUnit_id())});
                status=2;
            }
            else if(UnitMasterPojo.getFlag().equalsIgnoreCase("Delete")){
                db.delete(UNIT_TABLE,UNIT_TABLE_UNIT_ID+"=?",new String[]{String.valueOf(UnitMasterPojo.getUnit_id())});
                status=3;
            }

        }

        close();

        return status;
    }

    /**
     * True when at least one unit has this barcode and status exactly ACTIVE. A unit whose status
     * is active in lowercase or INACTIVE does not count, since the comparison is case-sensitive
     * text.
     */
    public Boolean getChackBarCode(String barcode) {

        open();

        boolean result = false;

        Cursor cursor = db.query(UNIT_TABLE, null, UNIT_TABLE_UNIT_BARCODE+"=?  AND "+UNIT_TABLE_UNIT_STATUS+"=?",
                new String[] {barcode,"ACTIVE"}, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }
        else{
            result = false;
        }
        cursor.close();

        close();

        return result;
    }


    /**
     * Same lookup without the status condition, so it is true for a barcode stored with any
     * status.
     */
    public Boolean getIsBarCodeExist(String barcode) {
        open();

        boolean result = false;

        Cursor cursor = db.query(UNIT_TABLE, null, UNIT_TABLE_UNIT_BARCODE+"= ? ",
                new String[]{barcode}, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }
        else{
            result = false;
        }
        cursor.close();

        close();

        return result;
    }


    /**
     * Collects the latitude and longitude strings of every ACTIVE unit with this barcode, one
     * UnitPojo each. The list is empty when no active unit matches.
     */
    public ArrayList<UnitPojo> getBarCodeLatLong(String barcode) {

        ArrayList<UnitPojo> UnitPojolist = new ArrayList<UnitPojo>();
        UnitPojo unitpojo = new UnitPojo();

        open();
        Cursor cursor = db.query(UNIT_TABLE,null,UNIT_TABLE_UNIT_BARCODE+"=?  AND "+UNIT_TABLE_UNIT_STATUS+"=?",new String[]{barcode,"ACTIVE"},null,null,null);
        Log.d("cursor_latlong",cursor.toString());
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            do{
                unitpojo.setUnit_Latitude(cursor.getString(cursor.getColumnIndex(UNIT_TABLE_UNIT_LATITUDE)));
                unitpojo.setUnit_Longitude(cursor.getString(cursor.getColumnIndex(UNIT_TABLE_UNIT_LONGITUDE)));
                UnitPojolist.add(unitpojo);
                // A fresh object after each add. Without it, every list entry would be the same
                // object holding the last row's coordinates.
                unitpojo=new UnitPojo();
            }while(cursor.moveToNext());
        }
        cursor.close();
        close();
        return UnitPojolist;
    }

    /**
     * Returns the prompt SELECT STATE at index 0, then the state name of each ACTIVE unit with
     * this barcode. When none match, the prompt is added a second time, so the list reads SELECT
     * STATE, SELECT STATE.
     */
    public ArrayList<String> getBarCodeState(String barcode) {

        ArrayList<String> barcode_state_list = new ArrayList<String>();
        barcode_state_list.add("SELECT STATE");

        open();
        Cursor cursor_barcode = db.query(UNIT_TABLE,null,UNIT_TABLE_UNIT_BARCODE+"=?  AND "+UNIT_TABLE_UNIT_STATUS+"=?",new String[]{barcode,"ACTIVE"},null,null,null);
        Log.d("cursor_district",cursor_barcode.toString());
        if (cursor_barcode != null && cursor_barcode.getCount() > 0) {
            cursor_barcode.moveToFirst();

            do{
                barcode_state_list.add(cursor_barcode.getString(cursor_barcode.getColumnIndex(UNIT_TABLE_STATE_NAME)));
            }while(cursor_barcode.moveToNext());
            cursor_barcode.close();
        }
        else {
            barcode_state_list.add("SELECT STATE");
        }
        close();
        return barcode_state_list;
    }


    /**
     * Same pattern as getBarCodeState, returning tehsil names after the prompt SELECT TEHSIL, with
     * the prompt repeated when nothing matches.
     */
    public ArrayList<String> getBarCodeTehsil(String barcode) {

        ArrayList<String> barcode_tehsil_list = new ArrayList<String>();
        barcode_tehsil_list.add("SELECT TEHSIL");

        open();
        Cursor cursor_barcode = db.query(UNIT_TABLE,null,UNIT_TABLE_UNIT_BARCODE+"=?  AND "+UNIT_TABLE_UNIT_STATUS+"=?",new String[]{barcode,"ACTIVE"},null,null,null);
        Log.d("cursor_district",cursor_barcode.toString());
        if (cursor_barcode != null && cursor_barcode.getCount() > 0) {
            cursor_barcode.moveToFirst();

            do{
                barcode_tehsil_list.add(cursor_barcode.getString(cursor_barcode.getColumnIndex(UNIT_TABLE_TEHSIL_NAME)));
            }while(cursor_barcode.moveToNext());
            cursor_barcode.close();
        }
        else{
            barcode_tehsil_list.add("SELECT TEHSIL");
        }

        close();

        return barcode_tehsil_list;
    }


    /**
     * Same pattern as getBarCodeState, returning location names after the prompt SELECT LOCATION.
     */
    public ArrayList<String> getBarCodeLocation(String barcode) {

        ArrayList<String> barcode_location_list = new ArrayList<String>();
        barcode_location_list.add("SELECT LOCATION");

        open();
        Cursor cursor_barcode = db.query(UNIT_TABLE,null,UNIT_TABLE_UNIT_BARCODE+"=?  AND "+UNIT_TABLE_UNIT_STATUS+"=?",new String[]{barcode,"ACTIVE"},null,null,null);
        Log.d("cursor_district",cursor_barcode.toString());
        if (cursor_barcode != null && cursor_barcode.getCount() > 0) {
            cursor_barcode.moveToFirst();

            do{
                barcode_location_list.add(cursor_barcode.getString(cursor_barcode.getColumnIndex(UNIT_TABLE_LOCATION_NAME)));
            }while(cursor_barcode.moveToNext());
            cursor_barcode.close();
        }
        else{
            barcode_location_list.add("SELECT LOCATION");
        }

        close();

        return barcode_location_list;
    }


    /**
     * Same pattern as getBarCodeState, returning district names after the prompt SELECT DISTRICT.
     */
    public ArrayList<String> getBarCodeDistrict(String barcode) {

        ArrayList<String> barcode_district_list = new ArrayList<String>();
        barcode_district_list.add("SELECT DISTRICT");

        open();
        Cursor cursor_barcode = db.query(UNIT_TABLE,null,UNIT_TABLE_UNIT_BARCODE+"=?  AND "+UNIT_TABLE_UNIT_STATUS+"=?",new String[]{barcode,"ACTIVE"},null,null,null);
        Log.d("cursor_district",cursor_barcode.toString());
        if (cursor_barcode != null && cursor_barcode.getCount() > 0) {
            cursor_barcode.moveToFirst();

            do{
                barcode_district_list.add(cursor_barcode.getString(cursor_barcode.getColumnIndex(UNIT_TABLE_DISTRICT_NAME)));
            }while(cursor_barcode.moveToNext());
            cursor_barcode.close();
        }
        else{
            barcode_district_list.add("SELECT DISTRICT");
        }

        close();

        return barcode_district_list;
    }

    /**
     * Same pattern as getBarCodeState, returning unit names after the prompt SELECT UNIT. It also
     * logs how many active units matched.
     */
    public ArrayList<String> getBarCodeUnit(String barcode) {

        ArrayList<String> barcode_unit_list = new ArrayList<String>();
        barcode_unit_list.add("SELECT UNIT");

        open();
        Cursor cursor_barcode = db.query(UNIT_TABLE,null,UNIT_TABLE_UNIT_BARCODE+"=?  AND "+UNIT_TABLE_UNIT_STATUS+"=?",new String[]{barcode,"ACTIVE"},null,null,null);
        Log.d("cursor_unit",cursor_barcode.toString());
        Log.d("cursor_unitCount",String.valueOf(cursor_barcode.getCount()));
        if (cursor_barcode != null && cursor_barcode.getCount() > 0) {
            cursor_barcode.moveToFirst();

            do{
                barcode_unit_list.add(cursor_barcode.getString(cursor_barcode.getColumnIndex(UNIT_TABLE_UNIT_NAME)));
            }while(cursor_barcode.moveToNext());
            cursor_barcode.close();
        }
        else{
            barcode_unit_list.add("SELECT UNIT");
        }

        close();

        return barcode_unit_list;
    }

    /**
     * Same pattern as getBarCodeState, returning the unit company type after the prompt SELECT
     * PROJECT NAME.
     */
    public ArrayList<String> getBarCodeCompanyType(String barcode) {

        ArrayList<String> barcode_companytype_list = new ArrayList<String>();
        barcode_companytype_list.add("SELECT PROJECT NAME");

        open();
        Cursor cursor_barcode = db.query(UNIT_TABLE,null,UNIT_TABLE_UNIT_BARCODE+"=?  AND "+UNIT_TABLE_UNIT_STATUS+"=?",new String[]{barcode,"ACTIVE"},null,null,null);
        Log.d("cursor_district",cursor_barcode.toString());
        if (cursor_barcode != null && cursor_barcode.getCount() > 0) {
            cursor_barcode.moveToFirst();

            do{
                barcode_companytype_list.add(cursor_barcode.getString(cursor_barcode.getColumnIndex(UNIT_TABLE_COMPANY_TYPE)));
            }while(cursor_barcode.moveToNext());
            cursor_barcode.close();
        }
        else{
            barcode_companytype_list.add("SELECT PROJECT NAME");
        }

        close();

        return barcode_companytype_list;
    }


    /**
     * Same pattern as getBarCodeState, returning the unit version after the prompt SELECT VERSION.
     */
    public ArrayList<String> getBarCodeVersion(String barcode) {

        ArrayList<String> barcode_version_list = new ArrayList<String>();
        barcode_version_list.add("SELECT VERSION");

        open();
        Cursor cursor_barcode = db.query(UNIT_TABLE,null,UNIT_TABLE_UNIT_BARCODE+"=?  AND "+UNIT_TABLE_UNIT_STATUS+"=?",new String[]{barcode,"ACTIVE"},null,null,null);
        Log.d("cursor_district",cursor_barcode.toString());
        if (cursor_barcode != null && cursor_barcode.getCount() > 0) {
            cursor_barcode.moveToFirst();

            do{
                barcode_version_list.add(cursor_barcode.getString(cursor_barcode.getColumnIndex(UNIT_TABLE_UNIT_VERSION)));
            }while(cursor_barcode.moveToNext());
            cursor_barcode.close();
        }
        else{
            barcode_version_list.add("SELECT VERSION");
        }

        close();

        return barcode_version_list;
    }


    /**
     * Queues one new installation. Location, district and tehsil names are turned into ids from
     * the master tables, the photo is compressed, and the new row's _id is returned, or -1 when
     * SQLite rejects the insert.
     */
    public long insertNewInstallation(String emp_id, String latitude, String longitude , String data_and_time, String barcode ,
                                      String company_type, String session_state, String district, String tehsil, String location,
                                      String datalogger_IMEI, String mobile_num, String Sim, String modem_version, Bitmap bitmap_pic) {

        open();
        String State_id = "";
        String location_id="";
        String district_id="";
        int tehsilID=0;

        // Location and state ids come from the first location row with this name. If the same name
        // exists in several districts, the first row wins. Both ids stay empty strings when
        // nothing matches.
        Cursor cursor = db.query(LOCATION_TABLE,null,LOCATION_TABLE_LOCATION_NAME+"= ? ",new String[]{location},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            location_id = cursor.getString(cursor.getColumnIndex(LOCATION_TABLE_LOCATION_ID));
            State_id = cursor.getString(cursor.getColumnIndex(LOCATION_TABLE_STATE_ID));

        }
        cursor.close();

        // District id by exact name. It stays an empty string when the name is not in the district
        // table.
        cursor = db.query(DISTRICT_TABLE,null,DISTRICT_TABLE_DISTRICT_NAME + "=?",new String[]{district},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            district_id = cursor.getString(cursor.getColumnIndex(DISTRICT_TABLE_DISTRICT_ID));

            cursor.close();
        }

        // Tehsil looked up by name alone. tehsilID stays 0 when no row matches.
        cursor = db.query(TEHSIL_TABLE,null,TEHSIL_TABLE_TEHSIL_NAME+ "=?",new String[]{tehsil},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Integer.parseInt needs a numeric tehsil_id: the text 12 becomes 12, while a
            // non-numeric id throws NumberFormatException and no row is queued.
            tehsilID = Integer.parseInt(cursor.getString(cursor.getColumnIndex(TEHSIL_TABLE_TEHSIL_ID)));

            cursor.close();
        }

        ContentValues new_installation_values = new ContentValues();

        new_installation_values.put(INSTALLATION_EMP_ID,emp_id);
        new_installation_values.put(INSTALLATION_LATITUDE,latitude);
        new_installation_values.put(INSTALLATION_LONGITUDE,longitude);
        new_installation_values.put(INSTALLATION_DATE_AND_TIME,data_and_time);
        new_installation_values.put(INSTALLATION_BAR_QR_CODE,barcode);
        new_installation_values.put(INSTALLATION_COMPANY_TYPE,company_type);
        new_installation_values.put(INSTALLATION_STATE,State_id);
        new_installation_values.put(INSTALLATION_DISTRICT,district_id);
        new_installation_values.put(INSTALLATION_TEHSIL,tehsilID);
        new_installation_values.put(INSTALLATION_LOCATION,location_id);
        new_installation_values.put(INSTALLATION_IMEI_NO,datalogger_IMEI);
        new_installation_values.put(INSTALLATION_MOBILE_NUMBER,mobile_num);
        new_installation_values.put(INSTALLATION_NETWORK_TYPE,Sim);
        new_installation_values.put(INSTALLATION_MODEM_TYPE,modem_version);
        // The bitmap becomes JPEG bytes stored in a column declared TEXT. SQLite keeps a byte
        // array as a BLOB whatever the declared type, which is why getNewInstallationInJson reads
        // it back with getBlob.
        new_installation_values.put(INSTALLATION_IMAGE,getBitmapAsByteArray(bitmap_pic));

        // insert returns the new _id, or -1 when the row is rejected. This local does not update
        // the shared field.
        long long_insert_row_index = db.insert(NEW_INSTALLATION,null,new_installation_values);

        close();

        return long_insert_row_index;


    }

    /**
     * Queues a registration the same way as insertNewInstallation but without a photo. Its lookups
     * are narrowed by the surrounding place names.
     */
    public long insertRegistration(String emp_id, String latitude, String longitude , String data_and_time, String barcode ,
                                      String company_type, String session_state, String district, String tehsil, String location,
                                      String datalogger_IMEI, String mobile_num, String Sim, String modem_version) {

        open();
        String State_id = "";
        String location_id="";
        String district_id="";
        int tehsilID=0;

        // The location lookup requires district, tehsil and location names to all match. A
        // location name shared by two tehsils therefore resolves to the row the user picked.
        Cursor cursor = db.query(LOCATION_TABLE,null,LOCATION_TABLE_DISTRICT_NAME + "=? AND "+
                LOCATION_TABLE_TEHSIL_NAME+"=? AND "+LOCATION_TABLE_LOCATION_NAME+" =?",
                new String[]{district,tehsil,location},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            location_id = cursor.getString(cursor.getColumnIndex(LOCATION_TABLE_LOCATION_ID));
            State_id = cursor.getString(cursor.getColumnIndex(LOCATION_TABLE_STATE_ID));

        }
        cursor.close();

        cursor = db.query(DISTRICT_TABLE,null,DISTRICT_TABLE_DISTRICT_NAME + "=?",new String[]{district},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            district_id = cursor.getString(cursor.getColumnIndex(DISTRICT_TABLE_DISTRICT_ID));

            cursor.close();
        }

        // Tehsil lookup also filtered by district name, so a tehsil name used in two districts
        // yields the right id. It stays 0 when nothing matches.
        cursor = db.query(TEHSIL_TABLE,null,TEHSIL_TABLE_TEHSIL_NAME+ "=? AND "+TEHSIL_TABLE_DISTRICT_NAME+" =?",new String[]{tehsil,district},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tehsilID = Integer.parseInt(cursor.getString(cursor.getColumnIndex(TEHSIL_TABLE_TEHSIL_ID)));

            cursor.close();
        }

        ContentValues registration_values = new ContentValues();

        registration_values.put(REGISTRATION_EMP_ID,emp_id);
        registration_values.put(REGISTRATION_LATITUDE,latitude);
        registration_values.put(REGISTRATION_LONGITUDE,longitude);
        registration_values.put(REGISTRATION_DATE_AND_TIME,data_and_time);
        registration_values.put(REGISTRATION_BAR_QR_CODE,barcode);
        registration_values.put(REGISTRATION_COMPANY_TYPE,company_type);
        registration_values.put(REGISTRATION_STATE,State_id);
        registration_values.put(REGISTRATION_DISTRICT,district_id);
        registration_values.put(REGISTRATION_TEHSIL,tehsilID);
        registration_values.put(REGISTRATION_LOCATION,location_id);
        registration_values.put(REGISTRATION_IMEI_NO,datalogger_IMEI);
        registration_values.put(REGISTRATION_MOBILE_NUMBER,mobile_num);
        registration_values.put(REGISTRATION_NETWORK_TYPE,Sim);
        registration_values.put(REGISTRATION_MODEM_TYPE,modem_version);


        // Returns the new registration _id, or -1 on failure.
        long long_insert_row_index = db.insert(REGISTRATION,null,registration_values);

        close();

        return long_insert_row_index;


    }



    /**
     * Queues a maintenance visit and, when that succeeds, its part-by-part detail rows. It returns
     * the maintenance row _id, or -1 when the insert fails.
     */
    public long insertMaintenance(String emp_id, String latitude, String longitude ,String data_and_time,String barcode,
                                  String maintenance_type, String state, String district,String tehsil,String location,
                                  String unit_name,String version,
                                  ArrayList<String> machinepart,
                                  ArrayList<String> faulty,
                                  ArrayList<String> damage,
                                  ArrayList<String> theft) {


        open();

        String State_id = "";
        String location_id="";
        String district_id="";
        String tehsil_id = "";
        String unit_id="";


        // As in insertNewInstallation, the first location row with this name supplies both the
        // location id and the state id.
        Cursor cursor = db.query(LOCATION_TABLE,null,LOCATION_TABLE_LOCATION_NAME+"= ? ",new String[]{location},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            location_id = cursor.getString(cursor.getColumnIndex(LOCATION_TABLE_LOCATION_ID));
            State_id = cursor.getString(cursor.getColumnIndex(LOCATION_TABLE_STATE_ID));

        }
        cursor.close();

        cursor = db.query(DISTRICT_TABLE,null,DISTRICT_TABLE_DISTRICT_NAME + "=?",new String[]{district},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            district_id = cursor.getString(cursor.getColumnIndex(DISTRICT_TABLE_DISTRICT_ID));

            cursor.close();
        }

        // Tehsil id is kept as text. The text 0 is stored when no tehsil has this name.
        cursor = db.query(TEHSIL_TABLE,null,TEHSIL_TABLE_TEHSIL_NAME+ "=?",new String[]{tehsil},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tehsil_id = cursor.getString(cursor.getColumnIndex(TEHSIL_TABLE_TEHSIL_ID));

            cursor.close();
        }
        else
        {
            tehsil_id="0";
        }

        // The unit id is found by exact unit name. It stays an empty string when no unit matches.
        cursor = db.query(UNIT_TABLE,null,UNIT_TABLE_UNIT_NAME + "=?",new String[]{unit_name},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            unit_id = cursor.getString(cursor.getColumnIndex(UNIT_TABLE_UNIT_ID));

            cursor.close();
        }

        ContentValues maintenance_values = new ContentValues();

        maintenance_values.put(MAINTENANCE_EMP_ID,emp_id);
        maintenance_values.put(MAINTENANCE_LATITUDE,latitude);
        maintenance_values.put(MAINTENANCE_LONGITUDE,longitude);
        maintenance_values.put(MAINTENANCE_DATE_AND_TIME,data_and_time);
        maintenance_values.put(MAINTENANCE_BAR_QR_CODE,barcode);
        maintenance_values.put(MAINTENANCE_TYPE,maintenance_type);
        maintenance_values.put(MAINTENANCE_STATE,State_id);
        maintenance_values.put(MAINTENANCE_DISTRICT,district_id);
        maintenance_values.put(MAINTENANCE_TEHSIL,tehsil_id);
        maintenance_values.put(MAINTENANCE_LOCATION,location_id);
        maintenance_values.put(MAINTENANCE_UNIT_NAME,unit_id);
        maintenance_values.put(MAINTENANCE_UNIT_VERSION,version);


        // Stored in the shared field, not a local, because insertMaintenanceDetails reads the
        // field as the parent id of each detail row.
        long_insert_row_index = db.insert(MAINTENANCE,null,maintenance_values);

        // Detail rows are written only after a successful parent insert. A -1 from a failed insert
        // skips them, so no detail row points at a missing parent.
        if(long_insert_row_index>0)
            insertMaintenanceDetails(machinepart,faulty,damage,theft);

        close();


        return long_insert_row_index;

    }


    /**
     * Inserts one detail row per index of machinepart, taking the same index from faulty, damage
     * and theft, so those three lists must be at least as long. For a machinepart of size 3 it
     * inserts rows for indices 0, 1 and 2. Returns the _id of the last detail row, or 0 when
     * machinepart is empty.
     */
    public long insertMaintenanceDetails(ArrayList<String> machinepart,ArrayList<String> faulty,
                                         ArrayList<String> damage,ArrayList<String> theft){

        long long_insert_details_row_index = 0;

        open();

        // One ContentValues is reused. Each pass puts all five keys again, so every insert carries
        // only the current index's values.
        ContentValues maintenance_details_values = new ContentValues();

        for(int i=0; i< machinepart.size();i++){

            Log.e("value inserting==",""+faulty.get(i));
            // Rows are linked to the maintenance row last inserted by insertMaintenance
            maintenance_details_values.put(MAINTENANCE_DETAILS_MAINTENANCE_ID,long_insert_row_index);
            maintenance_details_values.put(MAINTENANCE_MACHINE_PART,machinepart.get(i));
            maintenance_details_values.put(MAINTENANCE_FAULTY,faulty.get(i));
            maintenance_details_values.put(MAINTENANCE_DAMAGE,damage.get(i));
            maintenance_details_values.put(MAINTENANCE_THEFT,theft.get(i));

            long_insert_details_row_index = db.insert(MAINTENANCE_DETAILS,null,maintenance_details_values);
        }


        // Closes the shared handle directly, ending the open() done at the top of this method.
        db.close();

        return long_insert_details_row_index;

    }


    /**
     * Queues an uninstallation. Lookups work as in insertMaintenance, and the new _id is kept in
     * the shared field and returned, or -1 on failure.
     */
    public long insertUnistallation(String emp_id, String latitude, String longitude ,String data_and_time,String barcode
            ,String state, String district,String tehsil,String location,
                                  String unit_name,String version) {

        open();

        String State_id = "";
        String location_id="";
        String district_id="";
        String tehsil_id="";
        String unit_id="";


        Cursor cursor = db.query(LOCATION_TABLE,null,LOCATION_TABLE_LOCATION_NAME+"= ? ",new String[]{location},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            location_id = cursor.getString(cursor.getColumnIndex(LOCATION_TABLE_LOCATION_ID));
            State_id = cursor.getString(cursor.getColumnIndex(LOCATION_TABLE_STATE_ID));

        }
        cursor.close();

        cursor = db.query(DISTRICT_TABLE,null,DISTRICT_TABLE_DISTRICT_NAME + "=?",new String[]{district},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            district_id = cursor.getString(cursor.getColumnIndex(DISTRICT_TABLE_DISTRICT_ID));

            cursor.close();
        }

        cursor = db.query(TEHSIL_TABLE,null,TEHSIL_TABLE_TEHSIL_NAME+ "=?",new String[]{tehsil},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tehsil_id = cursor.getString(cursor.getColumnIndex(TEHSIL_TABLE_TEHSIL_ID));

            cursor.close();
        }
        else{
            // The text 0 marks a tehsil name not found. getUninstallationInJson later parses it to
            // the number 0.
            tehsil_id = "0";
        }

        cursor = db.query(UNIT_TABLE,null,UNIT_TABLE_UNIT_NAME + "=?",new String[]{unit_name},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            unit_id = cursor.getString(cursor.getColumnIndex(UNIT_TABLE_UNIT_ID));

            cursor.close();
        }

        ContentValues uninstallation_values = new ContentValues();

        uninstallation_values.put(UNINSTALLATION_EMP_ID,emp_id);
        uninstallation_values.put(UNINSTALLATION_LATITUDE,latitude);
        uninstallation_values.put(UNINSTALLATION_LONGITUDE,longitude);
        uninstallation_values.put(UNINSTALLATION_DATE_AND_TIME,data_and_time);
        uninstallation_values.put(UNINSTALLATION_BAR_QR_CODE,barcode);
        uninstallation_values.put(UNINSTALLATION_STATE,State_id);
        uninstallation_values.put(UNINSTALLATION_DISTRICT,district_id);
        uninstallation_values.put(UNINSTALLATION_TEHSIL,tehsil_id);
        uninstallation_values.put(UNINSTALLATION_LOCATION,location_id);
        uninstallation_values.put(UNINSTALLATION_UNIT_NAME,unit_id);
        uninstallation_values.put(UNINSTALLATION_UNIT_VERSION,version);


        // Overwrites the shared field. A later insertMaintenanceDetails call would link to this
        // row unless insertMaintenance runs first.
        long_insert_row_index = db.insert(UNINSTALLATION,null,uninstallation_values);

        close();

        return long_insert_row_index;

    }


    /**
     * Queues an audit with its photo. Place and unit names become ids, and the new _id is kept in
     * the shared field and returned.
     */
    public long insertAudit(String emp_id, String latitude, String longitude ,String data_and_time,String barcode,
                            String company_type, String state, String district,String tehsil,String location,
                            String unit_name,String version, String auditor_name, String auditor_designation, String auditor_company_name,
                            String status, Bitmap bitmap_pic) {

        open();

        String State_id = "";
        String location_id="";
        String district_id="";
        int unit_id=0;
        int tehsil_id=0;



        Cursor cursor = db.query(LOCATION_TABLE,null,LOCATION_TABLE_LOCATION_NAME+"= ? ",new String[]{location},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            location_id = cursor.getString(cursor.getColumnIndex(LOCATION_TABLE_LOCATION_ID));
            State_id = cursor.getString(cursor.getColumnIndex(LOCATION_TABLE_STATE_ID));

        }
        cursor.close();

        cursor = db.query(DISTRICT_TABLE,null,DISTRICT_TABLE_DISTRICT_NAME + "=?",new String[]{district},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            district_id = cursor.getString(cursor.getColumnIndex(DISTRICT_TABLE_DISTRICT_ID));

            cursor.close();
        }

        cursor = db.query(TEHSIL_TABLE,null,TEHSIL_TABLE_TEHSIL_NAME+ "=?",new String[]{tehsil},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Tehsil id parsed to int. It stays 0 when no tehsil has this name, and a non-numeric
            // id throws before anything is inserted.
            tehsil_id = Integer.parseInt(cursor.getString(cursor.getColumnIndex(TEHSIL_TABLE_TEHSIL_ID)));

            cursor.close();
        }

        cursor = db.query(UNIT_TABLE,null,UNIT_TABLE_UNIT_NAME + "=?",new String[]{unit_name},null,null,null);

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            // Unit id parsed to int by exact unit name. It stays 0 when no unit matches.
            unit_id = Integer.parseInt(cursor.getString(cursor.getColumnIndex(UNIT_TABLE_UNIT_ID)));

            cursor.close();
        }

        ContentValues audit_values = new ContentValues();

        audit_values.put(AUDIT_EMP_ID,emp_id);
        audit_values.put(AUDIT_LATITUDE,latitude);
        audit_values.put(AUDIT_LONGITUDE,longitude);
        audit_values.put(AUDIT_DATE_AND_TIME,data_and_time);
        audit_values.put(AUDIT_BAR_QR_CODE,barcode);
        audit_values.put(AUDIT_COMPANY_TYPE,company_type);
        audit_values.put(AUDIT_STATE,State_id);
        audit_values.put(AUDIT_DISTRICT,district_id);
        audit_values.put(AUDIT_TEHSIL,tehsil_id);
        audit_values.put(AUDIT_LOCATION,location_id);
        audit_values.put(AUDIT_UNIT_NAME,unit_id);
        audit_values.put(AUDIT_UNIT_VERSION,version);
        audit_values.put(AUDIT_AUDITOR_NAME,auditor_name);
        audit_values.put(AUDIT_AUDITOR_DESIGNATION,auditor_designation);
        audit_values.put(AUDIT_AUDITOR_COMPANY_NAME,auditor_company_name);
        audit_values.put(AUDIT_UNIT_STATUS,status);
        // The photo is stored as compressed JPEG bytes, read back with getBlob by getAuditInJson.
        audit_values.put(AUDIT_IMAGE,getBitmapAsByteArray(bitmap_pic));


        // Also overwrites the shared field, so the field holds this audit's _id until the next
        // maintenance, uninstallation or audit insert.
        long_insert_row_index = db.insert(AUDIT,null,audit_values);

        Log.d("companytype_ondb",company_type);
        close();

        return long_insert_row_index;

    }

    private String getDateTimeWithHHMMSS() {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    private String getCurrentDateTime(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = dateFormat.format(new Date());
        return formattedDate;
    }

    /**
     * Compresses at JPEG quality 30 on the 0 to 100 scale. This trades image detail for smaller
     * rows and shorter Base64 strings in the JSON methods. Any transparency is lost because JPEG
     * has no alpha channel.
     */
    public static byte[] getBitmapAsByteArray(Bitmap bitmap) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
        return outputStream.toByteArray();
    }


    /**
     * Clears only the login table. Afterwards getUserID and the other login readers return null,
     * while master data and queued records remain.
     */
    public void deleteAllTable() {

        open();

        db.delete(LOGIN_TABLE, null, null);


        close();
    }


    /**
     * True when the new installation queue holds at least one row. An empty table gives false.
     */
    public boolean checkNewInstallationCount() {
        boolean result = false;
        open();
        Cursor cursor = db.query(NEW_INSTALLATION,null,null,null,null,null,null);


        if (cursor != null ){
            if (cursor.getCount()>0)
                result = true;
        }

        cursor.close();

        close();

        return result;

    }


    /**
     * True when at least one registration is queued.
     */
    public boolean checkRegistartionCount() {
        boolean result = false;
        open();
        Cursor cursor = db.query(REGISTRATION,null,null,null,null,null,null);


        if (cursor != null ){
            if (cursor.getCount()>0)
                result = true;
        }

        cursor.close();

        close();

        return result;

    }


    /**
     * True when at least one maintenance record is queued. Its detail rows are not counted.
     */
    public boolean checkMaintenanceCount() {
        boolean result = false;
        open();
        Cursor cursor = db.query(MAINTENANCE,null,null,null,null,null,null);


        if (cursor != null ){
            if (cursor.getCount()>0)
                result = true;
        }

        cursor.close();

        close();

        return result;

    }

    /**
     * True when at least one uninstallation is queued.
     */
    public boolean checkUninstallationCount() {
        boolean result = false;
        open();
        Cursor cursor = db.query(UNINSTALLATION,null,null,null,null,null,null);


        if (cursor != null ){
            if (cursor.getCount()>0)
                result = true;
        }

        cursor.close();

        close();

        return result;

    }

    /**
     * True when at least one audit is queued.
     */
    public boolean checkAuditCount() {
        boolean result = false;
        open();
        Cursor cursor = db.query(AUDIT,null,null,null,null,null,null);


        if (cursor != null ){
            if (cursor.getCount()>0)
                result = true;
        }

        cursor.close();

        close();

        return result;

    }


    /**
     * Builds the JSON for the first new installation row the query returns. row_id carries its
     * _id, which deleteNewInstallation takes. Once that row is deleted, the next call yields the
     * following queued row.
     */
    public String getNewInstallationInJson(Context context) {

        JSONObject jsonObject = null;

        open();
        Cursor cursor = db.query(NEW_INSTALLATION,null,null,null,null,null,null);

        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            jsonObject = new JSONObject();


            String row_id = cursor.getString(cursor.getColumnIndex(COMMON_ID));
            String emp_id = cursor.getString(cursor.getColumnIndex(INSTALLATION_EMP_ID));
            String latitude = cursor.getString(cursor.getColumnIndex(INSTALLATION_LATITUDE));
            String longitude = cursor.getString(cursor.getColumnIndex(INSTALLATION_LONGITUDE));
            String data_and_time = cursor.getString(cursor.getColumnIndex(INSTALLATION_DATE_AND_TIME));
            String barcode = cursor.getString(cursor.getColumnIndex(INSTALLATION_BAR_QR_CODE));
            String session_state = cursor.getString(cursor.getColumnIndex(INSTALLATION_STATE));
            String district = cursor.getString(cursor.getColumnIndex(INSTALLATION_DISTRICT));
            // The tehsil id was stored as an int or 0, so it parses cleanly and goes out as a JSON
            // number.
            int tehsil = Integer.parseInt(cursor.getString(cursor.getColumnIndex(INSTALLATION_TEHSIL)));
            String location = cursor.getString(cursor.getColumnIndex(INSTALLATION_LOCATION));
            String datalogger_IMEI = cursor.getString(cursor.getColumnIndex(INSTALLATION_IMEI_NO));
            String mobile_num = cursor.getString(cursor.getColumnIndex(INSTALLATION_MOBILE_NUMBER));
            String Sim = cursor.getString(cursor.getColumnIndex(INSTALLATION_NETWORK_TYPE));
            String modem_version = cursor.getString(cursor.getColumnIndex(INSTALLATION_MODEM_TYPE));
            String company_type = cursor.getString(cursor.getColumnIndex(INSTALLATION_COMPANY_TYPE));
            byte[] image = cursor.getBlob(cursor.getColumnIndex(INSTALLATION_IMAGE));

            // NO_WRAP keeps the Base64 text free of line breaks, so it stays one plain JSON string
            // value.
            String picture = Base64.encodeToString(image,Base64.NO_WRAP);


            try {
                jsonObject.put("row_id", row_id);
                jsonObject.put("GeoLatitude", latitude);
                jsonObject.put("GeoLongitude", longitude);
                jsonObject.put("InstallDdate", data_and_time);
                jsonObject.put("BarQrcode", barcode);
                jsonObject.put("CompanyType", company_type);
                jsonObject.put("StateID", session_state);
                jsonObject.put("DistrictID", district);
                // TehsilId is sent as a number, while StateID, DistrictID and AreaID are sent as
                // the strings read from the row.
                jsonObject.put("TehsilId", tehsil);
                jsonObject.put("AreaID", location);
                jsonObject.put("IMEINo", datalogger_IMEI);
                jsonObject.put("MobileNo", mobile_num);
                jsonObject.put("NetworkType",Sim);
                jsonObject.put("ModemVerion", modem_version);
                // AWSStatus is sent as ACTIVE for every new installation, independent of anything
                // stored in the row.
                jsonObject.put("AWSStatus", "ACTIVE");
                jsonObject.put("InstalImage", picture);
                jsonObject.put("CreatedBy", emp_id);
                // CreatedDate repeats the recorded visit time rather than the moment the JSON is
                // built.
                jsonObject.put("CreatedDate", data_and_time);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        cursor.close();

        close();

        String jsonString = jsonObject.toString();
        Log.d("jsonString",jsonString);

        return jsonString;
    }



    /**
     * Builds the JSON for the first queued audit row, with row_id for deleteAudit and the photo as
     * a Base64 string.
     */
    public String getAuditInJson(Context context) {

        JSONObject jsonObject = null;

        open();
        Cursor cursor = db.query(AUDIT,null,null,null,null,null,null);


        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            jsonObject = new JSONObject();

            String row_id = cursor.getString(cursor.getColumnIndex(COMMON_ID));
            String emp_id = cursor.getString(cursor.getColumnIndex(AUDIT_EMP_ID));
            String latitude = cursor.getString(cursor.getColumnIndex(AUDIT_LATITUDE));
            String longitude = cursor.getString(cursor.getColumnIndex(AUDIT_LONGITUDE));
            String data_and_time = cursor.getString(cursor.getColumnIndex(AUDIT_DATE_AND_TIME));
            String barcode = cursor.getString(cursor.getColumnIndex(AUDIT_BAR_QR_CODE));
            String company_type = cursor.getString(cursor.getColumnIndex(AUDIT_COMPANY_TYPE));
            String session_state = cursor.getString(cursor.getColumnIndex(AUDIT_STATE));
            String district = cursor.getString(cursor.getColumnIndex(AUDIT_DISTRICT));
            int tehsil = Integer.parseInt(cursor.getString(cursor.getColumnIndex(AUDIT_TEHSIL)));
            String location = cursor.getString(cursor.getColumnIndex(AUDIT_LOCATION));
            // The unit id was stored as an int, or 0 when the unit name was not found, so it
            // parses to a JSON number for UnitName.
            int unit_name = Integer.parseInt(cursor.getString(cursor.getColumnIndex(AUDIT_UNIT_NAME)));
            String auditor_name = cursor.getString(cursor.getColumnIndex(AUDIT_AUDITOR_NAME));
            String auditor_designation = cursor.getString(cursor.getColumnIndex(AUDIT_AUDITOR_DESIGNATION));
            String auditor_company_name = cursor.getString(cursor.getColumnIndex(AUDIT_AUDITOR_COMPANY_NAME));
            String auditor_unit_status = cursor.getString(cursor.getColumnIndex(AUDIT_UNIT_STATUS));

            byte[] image = cursor.getBlob(cursor.getColumnIndex(AUDIT_IMAGE));

            String picture = Base64.encodeToString(image,Base64.NO_WRAP);


            try {
                jsonObject.put("row_id", row_id);
                jsonObject.put("GeoLatitude", latitude);
                jsonObject.put("GeoLongitude", longitude);
                jsonObject.put("AuditDate", data_and_time);
                jsonObject.put("BarQrcode", barcode);
                jsonObject.put("CompanyType", company_type);
                jsonObject.put("StateID", session_state);
                jsonObject.put("DistrictID", district);
                jsonObject.put("TehsilId", tehsil);
                jsonObject.put("AreaID", location);
                jsonObject.put("UnitName", unit_name);
                jsonObject.put("AuditorName", auditor_name);
                jsonObject.put("Designation", auditor_designation);
                jsonObject.put("AuditorCompName", auditor_company_name);
                // AuditReport carries the unit status text entered with the audit.
                jsonObject.put("AuditReport", auditor_unit_status);
                jsonObject.put("AwsImage", picture);
                jsonObject.put("CreatedBy", emp_id);
                jsonObject.put("CreatedDate", data_and_time);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();

        close();

          return jsonObject.toString();
    }


    /**
     * Builds the JSON for the first queued registration row. Unlike installation and audit, it has
     * no photo key.
     */
    public String getRegistrationInJson(Context context) {

        JSONObject jsonObject = null;

        open();
        Cursor cursor = db.query(REGISTRATION,null,null,null,null,null,null);


        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            jsonObject = new JSONObject();


            String row_id = cursor.getString(cursor.getColumnIndex(COMMON_ID));
            String emp_id = cursor.getString(cursor.getColumnIndex(REGISTRATION_EMP_ID));
            String latitude = cursor.getString(cursor.getColumnIndex(REGISTRATION_LATITUDE));
            String longitude = cursor.getString(cursor.getColumnIndex(REGISTRATION_LONGITUDE));
            String data_and_time = cursor.getString(cursor.getColumnIndex(REGISTRATION_DATE_AND_TIME));
            String barcode = cursor.getString(cursor.getColumnIndex(REGISTRATION_BAR_QR_CODE));
            String session_state = cursor.getString(cursor.getColumnIndex(REGISTRATION_STATE));
            String district = cursor.getString(cursor.getColumnIndex(REGISTRATION_DISTRICT));
            // Read as text, so TehsilId goes out as a string such as 12 in quotes, unlike the
            // numeric TehsilId of installations and audits.
            String tehsil = cursor.getString(cursor.getColumnIndex(REGISTRATION_TEHSIL));
            String location = cursor.getString(cursor.getColumnIndex(REGISTRATION_LOCATION));
            String datalogger_IMEI = cursor.getString(cursor.getColumnIndex(REGISTRATION_IMEI_NO));
            String mobile_num = cursor.getString(cursor.getColumnIndex(REGISTRATION_MOBILE_NUMBER));
            String Sim = cursor.getString(cursor.getColumnIndex(REGISTRATION_NETWORK_TYPE));
            String modem_version = cursor.getString(cursor.getColumnIndex(REGISTRATION_MODEM_TYPE));
            String company_type = cursor.getString(cursor.getColumnIndex(REGISTRATION_COMPANY_TYPE));
            byte[] image = cursor.getBlob(cursor.getColumnIndex(REGISTRATION_IMAGE));


            try {
                jsonObject.put("row_id", row_id);
                jsonObject.put("GeoLatitude", latitude);
                jsonObject.put("GeoLongitude", longitude);
                jsonObject.put("InstallDate", data_and_time);
                jsonObject.put("BarQrcode", barcode);
                jsonObject.put("CompanyType", company_type);
                jsonObject.put("StateID", session_state);
                jsonObject.put("DistrictID", district);
                jsonObject.put("TehsilId", tehsil);
                jsonObject.put("AreaID", location);
                jsonObject.put("IMEINo", datalogger_IMEI);
                jsonObject.put("MobileNo", mobile_num);
                jsonObject.put("NetworkType",Sim);
                // The modem value is sent under ModemType here, while the installation JSON sends
                // it under ModemVerion.
                jsonObject.put("ModemType", modem_version);
                jsonObject.put("AWSStatus", "ACTIVE");
                jsonObject.put("CreatedBy", emp_id);
                jsonObject.put("CreatedDate", data_and_time);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        cursor.close();

        close();

        String jsonString = jsonObject.toString();
        Log.d("Registration",jsonString);

        return jsonString;
    }


    public String getMaintenanceAllDataInJson(Context context) {

        //Gathering the latest maintenance record with its details as JSON
        String json_string = "[]";

        // Parts are placed in a JSON array nested inside the one record object; the outer array is
        // not filled here.
        JSONArray finalJSONArray = new JSONArray();
        JSONArray jarray_details = new JSONArray();

        JSONObject jobject = new JSONObject();
        JSONObject jobject_details = new JSONObject();

        String Maintenance_id, Maintenance_emp_id, Maintenance_bar_qr_code, Maintenance_type, Maintenance_state, Maintenance_district,
                Maintenance_location, Maintenance_version, Maintenance_date_and_time;

        double Maintenance_latitude, Maintenance_longitude;
        int Maintenance_tehsil, Maintenance_unit;

        String Maintenance_machine_part, Maintenance_faulty, Maintenance_damage, Maintenance_theft;

        open();


        Cursor cursor_emp_id = db.query(LOGIN_TABLE,null,null,null,null,null,null);
        if(cursor_emp_id != null && cursor_emp_id.getCount() > 0) {
            cursor_emp_id.moveToFirst();

            //Getting User EMP_ID
            String user_id = cursor_emp_id.getString(cursor_emp_id.getColumnIndex(LOGIN_EMPLOYEE_ID));

            cursor_emp_id.close();
        }


        //Getting Data from Main Table
        Cursor cursor = db.query(MAINTENANCE,null,null,null,null,null,COMMON_ID+" DESC");
        // Rows are ordered by _id descending, so moveToFirst lands on the newest maintenance
        // record, and only that record is serialised per call. When the table is empty, the method
        // returns the text [] instead of an object.
        if(cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();

            String row_index_to_delete = cursor.getString(cursor.getColumnIndex(COMMON_ID));

            Log.e("Row index Delete",row_index_to_delete);
            Maintenance_id = cursor.getString(cursor.getColumnIndex(COMMON_ID));
            Maintenance_emp_id = cursor.getString(cursor.getColumnIndex(MAINTENANCE_EMP_ID));
            // Latitude and longitude are parsed to doubles, so they go out as JSON numbers rather
            // than the stored strings.
            Maintenance_latitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex(MAINTENANCE_LATITUDE)));
            Maintenance_longitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex(MAINTENANCE_LONGITUDE)));
            Maintenance_date_and_time = cursor.getString(cursor.getColumnIndex(MAINTENANCE_DATE_AND_TIME));
            Maintenance_bar_qr_code = cursor.getString(cursor.getColumnIndex(MAINTENANCE_BAR_QR_CODE));
            Maintenance_type = cursor.getString(cursor.getColumnIndex(MAINTENANCE_TYPE));
            Maintenance_state = cursor.getString(cursor.getColumnIndex(MAINTENANCE_STATE));
            Maintenance_district = cursor.getString(cursor.getColumnIndex(MAINTENANCE_DISTRICT));

            // Tehsil may be stored as an id or as 0. Any parse failure, such as an empty string,
            // is caught and sent as 0.
            try {
                Maintenance_tehsil = Integer.parseInt(cursor.getString(cursor.getColumnIndex(MAINTENANCE_TEHSIL)));
            }catch (Exception ex){
                ex.printStackTrace();
                Maintenance_tehsil = 0;
            }

            Maintenance_location = cursor.getString(cursor.getColumnIndex(MAINTENANCE_LOCATION));
            // The unit id is parsed to an int for the UnitID key.
            Maintenance_unit = Integer.parseInt(cursor.getString(cursor.getColumnIndex(MAINTENANCE_UNIT_NAME)));
            Maintenance_version = cursor.getString(cursor.getColumnIndex(MAINTENANCE_UNIT_VERSION));

            jobject = new JSONObject();

            try {
                jobject.put("row_id", Maintenance_id);
                jobject.put("GeoLatitude", Maintenance_latitude);
                jobject.put("GeoLongitude", Maintenance_longitude);
                jobject.put("BarQrcode", Maintenance_bar_qr_code);
                jobject.put("StateID", Maintenance_state);
                jobject.put("DistrictID", Maintenance_district);
                jobject.put("TehsilId", Maintenance_tehsil);
                jobject.put("AreaID", Maintenance_location);
                jobject.put("UnitID", Maintenance_unit);
                jobject.put("Version", Maintenance_version);
                jobject.put("VisitDate", Maintenance_date_and_time);
                jobject.put("CreatedDate", Maintenance_date_and_time);
                jobject.put("MaintainanceType", Maintenance_type);
                jobject.put("EngineerName", Maintenance_emp_id);
                jobject.put("CreatedBy", Maintenance_emp_id);


                //Getting Details all Data of Maintenace Details
                Cursor cursor_details = db.query(MAINTENANCE_DETAILS, null, MAINTENANCE_DETAILS_MAINTENANCE_ID+"=?", new String[]{Maintenance_id}, null, null, null,null);

                // Details match on maintenance_id equal to this row's _id text. The id was stored
                // from a long into a TEXT column, so the stored 7 becomes the text 7 and matches
                // the bound argument 7.
                jarray_details = new JSONArray();

                if (cursor_details.getCount() > 0) {

                    String GetCountTotal = String.valueOf(cursor_details.getCount());
                    Log.e("Details No rows", GetCountTotal);
                    cursor_details.moveToFirst();

                    do {

                        cursor_details.getString(cursor.getColumnIndex(COMMON_ID));
                        Maintenance_machine_part = cursor_details.getString(cursor_details.getColumnIndex(MAINTENANCE_MACHINE_PART));
                        Maintenance_faulty = cursor_details.getString(cursor_details.getColumnIndex(MAINTENANCE_FAULTY));
                        Maintenance_damage = cursor_details.getString(cursor_details.getColumnIndex(MAINTENANCE_DAMAGE));
                        Maintenance_theft = cursor_details.getString(cursor_details.getColumnIndex(MAINTENANCE_THEFT));

                        // A new object per detail row, so each array element holds one part's
                        // values.
                        jobject_details = new JSONObject();

                        try {
                            jobject_details.put("MachinePart", Maintenance_machine_part);
                            jobject_details.put("Faulty", Maintenance_faulty);
                            jobject_details.put("Damage", Maintenance_damage);
                            jobject_details.put("Theft", Maintenance_theft);

                            jarray_details.put(jobject_details);

                            Log.e("json array string", "json details array string = "+jarray_details.toString().trim());

                        }catch (JSONException jex_details){
                            jex_details.printStackTrace();
                        }

                    } while (cursor_details.moveToNext());

                    cursor_details.close();


                } //End of if cursor_deatils
                // Attached even when no details exist, so the record always carries the
                // Desk_MaintainanceDetails key, with [] when it has no parts.
                jobject.put("Desk_MaintainanceDetails",jarray_details);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            cursor.close();

            // Only reached when a row was found. Otherwise json_string keeps its [] default.
            json_string = jobject.toString();

        } //End of if cursor

        close();

        Log.e("dbhelper", "json string = "+json_string.trim());
        Log.d("JSON_value =: ", json_string.trim());
        // Trims surrounding whitespace before returning. JSON text produced by toString has none,
        // so this leaves the content unchanged.
        return json_string.trim();

    }



    /**
     * Builds the JSON for the first queued uninstallation row, with row_id for
     * deleteUninstallation.
     */
    public String getUninstallationInJson(Context context) {

        JSONObject jsonObject = null;

        open();
        Cursor cursor = db.query(UNINSTALLATION,null,null,null,null,null,null);


        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            jsonObject = new JSONObject();

            String Uninstallation_row_id = cursor.getString(cursor.getColumnIndex(COMMON_ID));
            String Uninstallation_emp_id = cursor.getString(cursor.getColumnIndex(UNINSTALLATION_EMP_ID));
            // Double.valueOf turns the stored coordinate text into a number, so GeoLatitude and
            // GeoLongitude are JSON numbers.
            Double Uninstallation_latitude = Double.valueOf(cursor.getString(cursor.getColumnIndex(UNINSTALLATION_LATITUDE)));
            Double Uninstallation_longitude = Double.valueOf(cursor.getString(cursor.getColumnIndex(UNINSTALLATION_LONGITUDE)));
            String Uninstallation_data_and_time = cursor.getString(cursor.getColumnIndex(UNINSTALLATION_DATE_AND_TIME));
            String Uninstallation_barcode = cursor.getString(cursor.getColumnIndex(UNINSTALLATION_BAR_QR_CODE));
            String Uninstallation_state = cursor.getString(cursor.getColumnIndex(UNINSTALLATION_STATE));
            String Uninstallation_district = cursor.getString(cursor.getColumnIndex(UNINSTALLATION_DISTRICT));
            // Tehsil is stored as an id or the text 0, so it parses to an int.
            int Uninstallation_tehsil = Integer.parseInt(cursor.getString(cursor.getColumnIndex(UNINSTALLATION_TEHSIL)));
            String Uninstallation_location = cursor.getString(cursor.getColumnIndex(UNINSTALLATION_LOCATION));
            int Uninstallation_unit = Integer.parseInt(cursor.getString(cursor.getColumnIndex(UNINSTALLATION_UNIT_NAME)));
            String Uninstallation_version = cursor.getString(cursor.getColumnIndex(UNINSTALLATION_UNIT_VERSION));


            try {

                jsonObject.put("row_id", Uninstallation_row_id);
                jsonObject.put("GeoLatitude", Uninstallation_latitude);
                jsonObject.put("GeoLongitude", Uninstallation_longitude);
                jsonObject.put("UnInstallDate", Uninstallation_data_and_time);
                jsonObject.put("BarQrcode", Uninstallation_barcode);
                jsonObject.put("StateID", Uninstallation_state);
                jsonObject.put("DistrictID", Uninstallation_district);
                jsonObject.put("TehsilId", Uninstallation_tehsil);
                jsonObject.put("AreaID", Uninstallation_location);
                jsonObject.put("UnitID", Uninstallation_unit);
                // The unit version is sent under the key ModemType.
                jsonObject.put("ModemType", Uninstallation_version);
                jsonObject.put("CreatedBy", Uninstallation_emp_id);
                jsonObject.put("CreatedDate", Uninstallation_data_and_time);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();

        close();

        return jsonObject.toString();
    }


    /**
     * Removes one queued installation by _id, usually the row_id taken from
     * getNewInstallationInJson. An index that matches no row deletes nothing.
     */
    public void deleteNewInstallation(String index) {

        open();

        db.delete(NEW_INSTALLATION, COMMON_ID+"=?", new String[]{index});

        close();

    }


    /**
     * Removes one queued registration by its _id.
     */
    public void deleteRegistration(String index) {

        open();

        db.delete(REGISTRATION, COMMON_ID+"=?", new String[]{index});

        close();

    }

    /**
     * Removes a maintenance record together with its parts. Both deletes use the same index
     * because detail rows store the parent _id in maintenance_id.
     */
    public void deleteMaintenance(String index) {

        open();

        db.delete(MAINTENANCE, COMMON_ID+"=?", new String[]{index});
        db.delete(MAINTENANCE_DETAILS, MAINTENANCE_DETAILS_MAINTENANCE_ID+"=?", new String[]{index});


        close();

    }


    /**
     * Removes one queued uninstallation by its _id.
     */
    public void deleteUninstallation(String index) {

        open();

        db.delete(UNINSTALLATION, COMMON_ID+"=?", new String[]{index});

        close();

    }


    /**
     * Removes one queued audit by its _id, including its stored photo bytes.
     */
    public void deleteAudit(String index) {

        open();

        db.delete(AUDIT, COMMON_ID+"=?", new String[]{index});

        close();

    }


}
