/*
 * Tests the IPMDataCollector helpers with a RestfulWebServiceClient on the StandInServer at port
 * 8181. buildUPSList runs once before the tests, and its three keys feed the data, sensor and
 * relationship checks. The texts helper turns events, metrics and keys into comparable strings, so
 * most assertions compare ordered string lists. The other tests cover correlation forms, key and
 * map comparison, and the client builder while the licence is refused.
 */
package com.sydalor.pqsoft.vrops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.integrien.alive.common.adapter3.MetricData;
import com.integrien.alive.common.adapter3.ResourceKey;
import com.integrien.alive.common.adapter3.events.ExternalEvent;
import com.integrien.alive.common.adapter3.openapi.ResourceData;
import com.sun.net.httpserver.HttpServer;
import com.sydalor.pqsoft.elemmng.client.Element;
import com.sydalor.pqsoft.elemmng.client.ws.RestfulWebServiceClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.StandInServer;

/** What lies behind the licence check, tried with a client to the stand-in server. */
public class IPMDataCollectorTest {

    private static HttpServer server;
    private static RestfulWebServiceClient client;
    private static List<ResourceKey> upsList;

    @BeforeClass
    public static void connect() throws IOException {
        server = StandInServer.start(8181, null);
        client = RestfulWebServiceClient.get("http://localhost:8181/rest/etnrs/");
        // Built once and shared: UPS 1, 2 and 3, in the order the client lists them.
        upsList = IPMDataCollector.buildUPSList(client);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static List<String> texts(Collection<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            // Events become their message, and metrics their text cut from the first ' @' on, so
            // only key and value are compared. Anything else is cast to ResourceKey, so other
            // types throw ClassCastException.
            texts.add(item instanceof ExternalEvent ? ((ExternalEvent) item).getMessage()
                    : item instanceof MetricData ? item.toString().replaceAll(" @.*", "")
                    : ((ResourceKey) item).getResourceName());
        }
        return texts;
    }

    @Test
    public void buildUPSListKeysEachUps() {
        assertEquals(Arrays.asList("UPS 1", "UPS 2", "UPS 3"), texts(upsList));
        // Each key carries UUID, Name and ID. The UUID of ups-1 keeps only the type with
        // /SN:G208C32063, the first form getCorrelationList yields for its full uuid.
        assertEquals("[UUID=power.uninterruptiblepowersupply/SN:G208C32063, Name=UPS 1, ID=ups-1]",
                upsList.get(0).getIdentifiers().toString());
        assertEquals("UUID=power.uninterruptiblepowersupply/HN:ups-2/DN:example.com/ID:2",
                upsList.get(1).getIdentifiers().get(0).toString());
    }

    @Test
    public void buildUPSDataReportsMetricsSensorsAndEvents() throws IOException {
        // ups 1 gives output, load, battery and input metrics, one property, then the temperature
        // and humidity of its environment sensors, in this order, and no events.
        ResourceData ups1 = IPMDataCollector.buildUPSData(client, upsList.get(0));
        assertEquals(Arrays.asList("System|Output|ActivePower = 1200.0", "System|Output|apparentPower = 1500.0",
                "System|Output|powerFactor = 0.8", "System|Output|current = 6.5", "System|percentLoad = 44.0",
                "Battery|RemainingChargeCapacity = 100.0", "Battery|RemainingTime = 1800.0",
                "System|Input|frequency = 50.0", "System|Input|voltage = 230.0",
                "property System|Output|NominalActivePower = 2700.0",
                "Environment|temperature = 21.0", "Environment|humidity = 35.0"), texts(ups1.getMetricObservations()));
        assertTrue(ups1.getEvents().isEmpty());

        ResourceData ups2 = IPMDataCollector.buildUPSData(client, upsList.get(1));
        assertFalse(texts(ups2.getMetricObservations()).toString().contains("Environment"));
        // ups 2 has no environment sensor. Its status flags come out as events named by path and
        // value: ACPresent 0, Overload 1 and BelowRemainingCapacityLimit 1.
        assertEquals(Arrays.asList("UPS.PowerSummary.PresentStatus.ACPresent.0", "UPS.PowerSummary.PresentStatus.Overload.1",
                "UPS.PowerSummary.PresentStatus.BelowRemainingCapacityLimit.1"), texts(ups2.getEvents()));

        // The third UPS yields neither metrics nor events.
        ResourceData lost = IPMDataCollector.buildUPSData(client, upsList.get(2));
        assertTrue(lost.getMetricObservations().isEmpty() && lost.getEvents().isEmpty());
        assertEquals(2, IPMDataCollector.getUPSSensors(client, upsList.get(0)).size());
    }

    @Test
    public void getUPSRelationShipMapsEachUpsToItsHosts() {
        // Each UPS maps to the hosts it protects: ups 1 to both ESX hosts, ups 2 to esx-b and ups
        // 3 to none. The host keys have adapter kind VMWARE.
        Map<ResourceKey, Collection<ResourceKey>> map = IPMDataCollector.getUPSRelationShip(upsList, client);
        assertTrue(texts(map.get(upsList.get(0))).containsAll(Arrays.asList("esx-a.example", "esx-b.example")));
        assertEquals(Collections.singletonList("esx-b.example"), texts(map.get(upsList.get(1))));
        assertTrue(map.get(upsList.get(2)).isEmpty());
        assertEquals("VMWARE", map.get(upsList.get(1)).iterator().next().getAdapterKind());

        // A client whose getElement always returns null checks that every UPS still gets an entry,
        // with an empty host list.
        RestfulWebServiceClient noElement = new RestfulWebServiceClient(client.getURL()) {
            @Override
            public <T extends Element> T getElement(String instanceID, Class<T> clazz) {
                return null;
            }
        };
        map = IPMDataCollector.getUPSRelationShip(upsList, noElement);
        assertEquals(3, map.size());
        assertTrue(map.get(upsList.get(0)).isEmpty());
    }

    @Test
    public void getCorrelationListGoesFromMostToLeastSpecific() {
        // Worked example for type T with parts SN, HN, DN, ID and IP. The forms run: SN alone, HN
        // with DN and ID, HN with ID, IP with ID, HN with DN, HN alone, then IP alone.
        assertEquals(Arrays.asList("T/SN:1", "T/HN:h/DN:d/ID:9", "T/HN:h/ID:9", "T/IP:10.0.0.1/ID:9", "T/HN:h/DN:d", "T/HN:h",
                "T/IP:10.0.0.1"), IPMDataCollector.getCorrelationList("T/SN:1/HN:h/DN:d/ID:9/IP:10.0.0.1"));
        assertEquals(Collections.singletonList("T/HN:h"), IPMDataCollector.getCorrelationList("T/HN:h"));
        // A uuid without '/' has no parts and gives no forms.
        assertTrue(IPMDataCollector.getCorrelationList("no-slash").isEmpty());
        // The unlabelled part 'rack' is skipped, and 'HN:h:x' is cut after its first value, giving
        // T/HN:h.
        assertEquals(Arrays.asList("T/SN:1", "T/HN:h"), IPMDataCollector.getCorrelationList("T/SN:1/rack/HN:h:x"));
    }

    @Test
    public void changeRulesCompareKeysByContent() {
        List<ResourceKey> origin = Arrays.asList(IPMAdapterTest.upsKey("a", "1"), IPMAdapterTest.upsKey("b", "2"));
        List<ResourceKey> updated = Arrays.asList(IPMAdapterTest.upsKey("b", "2"), IPMAdapterTest.upsKey("c", "3"));
        // Keys are compared by content, since each upsKey call builds a new object. a is only in
        // origin and c only in updated, so both differ, while only a counts as removed.
        assertEquals(Arrays.asList("a", "c"), texts(IPMDataCollector.getDifferentResources(origin, updated)));
        assertEquals(Collections.singletonList("a"), texts(IPMDataCollector.getRemovedRessources(origin, updated)));
        // An empty origin gives no differences even though updated has entries.
        assertTrue(IPMDataCollector.getDifferentResources(Collections.<ResourceKey>emptyList(), updated).isEmpty());
        assertTrue(IPMDataCollector.getDifferentResources(origin, origin).isEmpty());

        Map<ResourceKey, Collection<ResourceKey>> before = new HashMap<>();
        before.put(IPMAdapterTest.upsKey("a", "1"), new ArrayList<>(updated));
        Map<ResourceKey, Collection<ResourceKey>> after = new HashMap<>();
        after.put(IPMAdapterTest.upsKey("a", "1"), Arrays.asList(updated.get(1), updated.get(0)));
        // mapEquals ignores the order within each value collection: [b, c] equals [c, b].
        assertTrue(IPMDataCollector.mapEquals(before, after));
        after.put(IPMAdapterTest.upsKey("a", "1"), origin);
        assertFalse(IPMDataCollector.mapEquals(before, after));
        after.clear();
        // A key missing from one map makes the maps unequal.
        assertFalse(IPMDataCollector.mapEquals(before, after));
    }

    @Test
    public void buildElemWSClientIsNullWhileTheLicenceIsRefused() {
        // While the licence is refused, no client is built and null comes back.
        assertNull(IPMDataCollector.buildElemWSClient(IPMAdapterTest.instance("EMWSIPAddress=localhost"), "localhost"));
    }
}
