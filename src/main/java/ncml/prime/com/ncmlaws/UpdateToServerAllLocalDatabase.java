/*
 * Turns the single-row sender into a drain. After the portal stores a row and it is deleted,
 * onRowStored posts the next row of the same table while DbHelper still reports waiting rows. Each
 * table therefore empties one request at a time. UpdatedatabasePostTest separately asks the portal
 * for master changes to the saved state since the stored time, applies them and stores the
 * portal's new time.
 */
package ncml.prime.com.ncmlaws;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Sends every waiting row of each local table, one post a row, and applies the portal's master
 * changes since the last download.
 */
public class UpdateToServerAllLocalDatabase extends CommonServerSenderHelper {

    /**
     * The portal's answer to UpdateDatabase; the names are those of its JSON.
     */
    static class MasterChanges {
        /**
         * Gson fills these by key name, and a list missing from the reply stays empty.
         */
        ArrayList<UpdateDBPojo> AreaMaster = new ArrayList<UpdateDBPojo>();
        ArrayList<UpdateDBPojo> DistrictMaster = new ArrayList<UpdateDBPojo>();
        ArrayList<UpdateDBPojo> TehsilMaster = new ArrayList<UpdateDBPojo>();
        ArrayList<UpdateDBPojo> UnitMaster = new ArrayList<UpdateDBPojo>();
        String DateTime;
    }

    public UpdateToServerAllLocalDatabase(Context context) {
        super(context);
    }

    @Override
    protected void onRowStored(String url) {
        // The URL that was just posted picks the table, so each chain stays within one table. A
        // failed post ends its chain until a ...PostTest method is called again.
        if (url.equals(HelperStatic.NEW_INSTALLATION) && dbHelper.checkNewInstallationCount()) {
            newInstallationPostTest();
        } else if (url.equals(HelperStatic.REGISTARTION) && dbHelper.checkRegistartionCount()) {
            registartionPostTest();
        } else if (url.equals(HelperStatic.MAINTENANCE) && dbHelper.checkMaintenanceCount()) {
            MaintenancePostTest();
        } else if (url.equals(HelperStatic.UNINSTALLATION) && dbHelper.checkUninstallationCount()) {
            UninstallationPostTest();
        } else if (url.equals(HelperStatic.Audit) && dbHelper.checkAuditCount()) {
            AuditPostTest();
        }
    }

    public void UpdatedatabasePostTest() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The state saved at login, or "" if no login has been saved on this device.
            jsonObject.put("StateName", context.getSharedPreferences("logindetails", Context.MODE_PRIVATE).getString("emp_state", ""));
            // The time of the last master download or update, which lets the portal answer with
            // only later changes.
            jsonObject.put("UpdatedDate", dbHelper.getDateAndTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, HelperStatic.UpdateDatabase, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("UpdateDatabase", response.toString());
                MasterChanges changes = new Gson().fromJson(response.toString(), MasterChanges.class);
                dbHelper.InsertUpdateDeleteAreaMaster(changes.AreaMaster);
                dbHelper.InsertUpdateDeleteDistrictMaster(changes.DistrictMaster);
                dbHelper.InsertUpdateDeleteTehsilMaster(changes.TehsilMaster);
                dbHelper.InsertUpdateDeleteUnitMaster(changes.UnitMaster);
                // Stored after all four masters are applied. If one of them throws, the next
                // request asks again from the earlier time.
                dbHelper.insertDateAndTime(changes.DateTime);
            }
        }, errorListener);
        send(request);
    }
}
