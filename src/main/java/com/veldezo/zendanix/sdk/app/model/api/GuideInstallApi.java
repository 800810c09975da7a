/*
 * GuideInstall reply parser: StatApi does the result check, and success yields a
 * GuideInstallResponse.
 */
package com.veldezo.zendanix.sdk.app.model.api;

import com.veldezo.zendanix.sdk.app.model.GuideInstallResponse;
import com.veldezo.zendanix.sdk.app.model.StatResponse;

public class GuideInstallApi extends StatApi {

    @Override
    protected StatResponse newResponse() {
        return new GuideInstallResponse();
    }
}
