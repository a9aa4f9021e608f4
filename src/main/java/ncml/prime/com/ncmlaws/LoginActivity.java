/*
 * Signs a field user in. The button passes the trimmed employee number and password to login. When
 * offline, login checks them against the stored login; when online, it sends a GET to the portal.
 * A reply with Status "1" stores the user in DbHelper and saves the employee number and state in
 * the "logindetails" preferences. If no master download time is stored yet, downloadMaster fetches
 * that state's lists and stores them with their logs and the portal's time. Every successful path
 * ends in openMain.
 */
package ncml.prime.com.ncmlaws;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Checks the employee number and password with the portal (or, offline, with the stored login),
 * downloads the master lists on the first login, then opens the main screen.
 */
public class LoginActivity extends Activity {

    /**
     * The portal's answer to LOAD_ST_DI_TE_UNIT; the names are those of its JSON.
     */
    static class MasterDetails {
        /**
         * Gson fills these fields by matching JSON key names, so the names must match exactly. A
         * list missing from the reply stays as the empty list created here.
         */
        ArrayList<StatePojo> State = new ArrayList<StatePojo>();
        ArrayList<DistrictPojo> District = new ArrayList<DistrictPojo>();
        ArrayList<TahsilPojo> Tehsil = new ArrayList<TahsilPojo>();
        ArrayList<LocationPojo> Location = new ArrayList<LocationPojo>();
        ArrayList<UnitPojo> Unit = new ArrayList<UnitPojo>();
        ArrayList<LogPojo> DistrictLog = new ArrayList<LogPojo>();
        ArrayList<LogPojo> TehsilLog = new ArrayList<LogPojo>();
        ArrayList<LogPojo> LocationLog = new ArrayList<LogPojo>();
        ArrayList<LogPojo> UnitLog = new ArrayList<LogPojo>();
        /**
         * The portal's time for this snapshot. It is stored and later sent back as UpdatedDate by
         * the update sync.
         */
        String DateTime;
    }

    EditText emp_number, password;
    Button button_login;
    DbHelper dbHelper;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        dbHelper = AppController.getDatabaseInstance();
        sharedPreferences = getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        emp_number = (EditText) findViewById(R.id.emp_number);
        password = (EditText) findViewById(R.id.password);
        button_login = (Button) findViewById(R.id.button_login);
        button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(emp_number.getText().toString().trim(), password.getText().toString().trim());
            }
        });
    }

    private void login(final String emp, final String pass) {
        // Checked after trimming, so input made only of spaces counts as empty.
        if (emp.length() <= 0 || pass.length() <= 0) {
            Toast.makeText(this, "Please Enter Employee Number and Password", Toast.LENGTH_LONG).show();
            return;
        }
        if (!AppController.getInstance().haveNetworkConnection()) {
            // Offline, only the login stored at an earlier online sign-in can match. The state
            // saved then is reused, and no master data is fetched.
            if (dbHelper.checkUserLogin(emp, pass)) {
                saveLoginDetails(emp, dbHelper.getUserStateName());
                openMain();
            } else {
                Toast.makeText(this, "Invalid Employee Number or Password", Toast.LENGTH_LONG).show();
            }
            return;
        }
        // Both values are encoded as path segments, so "/" or spaces in them cannot split the
        // path. Example: "a/b" becomes "a%2Fb".
        String url = HelperStatic.NEW_LOGIN_URL + Uri.encode(emp) + "/" + Uri.encode(pass);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("login", response.toString());
                // Any reply without Status "1" counts as wrong credentials, and nothing is stored.
                if (!"1".equals(response.optString("Status"))) {
                    Toast.makeText(LoginActivity.this, "Invalid Employee Number or Password", Toast.LENGTH_LONG).show();
                    return;
                }
                String state = response.optString("StateName");
                // The password is kept locally so the offline branch can check it later.
                dbHelper.putUserLogin(response.optString("MobileNo"), response.optString("IMEINo"), emp, state, pass,
                        response.optString("EmpName"), response.optString("EmpNumber"),
                        response.optString("DesignationName"), response.optString("DesignationID"));
                saveLoginDetails(emp, state);
                // A stored download time marks the master lists as present. Only an online login
                // made before any time is stored downloads them; later changes come through the
                // update sync.
                if (dbHelper.getDateAndTime() == null) {
                    downloadMaster(state);
                } else {
                    openMain();
                }
            }
        }, errorListener);
        CommonServerSenderHelper.send(request);
    }

    private void downloadMaster(String state) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("StateName", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, HelperStatic.LOAD_ST_DI_TE_UNIT, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply is turned back into text so Gson can map it onto MasterDetails.
                MasterDetails master = new Gson().fromJson(response.toString(), MasterDetails.class);
                // States go first, then each lower level with its log list, and the time last. If
                // an insert throws, no time is stored, so the next online login downloads
                // everything again.
                dbHelper.insertState(master.State);
                dbHelper.insertDistrict(master.District, master.DistrictLog);
                dbHelper.insertTehsil(master.Tehsil, master.TehsilLog);
                dbHelper.insertLocation(master.Location, master.LocationLog);
                dbHelper.insertUnit(master.Unit, master.UnitLog);
                dbHelper.insertDateAndTime(master.DateTime);
                openMain();
            }
        }, errorListener);
        CommonServerSenderHelper.send(request);
    }

    /**
     * Network and server errors on either request are only reported, and the user stays on this
     * screen.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            VolleyErrorHelper.getMessage(error, LoginActivity.this);
        }
    };

    private void saveLoginDetails(String emp, String state) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("emp_number", emp);
        editor.putString("emp_state", state);
        // commit writes synchronously, so the values are saved before the next screen starts.
        editor.commit();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen, so Back from MainActivity does not return to it.
        finish();
    }
}
