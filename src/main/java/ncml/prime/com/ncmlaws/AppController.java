/*
 * Sets up the app-wide state once per process. onCreate stores the instance and one DbHelper in
 * static fields, and getInstance and getDatabaseInstance hand these to activities and helpers.
 * Network calls go through one Volley queue that is built on first use. Its HTTP stack passes
 * every URL through a rewriter, and addToRequestQueue tags each request before queueing it.
 * haveNetworkConnection reports whether a connected active network exists.
 */
package ncml.prime.com.ncmlaws;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Application class: owns the shared database helper and the Volley request queue. When the
 * system property "aws.portal" is set, every request to the portal is sent to that base URL
 * instead.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    /**
     * Only URLs that start with this prefix are redirected, and exactly its length is cut off
     * before the override base is joined.
     */
    private static final String PORTAL_URL = "https://www.aws-portal.example/";

    private static AppController mInstance;

    private static DbHelper dbHelper;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        dbHelper = new DbHelper(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public static DbHelper getDatabaseInstance() {
        return dbHelper;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built on first use and then reused, so the rewriter is fixed for the queue's life,
            // but the property is read again for every request.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    String portal = System.getProperty("aws.portal");
                    if (portal != null && originalUrl.startsWith(PORTAL_URL)) {
                        return portal + originalUrl.substring(PORTAL_URL.length());
                    }
                    return originalUrl;
                }
            }));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every queued request carries the same tag, so a queue cancelAll(TAG) drops all of them
        // at once.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public boolean haveNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network means no network at all, and isConnected also excludes one that is
        // still connecting.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
