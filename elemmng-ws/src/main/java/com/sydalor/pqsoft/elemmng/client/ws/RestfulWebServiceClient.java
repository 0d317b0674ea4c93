/*
 * Talks to an element-manager REST service over HTTP GET and turns its JSON replies into element
 * and link objects. The static get(String) probes a base URL, checks that the advertised version
 * list holds "0.2" and builds a client bound to base plus "0.2/". Every later request resolves a
 * relative path against that versioned URL through the protected get(url, path). Single lookups
 * pick a Java class from the type-name maps filled by the register methods, falling back to
 * ElementImpl or LinkImpl. Definition objects and ElementImpl or LinkImpl results receive this
 * client.
 */
package com.sydalor.pqsoft.elemmng.client.ws;

import com.sydalor.pqsoft.elemmng.client.Element;
import com.sydalor.pqsoft.elemmng.client.ElementDefinition;
import com.sydalor.pqsoft.elemmng.client.ElementManagerClient;
import com.sydalor.pqsoft.elemmng.client.Link;
import com.sydalor.pqsoft.elemmng.client.LinkDefinition;
import com.sydalor.pqsoft.elemmng.client.helpers.ElementDefinitionImpl;
import com.sydalor.pqsoft.elemmng.client.helpers.ElementImpl;
import com.sydalor.pqsoft.elemmng.client.helpers.LinkDefinitionImpl;
import com.sydalor.pqsoft.elemmng.client.helpers.LinkImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestfulWebServiceClient implements ElementManagerClient {

	private final static Logger logger = LoggerFactory.getLogger(RestfulWebServiceClient.class);
	public static final int ELEMMNG_WS_CLIENT_DEFAULT_READ_TIMEOUT = 3000; // 3s
	public static final int ELEMMNG_WS_CLIENT_DEFAULT_CONNECT_TIMEOUT = 5000; // 5s

	/**
	 * Versioned base URL; when built by get(String) it ends in "/", so relative paths like
	 * "instances/" resolve beneath it instead of replacing its last segment.
	 */
	private String url;
	/**
	 * One Gson instance shared by all the mapping calls; built with no custom adapters, so JSON
	 * fields map onto the target class by field name.
	 */
	private Gson gson = new GsonBuilder().create();
	/**
	 * Maps a type name from the JSON "type" field to the class getElement(String) deserializes
	 * into; registering the same name again replaces the earlier class.
	 */
	private final Map<String, Class<? extends Element>> elementClasses = new HashMap<>();
	private final Map<String, Class<? extends Link>> linkClasses = new HashMap<>();

	private static final String API_VERSION = "0.2";
	private static final int RETRY_COUNT=3;
	/**
	 * Seconds between attempts in get(String); multiplied by 1000 before Thread.sleep.
	 */
	private static final int RETRY_SLEEP_TIME=3;


	public static RestfulWebServiceClient get(String url){
		RestfulWebServiceClient client = null;
		int retry=RETRY_COUNT;
		do{
			try {
				URL wse = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) wse.openConnection();
				connection.setConnectTimeout(ELEMMNG_WS_CLIENT_DEFAULT_CONNECT_TIMEOUT);
				connection.setReadTimeout(ELEMMNG_WS_CLIENT_DEFAULT_READ_TIMEOUT);
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))){
					StringBuffer buffer = new StringBuffer();
					String inputLine;
					while ((inputLine = reader.readLine()) != null){
						buffer.append(inputLine);
					}
					JsonObject obj = new JsonParser().parse(buffer.toString()).getAsJsonObject();

					// check supported API version
					Type listType = new TypeToken<List<String>>() {}.getType();
				    List<String> versions = new Gson().fromJson(obj.get("etnrs"), listType);
					// Accepted when "0.2" is anywhere in the "etnrs" list. A missing "etnrs" gives a
					// null list and an exception here, which is caught and retried like a network error.
					if (versions.contains(RestfulWebServiceClient.API_VERSION)){
						client = new RestfulWebServiceClient(url+RestfulWebServiceClient.API_VERSION+"/");
					}
					else {
						// Thrown inside the loop so the generic catch logs it and another attempt
						// follows; a service without "0.2" still uses all three tries.
						throw new Exception("Unsupported API Version");
					}
				}
			}catch(MalformedURLException ex){
				logger.error("Can't create RestfulWebServiceClient at '{}'", url, ex);
			}catch(IOException ex){
				logger.error("Can't create RestfulWebServiceClient at '{}'", url, ex);
			}
			catch(Exception ex){
				logger.error("Can't create RestfulWebServiceClient at '{}'", url, ex);
			}
			// The pre-decrement counts the attempt just made, so no sleep follows the last one.
			if(client==null && --retry > 0){
				try{
					Thread.sleep(RETRY_SLEEP_TIME * 1000L);
				}catch(InterruptedException ex){
					return null;
				}
			}
		}while(client==null && retry > 0);
		return client;
	}

	protected RestfulWebServiceClient(String url) {
		super();
		this.url = url;
	}

	public String getURL(){
		return this.url;
	}

	/**
	 * Returns true only for HTTP 200 from "instances" under the base URL; any other status or any
	 * exception, timeouts included, gives false. The connection is disconnected whatever the
	 * outcome.
	 */
	public boolean checkService() {
		boolean result = true;
		HttpURLConnection connection = null;
		try {
			URL wse = new URL(url + "instances");
			connection = (HttpURLConnection) wse.openConnection();
			connection.setConnectTimeout(ELEMMNG_WS_CLIENT_DEFAULT_CONNECT_TIMEOUT);
			connection.setReadTimeout(ELEMMNG_WS_CLIENT_DEFAULT_READ_TIMEOUT);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK){
				result = true;
			} else {
				result = false;
			}
		} catch (Exception ex) {
			logger.error("Can't check ElementManager WS at '{}'", url, ex);
			result = false;
		} finally {
			if (connection != null){
				connection.disconnect();
			}
		}
		return result;
	}


	/**
	 * Resolves path against url by java.net.URL rules, so a base not ending in "/" loses its last
	 * segment. Returns the body with its line breaks removed, since readLine strips them, decoded
	 * with the platform default charset. An HTTP error status makes getInputStream throw
	 * IOException, which reaches the caller.
	 */
	protected String get(String url, String path) throws IOException{
		URL wse = new URL(new URL(url), path);
		HttpURLConnection connection = (HttpURLConnection) wse.openConnection();
		connection.setConnectTimeout(ELEMMNG_WS_CLIENT_DEFAULT_CONNECT_TIMEOUT);
		connection.setReadTimeout(ELEMMNG_WS_CLIENT_DEFAULT_READ_TIMEOUT);

		try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
			StringBuffer buffer = new StringBuffer();
			String inputLine;
			while ((inputLine = reader.readLine()) != null){
				buffer.append(inputLine);
			}
			return buffer.toString();
		}
	}

	/**
	 * Lists every instance as definitions; each gets this client so the caller can fetch the full
	 * element from it.
	 */
	@Override
	public List<ElementDefinition> getElements() throws IOException {
		String response = get(url, "instances/");
		ElementDefinitionImpl[] elems = gson.fromJson(response, ElementDefinitionImpl[].class);
		List<ElementDefinition> res = new ArrayList<>();
		for(ElementDefinitionImpl def:elems){
			def.setClient(this);
			res.add(def);
		}
		return res;
	}

    /**
     * Same as getElements() but the facet name goes to the server as the interface query
     * parameter, so the filtering is done server side.
     */
    @Override
    public List<ElementDefinition> getElements(String facetName) throws IOException {
		String response = get(url, "instances/?interface="+facetName);
		ElementDefinitionImpl[] elems = gson.fromJson(response, ElementDefinitionImpl[].class);
		List<ElementDefinition> res = new ArrayList<>();
		for(ElementDefinitionImpl def:elems){
			def.setClient(this);
			res.add(def);
		}
		return res;
    }

	/**
	 * Picks the Java class from the reply's "type" field. A registered class is tried first; if
	 * none is registered, or Gson yields null, the reply is read as ElementImpl. A reply without a
	 * string "type" throws before any mapping. Only results that are ElementImpl get this client,
	 * so a registered class outside that hierarchy gets no client reference.
	 */
	@Override
	public Element getElement(String instanceID) throws IOException {
		String response = get(url, "instances/" + URLEncodeInstanceId(instanceID));

		JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
		String type = obj.get("type").getAsString();

		// get and instantiate Java class for the created element if existing
		Class<? extends Element> clazz = elementClasses.get(type);
		Element elem = null;
		if ( clazz != null){
			elem = gson.fromJson(response, clazz);
		}

		// can't instantiate a new instance of the corresponding class -> simple element
		if ( elem == null ){
			elem = gson.fromJson(response, ElementImpl.class);
		}
		// add my client reference
		if ( elem != null){
			if ( elem instanceof ElementImpl) {
				((ElementImpl) elem).setClient(this);
			}
			return elem;
		} else {
			return null;
		}
	}

	/**
	 * Maps the reply straight into the caller's class; the type maps are not consulted and the
	 * server's type name is not compared with clazz.
	 */
	@Override
	public <T extends Element> T getElement(String instanceID, Class<T> clazz) throws IOException {
		String response = get(url, "instances/" + URLEncodeInstanceId(instanceID));
		// the response must carry a type
		JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
		// The value is discarded; the call only makes a reply without a string "type" throw before
		// mapping.
		obj.get("type").getAsString();

		T elem = gson.fromJson(response, clazz);
		// add my client reference
		if ( elem != null){
			if ( elem instanceof ElementImpl) {
				((ElementImpl) elem).setClient(this);
			}
			return elem;
		}
		else
		{
			return null;
		}
	}

    /**
     * Links of one instance, read from its "links/" subpath with the ID encoded as one path
     * segment.
     */
    @Override
    public List<LinkDefinition> getElementLinks(String instanceID) throws IOException {
		String response = get(url, "instances/" + URLEncodeInstanceId(instanceID) + "/links/");
		LinkDefinitionImpl[] elems = gson.fromJson(response, LinkDefinitionImpl[].class);
		List<LinkDefinition> res = new ArrayList<>();
		for(LinkDefinitionImpl def:elems){
			def.setClient(this);
			res.add(def);
		}
		return res;
    }

    @Override
    public List<LinkDefinition> getLinks() throws IOException {
		String response = get(url, "links/");
		LinkDefinitionImpl[] elems = gson.fromJson(response, LinkDefinitionImpl[].class);
		List<LinkDefinition> res = new ArrayList<>();
		for(LinkDefinitionImpl def:elems){
			def.setClient(this);
			res.add(def);
		}
		return res;
    }


	@Override
    public List<LinkDefinition> getLinks(String facetName) throws IOException {
		String response = get(url, "links/?interface=" + facetName);
		LinkDefinitionImpl[] elems = gson.fromJson(response, LinkDefinitionImpl[].class);
		List<LinkDefinition> res = new ArrayList<>();
		for(LinkDefinitionImpl def:elems){
			def.setClient(this);
			res.add(def);
		}
		return res;
    }

    /**
     * Mirrors getElement(String) for links, using linkClasses and falling back to LinkImpl; only
     * LinkImpl results receive this client.
     */
    @Override
    public Link getLink(String linkID) throws IOException {
		String response = get(url, "links/" + URLEncodeInstanceId(linkID));

		JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
		String type = obj.get("type").getAsString();

		Class<? extends Link> clazz = linkClasses.get(type);
		Link link = null;
		if ( clazz != null){
			link = gson.fromJson(response, clazz);
		}

		if ( link == null ){
			link = gson.fromJson(response, LinkImpl.class);
		}
		if ( link != null){
			if ( link instanceof LinkImpl) {
				((LinkImpl) link).setClient(this);
			}
			return link;
		} else {
			return null;
		}
    }


	/**
	 * Mirrors getElement(String, Class) for links: reading "type" only checks that it is there,
	 * and clazz is used regardless of linkClasses.
	 */
	@Override
	public <T extends Link> T getLink(String linkID, Class<T> clazz) throws IOException {
		String response = get(url, "links/" + URLEncodeInstanceId(linkID));

		JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
		obj.get("type").getAsString();

		T link = gson.fromJson(response, clazz);
		if ( link != null){
			if ( link instanceof LinkImpl) {
				((LinkImpl) link).setClient(this);
			}
			return link;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Encodes "a b/c" as "a%20b%2Fc", so an ID always stays a single path segment. A path reads
	 * "+" as itself, so form encoding's "+" for a space becomes "%20".
	 * UTF-8 is a charset every Java platform must support.
	 */
	private String URLEncodeInstanceId(String instanceId){
        try {
            return URLEncoder.encode(instanceId, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException ex) {
            // should not happen
        }
		return instanceId;

	}

    /**
     * Elements attached to one link; each returned definition gets this client like the other list
     * calls.
     */
    @Override
    public List<ElementDefinition> getLinkElements(String linkID) throws IOException {
		String response = get(url, "links/" + URLEncodeInstanceId(linkID) + "/instances/");
		ElementDefinitionImpl[] elems = gson.fromJson(response, ElementDefinitionImpl[].class);
		List<ElementDefinition> res = new ArrayList<>();
		for (ElementDefinitionImpl def : elems) {
			def.setClient(this);
			res.add(def);
		}
		return res;
    }



	@Override
	public void createElement(Map<String, String> params) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Affects only later getElement(String) calls.
	 */
	@Override
	public void registerElementClass(String name, Class<? extends Element> clazz) {
		elementClasses.put(name, clazz);
	}

	@Override
	public void registerLinkClass(String name, Class<? extends Link> clazz){
		linkClasses.put(name, clazz);
	}


}
