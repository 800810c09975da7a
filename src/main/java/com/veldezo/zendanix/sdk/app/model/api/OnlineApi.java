/*
 * Online-time reply parser: StatApi does the result check, and success yields an OnlineResponse.
 */
package com.veldezo.zendanix.sdk.app.model.api;

import com.veldezo.zendanix.sdk.app.model.OnlineResponse;
import com.veldezo.zendanix.sdk.app.model.StatResponse;

public class OnlineApi extends StatApi {

    @Override
    protected StatResponse newResponse() {
        return new OnlineResponse();
    }
}
