/*
 * Reads manifest meta-data; getString stringifies any value, and both getters return the default
 * when meta-data is unavailable.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the maker's core library (stubs/core): reads the application's meta-data.
 */
public class MetaDataUtil {

    private static Bundle metaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getString(Context context, String key, String defValue) {
        Bundle metaData = metaData(context);
        if (metaData == null || metaData.get(key) == null) {
            return defValue;
        }
        // a numeric android:value comes back as a number
        return String.valueOf(metaData.get(key));
    }

    public static int getInt(Context context, String key, int defValue) {
        Bundle metaData = metaData(context);
        return metaData == null ? defValue : metaData.getInt(key, defValue);
    }
}
