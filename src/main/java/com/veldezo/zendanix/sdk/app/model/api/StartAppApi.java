/*
 * Start-up reply parser: StatApi does the result check, and success yields a StartAppResponse.
 */
package com.veldezo.zendanix.sdk.app.model.api;

import com.veldezo.zendanix.sdk.app.model.StartAppResponse;
import com.veldezo.zendanix.sdk.app.model.StatResponse;

public class StartAppApi extends StatApi {

    @Override
    protected StatResponse newResponse() {
        return new StartAppResponse();
    }
}
