/*
 * Marker subtype of StatResponse, created by StartAppApi for start-up replies.
 */
package com.veldezo.zendanix.sdk.app.model;

public class StartAppResponse extends StatResponse {
}
