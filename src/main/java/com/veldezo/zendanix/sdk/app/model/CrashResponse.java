/*
 * Marker subtype of StatResponse, created by CrashApi for crash-report replies.
 */
package com.veldezo.zendanix.sdk.app.model;

public class CrashResponse extends StatResponse {
}
