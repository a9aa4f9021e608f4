/*
 * Uploads locally stored records one row at a time. Each public ...PostTest method reads the first
 * waiting row of one table from DbHelper as JSON and passes it to postFirstRow with that table's
 * portal URL. The URL also serves as the table key: when a reply's Status is "1", deleteRow picks
 * the matching delete by comparing the URL with the HelperStatic constants, and then onRowStored
 * lets a subclass continue. send applies the shared retry policy and queues through AppController.
 * Errors only go to VolleyErrorHelper, so the row stays stored.
 */
package ncml.prime.com.ncmlaws;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the first waiting row of a local table to its portal service and deletes that row once
 * the portal answers that it stored it. A failed post keeps the row for the next sync.
 */
public class CommonServerSenderHelper {

    Context context;
    DbHelper dbHelper;

    public CommonServerSenderHelper(Context context) {
        this.context = context;
        // Rows are read and deleted through this instance, and subclasses use the same one.
        dbHelper = new DbHelper(context);
    }

    public void newInstallationPostTest() {
        postFirstRow(HelperStatic.NEW_INSTALLATION, dbHelper.getNewInstallationInJson(context));
    }

    public void registartionPostTest() {
        postFirstRow(HelperStatic.REGISTARTION, dbHelper.getRegistrationInJson(context));
    }

    public void MaintenancePostTest() {
        postFirstRow(HelperStatic.MAINTENANCE, dbHelper.getMaintenanceAllDataInJson(context));
    }

    public void UninstallationPostTest() {
        postFirstRow(HelperStatic.UNINSTALLATION, dbHelper.getUninstallationInJson(context));
    }

    public void AuditPostTest() {
        postFirstRow(HelperStatic.Audit, dbHelper.getAuditInJson(context));
    }

    private void postFirstRow(final String url, String json) {
        final JSONObject jsonObject;
        try {
            // Text that is not a JSON object counts as no waiting row: it is logged and nothing is
            // posted.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            Log.d("postFirstRow", url + " has no row to send");
            return;
        }
        // Captured so the reply handler deletes exactly the row that was posted. A missing key
        // yields an empty string.
        final String row_id = jsonObject.optString("row_id");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("postFirstRow", url + " " + response);
                // Only "1" counts as stored; a numeric 1 matches too, because optString turns it
                // into text. Any other or absent Status leaves the row for a later sync and skips
                // onRowStored.
                if ("1".equals(response.optString("Status"))) {
                    // The delete runs before onRowStored, so a subclass that reads the next first
                    // row does not get this same row again.
                    deleteRow(url, row_id);
                    onRowStored(url);
                }
            }
        }, errorListener);
        send(request);
    }

    /**
     * Shared by all posts. A failure is only reported, so nothing is deleted and the row is tried
     * again on the next call.
     */
    final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            VolleyErrorHelper.getMessage(error, context);
        }
    };

    static void send(Request<?> request) {
        // Static so that other screens queue their requests with the same timeout, retry count and
        // backoff. It needs AppController.onCreate to have run, since getInstance returns null
        // before then.
        request.setRetryPolicy(new DefaultRetryPolicy(HelperStatic.DEFAULT_TIMEOUT_MS, HelperStatic.DEFAULT_MAX_RETRIES, HelperStatic.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    private void deleteRow(String url, String row_id) {
        // Compared with equals against the same constants the callers pass, so a URL outside these
        // five deletes nothing.
        if (url.equals(HelperStatic.NEW_INSTALLATION)) {
            dbHelper.deleteNewInstallation(row_id);
        } else if (url.equals(HelperStatic.REGISTARTION)) {
            dbHelper.deleteRegistration(row_id);
        } else if (url.equals(HelperStatic.MAINTENANCE)) {
            dbHelper.deleteMaintenance(row_id);
        } else if (url.equals(HelperStatic.UNINSTALLATION)) {
            dbHelper.deleteUninstallation(row_id);
        } else if (url.equals(HelperStatic.Audit)) {
            dbHelper.deleteAudit(row_id);
        }
    }

    /**
     * Called after the portal stored a row and it was deleted locally.
     */
    protected void onRowStored(String url) {
    }
}
