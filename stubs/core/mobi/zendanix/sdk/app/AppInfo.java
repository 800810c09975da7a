package mobi.zendanix.sdk.app;

import android.content.Context;

import mobi.zendanix.sdk.util.MetaDataUtil;

/**
 * Stand-in for the maker's core library (stubs/core): the app's channel information, taken from
 * its meta-data. A value the app does not declare is null.
 */
public class AppInfo {

    private final String packageId;
    private final String channelId;
    private final String[] channelParams = new String[4];

    public AppInfo(Context context) {
        packageId = MetaDataUtil.getString(context, "ZENDANIX_PACKAGE_ID", null);
        channelId = MetaDataUtil.getString(context, "ZENDANIX_CHANNEL_ID", null);
        for (int i = 0; i < channelParams.length; i++) {
            channelParams[i] = MetaDataUtil.getString(context, "ZENDANIX_CHANNEL_PARAM" + (i + 1), null);
        }
    }

    public String getPackageId() {
        return packageId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelParam1() {
        return channelParams[0];
    }

    public String getChannelParam2() {
        return channelParams[1];
    }

    public String getChannelParam3() {
        return channelParams[2];
    }

    public String getChannelParam4() {
        return channelParams[3];
    }
}
