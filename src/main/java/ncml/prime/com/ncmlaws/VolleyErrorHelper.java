/*
 * Turns a Volley request failure into a snackbar by checking the error's class in a fixed order.
 * Timeouts, parse failures, server or auth failures and a null error get the generic server-down
 * text with an OK action. Connectivity failures get the no-internet text with a Settings action.
 * Server and auth failures go through handleServerError, which looks at the HTTP response.
 */
package ncml.prime.com.ncmlaws;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

public class VolleyErrorHelper {

    /**
     * Determines the type of error and shows an appropriate message
     */
    public static void getMessage(final Object error, final Context context) {
        // A null error still gets the generic message in the else branch, while a non-null error
        // matched by no branch shows nothing.
        if(error != null) {
            if (error instanceof TimeoutError) {
                FireToast.customSnackbar(context, IOUtils.Font(R.string.generic_server_down, context), IOUtils.Font(R.string.title_ok, context));
            } else if (isServerProblem(error)) {
                handleServerError(error, context);
            } else if (error instanceof ParseError)
                FireToast.customSnackbar(context, IOUtils.Font(R.string.generic_server_down, context), IOUtils.Font(R.string.title_ok, context));
            else if (isNetworkProblem(error))
                FireToast.customSnackbarWithListner(context, IOUtils.Font(R.string.no_internet_error, context), IOUtils.Font(R.string.settings, context), new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        // Clicking the Settings action starts the system Wi-Fi settings screen
                        // from the given context.
                        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
        } else {
            FireToast.customSnackbar(context, IOUtils.Font(R.string.generic_server_down, context), IOUtils.Font(R.string.title_ok, context));
        }
    }

    private static boolean isNetworkProblem(Object error) {
        // In Volley NoConnectionError extends NetworkError, so the first test already covers both.
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    private static void handleServerError(Object err, Context context) {
        // The cast holds because getMessage calls this only after isServerProblem matched
        // ServerError or AuthFailureError, both VolleyError subclasses.
        VolleyError error = (VolleyError) err;

        NetworkResponse response = error.networkResponse;
        // Every status code and a missing response end in the same generic server-down snackbar,
        // and the return keeps the trailing call from showing a second one.
        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                {
                    FireToast.customSnackbar(context, IOUtils.Font(R.string.generic_server_down, context), IOUtils.Font(R.string.title_ok, context));
                    break;
                }
                default:
                    FireToast.customSnackbar(context, IOUtils.Font(R.string.generic_server_down, context), IOUtils.Font(R.string.title_ok, context));
            }
            return;
        }
        FireToast.customSnackbar(context, IOUtils.Font(R.string.generic_server_down, context), IOUtils.Font(R.string.title_ok, context));
    }

}
