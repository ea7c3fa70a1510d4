package com.belnovex.livescore.Helpers;

import com.belnovex.livescore.Apis.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends a request to the backend and parses its answer as a JSON object. Runs on the calling
 * (background) thread.
 */
public class JSONParser {

    /**
     * Sends params as the query string of a GET to url, which is resolved against
     * ApiInterface.BASE_URL when relative. Returns the parsed JSONObject, or null when nothing
     * usable came back. The flag is not used.
     */
    public Object makeHttpRequest(String url, String method, Map params, boolean flag) {
        StringBuilder query = new StringBuilder();
        try {
            for (Object key : params.keySet()) {
                query.append(query.length() == 0 ? "?" : "&")
                        .append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(new URL(ApiInterface.BASE_URL), url + query).openConnection();
            connection.setRequestMethod(method);
            InputStream in = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            connection.disconnect();
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
