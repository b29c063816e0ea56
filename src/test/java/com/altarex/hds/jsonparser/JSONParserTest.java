/*
 * Tests JSONParser against a local HTTP backend whose port comes from the backend.port system
 * property. makeHttpRequest must fetch and parse JSON by both GET and POST, and give null when
 * nothing listens. sendSMS must hand back the HTTP status the backend answers with, or 0 when the
 * connection fails.
 */
package com.altarex.hds.jsonparser;

import static org.junit.Assert.assertEquals;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {
    // DefaultHttpClient ignores the JVM's proxy setting: it is given the stand-in's address on this machine
    final String backend = "http://127.0.0.1:" + System.getProperty("backend.port");

    @Test
    public void makeHttpRequestGetsAndPostsAndParsesTheAnswer() throws Exception {
        List<NameValuePair> params = Arrays.<NameValuePair>asList(new BasicNameValuePair("userId", "1"));
        JSONParser parser = new JSONParser();
        JSONObject get = parser.makeHttpRequest("GET", params, backend + "/app_webapi/get_user_details.php");
        assertEquals("demo", get.getString("username"));
        JSONObject post = parser.makeHttpRequest("POST", params, backend + "/app_webapi/get_my_package.php");
        // The POST answer nests an array, and the first entry of my_packages_details carries the
        // package name.
        assertEquals("News Plus", post.getJSONArray("my_packages_details").getJSONObject(0).getString("name"));
        // a server that can't be reached gives no answer, not the one before
        assertEquals(null, parser.makeHttpRequest("GET", params, "http://127.0.0.1:1/app_webapi/get_user_details.php"));
    }

    @Test
    public void sendSmsAnswersTheGatewayStatus() {
        JSONParser parser = new JSONParser();
        // sendSMS posts to SMS_URL, so it is pointed at the local backend before any send.
        parser.SMS_URL = backend + "/api/sendhttp.php";
        List<NameValuePair> sms = Arrays.<NameValuePair>asList(new BasicNameValuePair("mobiles", "9000000001"),
                new BasicNameValuePair("message", "Your OTP is 1234"));
        assertEquals(200, parser.sendSMS("GET", sms));
        assertEquals(200, parser.sendSMS("POST", sms));
        // With only the mobiles pair and no message, the backend answers 400, which sendSMS
        // returns as it is.
        assertEquals(400, parser.sendSMS("POST", sms.subList(0, 1)));
        // Nothing listens on port 1, so the connection fails and sendSMS yields 0 instead of a
        // status.
        parser.SMS_URL = "http://127.0.0.1:1/api/sendhttp.php";
        assertEquals(0, parser.sendSMS("GET", sms));
    }
}
