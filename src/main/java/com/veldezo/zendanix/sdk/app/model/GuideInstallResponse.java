/*
 * Marker subtype of StatResponse, created by GuideInstallApi for its replies.
 */
package com.veldezo.zendanix.sdk.app.model;

public class GuideInstallResponse extends StatResponse {
}
