package ncml.prime.com.ncmlaws;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.ActionClickListener;

/**
 * Shows a message as a snackbar on an activity, or as a toast where no activity is at hand (a
 * broadcast receiver's context).
 */
public class FireToast {

    public static void customSnackbar(Context context, String message, String action) {
        customSnackbarWithListner(context, message, action, null);
    }

    public static void customSnackbarWithListner(Context context, String message, String action, ActionClickListener listener) {
        // A snackbar needs an Activity to attach to. Any other context gets a long toast, which
        // drops the action label and listener.
        if (context instanceof Activity) {
            Snackbar snackbar = Snackbar.with(context).text(message).actionLabel(action);
            // With a null listener the label is shown but tapping it does nothing extra.
            if (listener != null) {
                snackbar.actionListener(listener);
            }
            SnackbarManager.show(snackbar, (Activity) context);
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
