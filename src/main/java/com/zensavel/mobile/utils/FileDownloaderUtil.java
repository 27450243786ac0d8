/*
 * Downloads a file by POSTing a form to a URL and saving the response body locally. downloadFile
 * reads tkno and phonenum from the URL's own query string and sends them with key, prd and
 * version. buildFormBody turns these into a UTF-8 url-encoded body, and logResponse logs the
 * status and headers before the body is streamed into desFile. The network I/O is synchronous, so
 * calls must happen off the main thread. Failures are printed, not reported back.
 */
package com.zensavel.mobile.utils;

import android.net.Uri;
import android.util.Log;

import com.zensavel.mobile.utils.apache.BasicNameValuePair;
import com.zensavel.mobile.utils.apache.NameValuePair;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDownloaderUtil {


    public static void downloadFile(String fileUrl,
                                     File desFile, String key) {
        try {
            Log.v("FileDownloader", "downloadFile() fileUrl " + fileUrl);
            // A malformed fileUrl throws here, before any connection is made, and is caught below.
            URL url = new URL(fileUrl);

            Uri uri = Uri.parse(fileUrl);

            // Missing parameters come back null and are sent as empty strings further down.
            String tkno = uri.getQueryParameter("tkno");
            String phonenum = uri.getQueryParameter("phonenum");

            // Create the connection
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            connection.setDoInput(true);
            // Output must be enabled before getOutputStream is called, or the POST body cannot be
            // written.
            connection.setDoOutput(true);

            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("urlConnectionection", "Keep-Alive");
            connection.setRequestProperty("ENCTYPE",
                    "multipart/form-data");
            connection.setRequestProperty("prd", "ANDR");

            // The key header is left out when key is null, while the form body still carries key
            // as an empty value.
            if (key != null) {
                connection.setRequestProperty("key", key);
            }

            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            connection.setRequestProperty("charset", "utf-8");

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("key", key);
                jsonObject.put("prd", "ANDR");
                jsonObject.put("version", "76");
                jsonObject.put("phonenum", phonenum);
                jsonObject.put("tkno", tkno);

            } catch (JSONException exception) {
                exception.printStackTrace();
            }


            List<NameValuePair> requestParameters = new ArrayList<NameValuePair>();
            // URLEncoder.encode rejects null, so each value falls back to "" before encoding.
            String keyStr = key != null ? key : "";
            String tknoStr = tkno != null ? tkno : "";
            String phonenumStr = phonenum != null ? phonenum : "";
            requestParameters.add(new BasicNameValuePair("key", keyStr));
            requestParameters.add(new BasicNameValuePair("tkno", tknoStr));
            requestParameters.add(new BasicNameValuePair("phonenum",
                    phonenumStr));
            requestParameters.add(new BasicNameValuePair("prd",
                    "ANDR"));
            requestParameters.add(new BasicNameValuePair("version",
                    "76"));

            // Opening the output stream starts the request; the body must be fully written and
            // closed before the response is read.
            OutputStream os = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, StandardCharsets.UTF_8));

            String data = buildFormBody(requestParameters);
            writer.write(data);
            writer.flush();

            os.close();

            connection.connect();
            // The input stream opens before the file, so an error status, which makes
            // getInputStream throw, leaves desFile untouched.
            try (InputStream is = connection.getInputStream();
                 FileOutputStream fos = new FileOutputStream(desFile)) {
                logResponse(connection);

                byte[] buffer = new byte[1024 * 1024];

                int count = 0;
                // Copies in chunks of up to 1 MB until read reports the end of the stream.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
            }

        } catch (FileNotFoundException e) {
            // Each caught failure only prints a stack trace and the method returns normally, so
            // the call alone doesn't show whether the download succeeded.
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Joins the pairs as name=value separated by &, encoding both sides as UTF-8; key "a b" and
     * prd "ANDR" give "key=a+b&prd=ANDR".
     */
    private static String buildFormBody(List<NameValuePair> entries) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (final NameValuePair entry : entries) {
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(entry.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    private static void logResponse(HttpURLConnection con) throws IOException {
        // Reading the response code makes the connection receive the response if it hasn't
        // already.
        int status = con.getResponseCode();
        Log.d("logConnection", "status: " + status);
        // The status line appears under a null key along with the regular headers.
        for (Map.Entry<String, List<String>> header : con.getHeaderFields().entrySet()) {
            Log.d("logConnection", header.getKey() + "=" + header.getValue());
        }
    }
}
