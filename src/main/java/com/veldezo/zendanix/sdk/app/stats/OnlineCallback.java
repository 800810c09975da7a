/*
 * Lets OnlineTimer pass on each tick's count and the seconds total each time it reports.
 */
package com.veldezo.zendanix.sdk.app.stats;

/**
 * OnlineTimer的回调：每次计时和每次上报
 */
public interface OnlineCallback {

	void onTick(long second);

	void onReport(long seconds);
}
