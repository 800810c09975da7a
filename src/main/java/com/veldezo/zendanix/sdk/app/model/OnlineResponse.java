/*
 * Marker subtype of StatResponse, created by OnlineApi for online-time replies.
 */
package com.veldezo.zendanix.sdk.app.model;

public class OnlineResponse extends StatResponse {
}
