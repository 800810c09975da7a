/*
 * Runs one HTTP request off the main thread and hands the parsed result to a callback on the main
 * thread. onPreExecute shows the optional popup. doInBackground reads the body as UTF-8 text.
 * onPostExecute closes the popup and then chooses between a network failure, a parse failure and
 * success. The static read method does the transfer and is shared with BitmapTask.
 */
package com.veldezo.zendanix.sdk.net;

import android.content.Context;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.view.popup.PopupContainer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求：execute(url, body) 以POST提交body，只给url时用GET。
 * 请求期间显示popup，返回数据交给parser解析，解析结果为null视为失败。
 */
public class HttpTask<T> extends AsyncTask<String, Void, String> {

    /**
     * Network failures, including replies other than 200, use -1; a parser that returns null uses
     * -2.
     */
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_PARSE = -2;

    private static final int TIMEOUT_MS = 15 * 1000;

    private PopupContainer popup;
    private ResponseParser parser;
    private ResultCallback<T> callback;
    /**
     * doInBackground sets this and onPostExecute reads it. AsyncTask always runs onPostExecute
     * after doInBackground, so the message from a failed read is the one reported.
     */
    private String errorMsg = "网络连接失败";

    public HttpTask(Context context, PopupContainer popup, ResponseParser parser, ResultCallback<T> callback) {
        this.popup = popup;
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (popup != null) {
            popup.show();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return new String(read(params[0], params.length > 1 ? params[1] : null), "UTF-8");
        } catch (IOException e) {
            errorMsg = "网络连接失败：" + e.getMessage();
            return null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(String response) {
        if (popup != null) {
            popup.close();
        }
        if (response == null) {
            callback.onFailure(ERROR_NETWORK, errorMsg);
            return;
        }
        // Parsing runs here on the main thread, not in the background step.
        Object data = parser.parseResponse(response);
        if (data == null) {
            callback.onFailure(ERROR_PARSE, "数据解析失败");
        } else {
            // The cast is unchecked because of erasure. A parser that returns the wrong type is
            // not caught here; the error shows up where the callback uses the value.
            callback.onSuccess((T) data);
        }
    }

    /**
     * 读取url的返回内容，body不为null时POST提交
     */
    static byte[] read(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any code other than 200, such as 204 or 404, becomes an IOException, so the task
            // reports it as a network failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
