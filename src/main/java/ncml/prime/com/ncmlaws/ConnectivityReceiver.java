/*
 * Reacts to a connectivity broadcast by reading a status string. When that status reports an
 * enabled network and is not the no-Internet case, it pushes each kind of locally stored record to
 * the server and then requests a database update. The status text is shown as a long toast in
 * either case.
 */
package ncml.prime.com.ncmlaws;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

public class ConnectivityReceiver extends BroadcastReceiver {

    SharedPreferences sharedPreferences;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String status = ConnectionUtil.getConnectivityStatusString(context);
        DbHelper DbHelper_ob = new DbHelper(context);
        // Both substring tests must hold: a status that contains "enabled" but also "Not connected
        // to Internet" takes the else branch, and nothing is sent.
        if ((status.contains("enabled")) && !(status.contains("Not connected to Internet"))) {
            final UpdateToServerAllLocalDatabase commonServerSenderHelper=new UpdateToServerAllLocalDatabase(context);
            // Each upload runs only when the matching count check on the local database returns
            // true, and the calls are made in the order written here.
            if(DbHelper_ob.checkNewInstallationCount()){
                commonServerSenderHelper.newInstallationPostTest();
            }
            if(DbHelper_ob.checkRegistartionCount()){
                commonServerSenderHelper.registartionPostTest();
            }
            if(DbHelper_ob.checkMaintenanceCount()){
                commonServerSenderHelper.MaintenancePostTest();
            }
            if(DbHelper_ob.checkUninstallationCount()){
                commonServerSenderHelper.UninstallationPostTest();
            }
            if(DbHelper_ob.checkAuditCount()){
                commonServerSenderHelper.AuditPostTest();
            }
            // This is called every time the branch is entered, whatever the five checks above
            // returned.
            commonServerSenderHelper.UpdatedatabasePostTest();
        } else {
            Log.v("codition false","status.contains(enabled) && !(status.contains(Not connected to Internet)");
        }
        // The toast is shown on both branches, so the user sees the status even when nothing is
        // sent.
        Toast.makeText(context, status, Toast.LENGTH_LONG).show();
    }
}
