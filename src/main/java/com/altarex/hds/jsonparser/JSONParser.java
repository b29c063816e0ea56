package com.altarex.hds.jsonparser;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class JSONParser {
    InputStream is = null;

    String json = "";

    // JSON Object
    JSONObject jObj = null;

    // URI for the web service.
    String WEBSERVICE_URL = "https://webservice.example/phpWebservices/get_version.php";

    String SMS_URL = "http://api.msg91.com/api/sendhttp.php";
    int responseCode = 0;

    /* This method makes an HTTP request to the specified URI and returns the
     * JSON response. */
    public JSONObject makeHttpRequest(String method,
                                      List<NameValuePair> nameValuePairs, String URI) {
        is = null;
        jObj = null;
        //Making HTTP request
        try {
            // If posting to web service
            WEBSERVICE_URL = URI;
            if ("POST".equals(method)) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(WEBSERVICE_URL);
                // Name value pairs are added to the HttpPost object
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                Log.e("strrrrrrr", WEBSERVICE_URL);
                // Response received from server is stored in the HttpResponse object
                HttpResponse httpResponse = httpClient.execute(httpPost);
                // The HttpResponse is obtained
                HttpEntity httpEntity = httpResponse.getEntity();
                // Get inputStream from HttpEntity
                is = httpEntity.getContent();
            }
            // If requesting data from web service
            else if ("GET".equals(method)) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                // Adding parameters to URI
                String paramString = URLEncodedUtils
                        .format(nameValuePairs, "utf-8");
                WEBSERVICE_URL += "?" + paramString;
                Log.e("strrrrrrr", WEBSERVICE_URL);
                HttpGet httpGet = new HttpGet(WEBSERVICE_URL);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                // The HttpResponse entity is the data returned from the webservice
                // Converting the HttpEntity to an InputStream
                is = httpEntity.getContent();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // BufferedReader reads the data from the inputStream
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"), 8);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            json = stringBuilder.toString();
            Log.e("JSon responce", "" + json);
            // JSONObject is formed from the obtained String
            jObj = new JSONObject(json);
            // Close the inputStream
            is.close();
        } catch (Exception e) {
            // Display error when converting from inputStream to String
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        return jObj;
    }

    public int sendSMS(String method,
                       List<NameValuePair> nameValuePairs) {
        is = null;
        responseCode = 0;
        //Making HTTP request
        try {
            // If posting to web service
            if ("POST".equals(method)) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(SMS_URL);
                // Name value pairs are added to the HttpPost object
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                Log.e("strrrrrrr", SMS_URL);
                // Response received from server is stored in the HttpResponse object
                HttpResponse httpResponse = httpClient.execute(httpPost);
                responseCode = httpResponse.getStatusLine().getStatusCode();
                Log.e("RESPONSECODE", "" + responseCode);
                HttpEntity httpEntity = httpResponse.getEntity();
                // Get inputStream from HttpEntity
                is = httpEntity.getContent();
            }
            // If requesting data from web service
            else if ("GET".equals(method)) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                // Adding parameters to URI
                String paramString = URLEncodedUtils
                        .format(nameValuePairs, "utf-8");
                String smsUrl = SMS_URL + "?" + paramString;
                Log.e("strrrrrrr", smsUrl);
                HttpGet httpGet = new HttpGet(smsUrl);
                // The HttpResponse is obtained
                HttpResponse httpResponse = httpClient.execute(httpGet);
                responseCode = httpResponse.getStatusLine().getStatusCode();
                Log.e("RESPONSECODE", "" + responseCode);
                HttpEntity httpEntity = httpResponse.getEntity();
                // The HttpResponse entity is the data returned from the webservice
                // Converting the HttpEntity to an InputStream
                is = httpEntity.getContent();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // BufferedReader reads the data from the inputStream
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"), 8);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            json = stringBuilder.toString();
            Log.e("JSon responce", "" + json);
            // JSONObject is formed from the obtained String
            jObj = new JSONObject(json);
            // Close the inputStream
            is.close();
        } catch (Exception e) {
            // Display error when converting from inputStream to String
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        return responseCode;
    }
}
