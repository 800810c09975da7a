package mobi.zendanix.sdk;

import android.content.Context;

import mobi.zendanix.sdk.app.AppInfo;

/**
 * Stand-in for the maker's core library, which cannot be had (stubs/core). It holds only the
 * members this SDK calls: the app's channel information, read from its meta-data.
 */
public class ZendaNixSDK {

    private final Context context;

    private ZendaNixSDK(Context context) {
        this.context = context;
    }

    public static ZendaNixSDK getInstance(Context context) {
        return new ZendaNixSDK(context.getApplicationContext());
    }

    public AppInfo getAppInfo() {
        return new AppInfo(context);
    }
}
