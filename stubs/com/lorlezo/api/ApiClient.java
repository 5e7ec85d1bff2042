/*
 * Replacement for the app maker's config client module (not available): fetches the app config
 * JSON with OkHttp from the URL in the system property "com.lorlezo.api.url" and parses it with
 * Gson. With no URL set it reports an IOException, as when the server can't be reached.
 */
package com.lorlezo.api;

import com.google.gson.Gson;
import com.lorlezo.api.model.AppConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {

    public static final String URL_PROPERTY = "com.lorlezo.api.url";

    private static ApiClient instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void requestConfig(final ApiCallback<AppConfig> callback) {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            callback.onError(new IOException("no config server set"));
            return;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                AppConfig config;
                try {
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    config = new Gson().fromJson(response.body().string(), AppConfig.class);
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                } finally {
                    response.close();
                }
                callback.onSuccess(config);
            }
        });
    }
}
