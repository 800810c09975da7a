/*
 * Crash-report reply parser: StatApi does the result check, and success yields a CrashResponse.
 */
package com.veldezo.zendanix.sdk.app.model.api;

import com.veldezo.zendanix.sdk.app.model.CrashResponse;
import com.veldezo.zendanix.sdk.app.model.StatResponse;

public class CrashApi extends StatApi {

    @Override
    protected StatResponse newResponse() {
        return new CrashResponse();
    }
}
