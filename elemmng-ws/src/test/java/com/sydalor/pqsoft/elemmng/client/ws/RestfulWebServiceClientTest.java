/*
 * Exercises RestfulWebServiceClient against a StandInServer: version discovery, listing and
 * filtering elements and links by interface, and reading items into the model classes. The shared
 * client is built once with get(). linksAreListedFetchedAndConnectTheirElements registers a link
 * class on it, and that class stays for the rest of the class. The test that needs no element
 * class registered builds its own client. Ids are compared as ordered lists, so the tests also fix
 * the order in which the server lists items.
 */
package com.sydalor.pqsoft.elemmng.client.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.sydalor.pqsoft.elemmng.client.Element;
import com.sydalor.pqsoft.elemmng.client.ElementDefinition;
import com.sydalor.pqsoft.elemmng.client.EntityDefinition;
import com.sydalor.pqsoft.elemmng.client.Link;
import com.sydalor.pqsoft.elemmng.client.helpers.ElementImpl;
import com.sydalor.pqsoft.elemmng.client.model.core.DependencyLink;
import com.sydalor.pqsoft.elemmng.client.model.power.PowerProtectionLink;
import com.sydalor.pqsoft.elemmng.client.model.power.UninterruptiblePowerSupply;
import com.sydalor.pqsoft.elemmng.client.model.sensor.TemperatureSensor;
import com.sydalor.pqsoft.elemmng.client.model.virtualization.VirtualizationHost;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.StandInServer;

/** The element manager REST client against the stand-in server. */
public class RestfulWebServiceClientTest {

    private static HttpServer server;
    private static String url;
    private static RestfulWebServiceClient client;

    @BeforeClass
    public static void connect() throws IOException {
        server = StandInServer.start(0, null);
        url = "http://localhost:" + server.getAddress().getPort() + "/rest/etnrs/";
        client = RestfulWebServiceClient.get(url);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * Keeps the order of the items, so assertEquals on the result also checks ordering.
     */
    private static List<String> ids(List<? extends EntityDefinition> items) {
        List<String> ids = new ArrayList<>();
        for (EntityDefinition item : items) {
            ids.add(item.getID());
        }
        return ids;
    }

    @Test
    public void getChecksTheVersionAndBuildsTheVersionedUrl() throws IOException {
        // get() appends the served version to the base URL, here 0.2, giving the base followed by
        // 0.2/.
        assertEquals(url + "0.2/", client.getURL());
        assertTrue(client.checkService());
        // A client on a port with no listener must report false from checkService rather than
        // throw.
        assertFalse(new RestfulWebServiceClient("http://localhost:" + RestfulWebServiceClientMainTest.closedPort()
                + "/rest/etnrs/0.2/").checkService());

        // a service that lists several versions, the client's not first
        HttpServer versions = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Context '/' matches every path, so whatever URL get() asks receives this listing of 0.1
        // and 0.2. The expected 0.2/ shows that the client picks its own version, not the first
        // one listed.
        versions.createContext("/", exchange -> {
            byte[] body = "{\"etnrs\":[\"0.1\",\"0.2\"]}".getBytes(StandardCharsets.UTF_8);
            // A positive length announces a fixed-length body, which must match body.length
            // exactly.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        versions.start();
        try {
            String listing = "http://localhost:" + versions.getAddress().getPort() + "/rest/etnrs/";
            assertEquals(listing + "0.2/", RestfulWebServiceClient.get(listing).getURL());
        } finally {
            versions.stop(0);
        }
    }

    @Test
    public void elementsAreFilteredByInterfaceAndReadIntoTheModel() throws IOException {
        assertEquals(9, client.getElements().size());
        assertEquals(Arrays.asList("host/esx-a", "host/esx-b"), ids(client.getElements("virtualization.host")));
        // An interface that no element implements yields an empty list, not an error.
        assertTrue(client.getElements("no.such.interface").isEmpty());

        // Passing the class maps the element's fields into the typed model, so nested objects such
        // as the output and input readings come back filled.
        UninterruptiblePowerSupply ups = client.getElement("ups-1", UninterruptiblePowerSupply.class);
        assertEquals(Double.valueOf(1200.0), ups.getOutput().getActivePower());
        assertEquals(Double.valueOf(50.0), ups.getInput().getFrequency());
        assertEquals(Boolean.TRUE, ups.getACPresent());
        assertEquals(Integer.valueOf(1800), ups.getRemainingTime());
        assertEquals("Communication_OK", ups.getCommunicationStatus());
        VirtualizationHost host = client.getElement("host/esx-b", VirtualizationHost.class);
        assertEquals("host-14", host.getHostID());
        assertEquals("vcenter.example", host.getManagerName());
    }

    @Test
    public void getElementUsesTheRegisteredClassElsePlainElementImpl() throws IOException {
        // A client of its own, so a class registered on the shared client cannot decide which
        // class getElement builds here.
        RestfulWebServiceClient fresh = RestfulWebServiceClient.get(url);
        // With no class registered for the element's type, getElement builds exactly ElementImpl,
        // not a subclass of it.
        assertSame(ElementImpl.class, fresh.getElement("temp-1").getClass());
        fresh.registerElementClass("sensor.temperature", TemperatureSensor.class);
        Element sensor = fresh.getElement("temp-1");
        assertEquals(Integer.valueOf(21), ((TemperatureSensor) sensor).getCurrentReading());
        // The element's own links must match what getElementLinks lists for the same id, in the
        // same order.
        assertEquals(ids(fresh.getElementLinks("temp-1")), ids(sensor.getLinks()));
        assertThrows(IOException.class, () -> fresh.getElement("nope"));
        assertThrows(IOException.class, () -> fresh.getLink("nope"));
    }

    @Test
    public void linksAreListedFetchedAndConnectTheirElements() throws IOException {
        assertEquals(7, client.getLinks().size());
        assertEquals(Arrays.asList("collection-1", "collection-2", "collection-3"), ids(client.getLinks("sensor.collection")));
        assertEquals(Arrays.asList("ppl-1", "ppl-2", "env-link-1"), ids(client.getElementLinks("ups-1")));
        assertEquals(Arrays.asList("ups-1", "host/esx-a"), ids(client.getLinkElements("ppl-1")));

        // This registration stays on the shared client for every later test of the class.
        client.registerLinkClass("power.protection", PowerProtectionLink.class);
        PowerProtectionLink protection = (PowerProtectionLink) client.getLink("ppl-3");
        assertEquals(Integer.valueOf(60), protection.getShutdownDuration());
        assertEquals(Boolean.TRUE, protection.getProtected());

        // An explicit class takes precedence over any registration and exposes the antecedent and
        // dependent ends as elements carrying their type.
        DependencyLink environment = client.getLink("env-link-1", DependencyLink.class);
        assertEquals("ups-1", environment.getAntecedent().getID());
        assertEquals("env 1", environment.getDependent().getID());
        assertEquals("sensor.environment", environment.getDependent().getType());
    }

    @Test
    public void returnedItemsNavigateToTheirElementsAndLinks() throws IOException {
        ElementDefinition definition = client.getElements("sensor.temperature").get(0);
        assertEquals(Integer.valueOf(21), definition.getElement(TemperatureSensor.class).getCurrentReading());
        assertEquals("temp-1", definition.getElement().getID());

        // Index 2 of the power.protection listing is ppl-3, so the definition navigates to that
        // link and to its two elements.
        Link link = client.getLinks("power.protection").get(2).getLink();
        assertEquals("ppl-3", link.getID());
        assertEquals(Arrays.asList("ups-2", "host/esx-b"), ids(link.getElements()));
        assertEquals("ppl-3", client.getLinks("power.protection").get(2).getLink(PowerProtectionLink.class).getID());

        // Navigation continues from a link's element to that element's own links: esx-b is
        // protected by ppl-2 and ppl-3.
        Element host = link.getElements().get(1).getElement();
        assertEquals(Arrays.asList("ppl-2", "ppl-3"), ids(host.getLinks()));
    }
}
