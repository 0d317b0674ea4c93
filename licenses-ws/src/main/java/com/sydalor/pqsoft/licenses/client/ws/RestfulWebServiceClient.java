/*
 * Fetches licensing data from a REST service with plain HttpURLConnection and returns response
 * bodies as raw strings. The base URL is fixed at construction, and getLicensesURL appends
 * "/rest/licenses/" to it. checkService probes that URL with timeouts, while
 * getVROpsLicensingState resolves a version path against the same URL through get.
 */
package com.sydalor.pqsoft.licenses.client.ws;

import com.sydalor.pqsoft.licenses.client.LicensesClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestfulWebServiceClient implements LicensesClient {
    private static final Logger logger = LoggerFactory.getLogger(RestfulWebServiceClient.class);
    public static final int LICENSING_WS_CLIENT_DEFAULT_READ_TIMEOUT = 3000;
    public static final int LICENSING_WS_CLIENT_DEFAULT_CONNECT_TIMEOUT = 5000;
    private String baseUrl;
    private String restUrl = "/rest/";
    private String licensesUrl = "licenses/";

    private Gson gson = new GsonBuilder().create();

    public RestfulWebServiceClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseURL(){
        return baseUrl;
    }

    public String getLicensesURL(){
        return baseUrl + restUrl + licensesUrl;
    }

    /**
     * Any status other than 200 returns false, as does any exception such as a malformed URL or a
     * timeout. The finally block disconnects in every case.
     */
    public boolean checkService() {
        boolean result;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(getLicensesURL());
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(LICENSING_WS_CLIENT_DEFAULT_CONNECT_TIMEOUT);
            connection.setReadTimeout(LICENSING_WS_CLIENT_DEFAULT_READ_TIMEOUT);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            logger.error("Can't check Licenses WS at '{}'", licensesUrl, e);
            result = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * path resolves relative to baseUrl, and the trailing "/" on the licenses URL keeps its last
     * segment. Lines are joined without separators and decoded with the platform default charset;
     * an HTTP error status raises IOException from getInputStream.
     */
    protected String get(String baseUrl, String path) throws IOException {
        URL url = new URL(new URL(baseUrl), path);
        HttpURLConnection cnx = (HttpURLConnection) url.openConnection();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(cnx.getInputStream()))) {
            StringBuffer response = new StringBuffer();
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            String rep = response.toString();
            return (rep);
        }
    }

    /**
     * URL encode the instance id (string) value.
     *
     * @param instanceId The instance id value.
     * @return The URL encoded instance id string value.
     */
    private String URLEncodeInstanceId(String instanceId) {
        try {
            // Form encoding turns "a b/c" into "a+b%2Fc". UTF-8 is a standard charset, so the
            // raw-value fallback should not be reached.
            return URLEncoder.encode(instanceId, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return instanceId;
        }
    }

    @Override
    public String getVROpsLicensingState(String version) throws IOException{
        // Version "1.0" resolves to <base>/rest/licenses/vropsmp/1.0, with the version appended
        // unencoded.
        String rep = get(getLicensesURL(), "vropsmp/"+version);
        return rep;
    }

}
