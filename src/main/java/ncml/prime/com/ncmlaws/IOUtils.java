/*
 * Returns the string resource with the given id, read through the context.
 */
package ncml.prime.com.ncmlaws;

import android.content.Context;

/**
 * Resource text helpers.
 */
public class IOUtils {

    public static String Font(int resId, Context context) {
        return context.getString(resId);
    }
}
