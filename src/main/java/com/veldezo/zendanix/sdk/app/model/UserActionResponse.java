/*
 * Marker subtype of StatResponse, created by UserActionApi for its replies.
 */
package com.veldezo.zendanix.sdk.app.model;

public class UserActionResponse extends StatResponse {
}
