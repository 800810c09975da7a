/*
 * User-action reply parser: StatApi does the result check, and success yields a
 * UserActionResponse.
 */
package com.veldezo.zendanix.sdk.app.model.api;

import com.veldezo.zendanix.sdk.app.model.UserActionResponse;
import com.veldezo.zendanix.sdk.app.model.StatResponse;

public class UserActionApi extends StatApi {

    @Override
    protected StatResponse newResponse() {
        return new UserActionResponse();
    }
}
