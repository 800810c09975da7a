/*
 * Downloads an image on a background thread with HttpTask.read and decodes it, then reports either
 * a Bitmap or a failure to the callback on the main thread.
 */
package com.veldezo.zendanix.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.view.popup.PopupContainer;

import java.io.IOException;

/**
 * 图片下载：execute(url) 以GET读取图片并解码，失败或无法解码时回调onFailure
 */
public class BitmapTask extends AsyncTask<String, Void, Bitmap> {

    private ResultCallback<Bitmap> callback;

    /**
     * Images load in the background without a popup, so popup is not shown.
     */
    public BitmapTask(Context context, PopupContainer popup, ResultCallback<Bitmap> callback) {
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            byte[] data = HttpTask.read(params[0], null);
            // decodeByteArray returns null for bytes that are not an image, so undecodable data
            // also ends in onFailure.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A read error and a decode failure both arrive here as null, and both are reported as
        // ERROR_NETWORK.
        if (bitmap == null) {
            callback.onFailure(HttpTask.ERROR_NETWORK, "图片加载失败");
        } else {
            callback.onSuccess(bitmap);
        }
    }
}
