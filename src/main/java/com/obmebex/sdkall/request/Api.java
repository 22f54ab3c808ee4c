/*
 * Sends each request with post. The server address is read on the calling thread, then a named
 * thread POSTs the form and parses the JSON into the requested Response class. The result, or a
 * code -1 Response on any failure, is posted to the main looper, so Answer callbacks may touch the
 * UI. toChannel routes answers by the empty flag to the running channel's loadData2 or
 * loadEmptyData2.
 */
package com.obmebex.sdkall.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.shumaguo.net.http.AjaxParams;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.response.BanlanceRespose;
import com.obmebex.sdkall.response.RequestCostRespose;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.utils.LogUtil;
import com.obmebex.sdkall.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Requests to the SDK's server (manifest com_sdk_server + action): a form POST on a background
 * thread; the JSON answer is parsed into a Response class and handed back on the main thread. An
 * answer without "data", or no answer at all (code -1), counts as empty.
 */
public class Api {

    /**
     * Always called on the main thread. empty is true when "data" is absent or null, or when the
     * request failed.
     */
    public interface Answer {
        void onAnswer(Response response, boolean empty);
    }

    public static Api create() {
        return new Api();
    }

    /** Balance check, handed to the channel's loadData2/loadEmptyData2 with what. */
    public void checkBanlance(Activity activity, AjaxParams params, int what) {
        post(activity, "balance", params, BanlanceRespose.class, toChannel(what));
    }

    /** Deduction of an order, handed to the channel's loadData2/loadEmptyData2 with what. */
    public void requestCost(Activity activity, AjaxParams params, int what) {
        post(activity, "cost", params, RequestCostRespose.class, toChannel(what));
    }

    /** Hands an answer to the running channel (QYManager's request). */
    public static Answer toChannel(final int what) {
        // Reads QYManager's channel when the answer arrives, so the answer goes to whichever
        // channel init set last.
        return (response, empty) -> {
            AllMainRequest request = QYManager.getInstace().getRequest();
            if (empty) {
                request.loadEmptyData2(what, response);
            } else {
                request.loadData2(what, response);
            }
        };
    }

    public void post(Context context, final String action, final AjaxParams params, final Class<? extends Response> type, final Answer answer) {
        // The value is joined directly to the action with no separator, so a base ending in a
        // slash plus "cost" gives the cost address.
        final String server = Utils.getMeTaData(context, "com_sdk_server");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Response response;
            // Starts true, so any exception before the check leaves the answer marked empty.
            boolean empty = true;
            try {
                String body = send(server + action, params.getParamString());
                // A body that is not a JSON object throws here and is reported as code -1.
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                // "data": null counts as empty just like a missing key.
                empty = !json.has("data") || json.get("data").isJsonNull();
                // Parsed even when empty, so code and message still reach the answer; for example,
                // init reads them to report failure.
                response = new Gson().fromJson(json, type);
            } catch (Exception e) {
                LogUtil.log("request " + action + " failed: " + e);
                // Any exception, including a timeout or a bad body, becomes code -1 with a fixed
                // network message.
                response = new Response(-1, "网络异常，请稍后重试");
            }
            final Response answered = response;
            final boolean noData = empty;
            // Delivered on the main looper, since answers show and hide dialogs.
            main.post(() -> answer.onAnswer(answered, noData));
        }, "sdk-api-" + action).start();
    }

    private String send(String address, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setDoOutput(true);
        // The form is written as UTF-8 bytes, matching the charset declared here.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        if (Constants.getInstance().isDebug()) {
            // In debug mode the whole form is logged, including values such as the login args.
            LogUtil.log("POST " + address + " " + form);
        }
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // A status of 400 or above reads the error stream, so a JSON error body is still parsed;
        // if there is no such stream, the exception turns the request into code -1.
        try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            String text = body.toString(StandardCharsets.UTF_8);
            if (Constants.getInstance().isDebug()) {
                LogUtil.log("answer " + text);
            }
            return text;
        } finally {
            // Disconnects in finally, whether reading succeeds or fails.
            conn.disconnect();
        }
    }
}
