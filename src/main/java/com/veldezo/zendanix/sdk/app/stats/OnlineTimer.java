/*
 * Drives a repeating tick on its own HandlerThread: every 3 s it calls onTick(3), and on every
 * 200th tick (200 × 3000 ms = 600000 ms) it also calls onReport(600) and resets the counter.
 * start() builds a fresh thread each time it runs; stop() removes pending ticks and quits that
 * thread.
 */
package com.veldezo.zendanix.sdk.app.stats;

import android.os.Handler;
import android.os.HandlerThread;

public class OnlineTimer {
	public static final String TAG = "OnlineHandler:";
	public static final long TICK_INTERVAL_MS = 3 * 1000;//3s
	public static final long REPORT_INTERVAL_MS = 10 * 60 * 1000;//10min
	public static final long SECOND_MS = 1000;
	
	private int count = 0;
	private HandlerThread thread;
	private Handler handler;
	
	private OnlineCallback callback;
	
	public void start(OnlineCallback onlineCallback) {
		thread = new HandlerThread("online");
		thread.start();
		handler = new Handler(thread.getLooper());
		
		count = 0;
		callback = onlineCallback;
		handler.postDelayed(tickRunnable, TICK_INTERVAL_MS);
	}
	
	Runnable tickRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Reposting before the callbacks run means the next tick is timed from the start of
			// this run.
			handler.postDelayed(this, TICK_INTERVAL_MS);
			
			if(callback != null) {
				callback.onTick(TICK_INTERVAL_MS / SECOND_MS);
			}
			
			count++;
			if(count * TICK_INTERVAL_MS >= REPORT_INTERVAL_MS) {
				count = 0;
				if(callback != null) {
					callback.onReport(REPORT_INTERVAL_MS / SECOND_MS);
				}
			}
		}
	};
	
	public void stop() {
		count = 0;
		if(handler != null) {
			handler.removeCallbacks(tickRunnable);
		}
		if(thread != null) {
			thread.quit();
		}
	}
}
