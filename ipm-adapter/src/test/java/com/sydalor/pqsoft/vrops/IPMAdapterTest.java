/*
 * Drives IPMAdapter and IPMFakeAdapter the way the monitoring host does, through describe,
 * configure, test, discover and collect. Results are read from the CollectResult that
 * AdapterBase.collect returns. The StandInServer is bound to port 8181 for the whole class because
 * the adapters reach it on that port. Helpers build resource keys from 'name=value' strings, and
 * UPS keys with UUID and ID identifiers; IPMDataCollectorTest reuses them. One test subclasses
 * IPMAdapter to feed prepared ResourceData straight into processDataCollection.
 */
package com.sydalor.pqsoft.vrops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.integrien.alive.common.adapter3.CollectResult;
import com.integrien.alive.common.adapter3.DiscoveryParam;
import com.integrien.alive.common.adapter3.DiscoveryResult;
import com.integrien.alive.common.adapter3.MetricData;
import com.integrien.alive.common.adapter3.MetricKey;
import com.integrien.alive.common.adapter3.ResourceKey;
import com.integrien.alive.common.adapter3.ResourceStatus;
import com.integrien.alive.common.adapter3.TestParam;
import com.integrien.alive.common.adapter3.config.ResourceConfig;
import com.integrien.alive.common.adapter3.config.ResourceIdentifierConfig;
import com.integrien.alive.common.adapter3.events.EventFactory;
import com.integrien.alive.common.adapter3.openapi.ResourceData;
import com.integrien.alive.common.util.CommonConstants;
import com.sun.net.httpserver.HttpServer;
import com.sydalor.pqsoft.vrops.fake.IPMFakeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.StandInServer;

/** The two adapters as the host joins them, with the stand-in server on the port the code names. */
public class IPMAdapterTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // A fixed port rather than 0, so startup fails if something else already holds 8181.
        server = StandInServer.start(8181, null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    static ResourceConfig instance(String... identifiers) {
        ResourceKey key = new ResourceKey("test", "IPMAdapter Instance", "IPMAdapter");
        for (String identifier : identifiers) {
            // Splitting at the first '=' only keeps any later '=' inside the value; an identifier
            // without '=' throws ArrayIndexOutOfBoundsException.
            String[] keyValue = identifier.split("=", 2);
            key.addIdentifier(new ResourceIdentifierConfig(keyValue[0], keyValue[1], true));
        }
        // With no identifiers, the key carries only its name, resource kind and adapter kind.
        return new ResourceConfig(key);
    }

    static ResourceKey upsKey(String name, String id) {
        ResourceKey key = new ResourceKey(name, "UPS", "IPMAdapter");
        // The UUID takes the form 'T/SN:' plus the name, so each name gives a distinct key; ID is
        // a second identifier, passed with false.
        key.addIdentifier(new ResourceIdentifierConfig("UUID", "T/SN:" + name, true));
        key.addIdentifier(new ResourceIdentifierConfig("ID", id, false));
        return key;
    }

    private static List<String> names(Collection<ResourceConfig> resources) {
        List<String> names = new ArrayList<>();
        for (ResourceConfig resource : resources) {
            names.add(resource.getResourceName());
        }
        return names;
    }

    @Test
    public void refusedLicenceLeavesDiscoveryEmptyAndTheInstanceDown() {
        IPMAdapter adapter = new IPMAdapter();
        assertEquals(Arrays.asList("IPMAdapter Instance", "UPS"), adapter.onDescribe().getResourceKinds());
        ResourceConfig instance = instance("EMWSIPAddress=localhost", "AutoDiscovery=true");
        adapter.onConfigure(new ResourceStatus(), instance);
        TestParam test = new TestParam(instance);
        // With the licence refused the test fails, and its message reports the URL together with
        // the result false.
        assertFalse(adapter.onTest(test));
        assertTrue(test.getLocalizedMsg().toString(), test.getLocalizedMsg().toString().contains("URL 'localhost': false"));
        assertTrue(adapter.onDiscover(new DiscoveryParam(instance)).getResources().isEmpty());
        // No monitored resources are handed in, yet the instance itself must be marked down and no
        // data recorded.
        CollectResult result = adapter.collect(instance, Collections.<ResourceConfig>emptyList());
        assertEquals(CommonConstants.ResourceStatusEnum.RESOURCE_STATUS_DOWN, result.getStatuses().get(instance.getResourceKey()));
        assertTrue(result.getData().isEmpty());
    }

    @Test
    public void fakeAdapterTestsDiscoversAndCollects() {
        IPMFakeAdapter adapter = new IPMFakeAdapter();
        assertEquals("IPMAdapter", adapter.onDescribe().getAdapterKind());
        // The fake adapter is pointed at the licence endpoint on 8181, which its test accepts.
        ResourceConfig instance = instance("ipmAddress=http://localhost:8181/rest/licenses/", "AutoDiscovery=true");
        adapter.onConfigure(new ResourceStatus(), instance);
        assertTrue(adapter.onTest(new TestParam(instance)));
        // A configuration whose address is not a URL fails the test with exactly this message.
        TestParam nonsense = new TestParam(instance("ipmAddress=nonsense"));
        assertFalse(adapter.onTest(nonsense));
        assertEquals("Not a valid URL.", nonsense.getLocalizedMsg().toString());

        DiscoveryResult discovery = adapter.onDiscover(new DiscoveryParam(instance));
        // Discovery reports the resources in this order, together with three resource kinds.
        assertEquals(Arrays.asList("UPS1", "VPS1", "UPS2"), names(discovery.getResources()));
        assertEquals(3, discovery.getResourceKinds().size());

        // Feeding the discovered resources back as the monitored set makes them known. Collect
        // therefore records data for them and reports no new resources in its own discovery
        // result.
        CollectResult result = adapter.collect(instance, discovery.getResources());
        List<ResourceData> data = new ArrayList<>(result.getData().values());
        // The entries are read in the order getData() yields them: UPS1 with two metrics and two
        // events, then UPS2 with three events.
        assertEquals("UPS1", data.get(0).getResourceKey().getResourceName());
        assertEquals(2, data.get(0).getMetricObservations().size());
        assertEquals(2, data.get(0).getEvents().size());
        assertEquals("UPS2", data.get(1).getResourceKey().getResourceName());
        assertEquals(3, data.get(1).getEvents().size());
        assertEquals(2, result.getDiscoveryResult().getRelationships().size());
        assertTrue(result.getDiscoveryResult().getResources().isEmpty());
    }

    @Test
    public void processDataCollectionFeedsKnownResourcesAddsNewOnesAndCapsEvents() {
        final ResourceKey known = upsKey("known", "1");
        final ResourceKey fresh = upsKey("fresh", "2");
        final ResourceData knownData = new ResourceData(known);
        MetricKey metric = new MetricKey().add("System").add("percentLoad");
        knownData.addData(Collections.singleton(new MetricData(metric, 1L, 44.0)));
        // Adding five more events than the configured maximum checks that processDataCollection
        // drops the surplus.
        int max = IPMAdapterProperties.getInstance().getMaxEvents();
        for (int i = 0; i < max + 5; i++) {
            knownData.addEvent(EventFactory.createNotificationEvent(1L, "event " + i, false));
        }
        final ResourceData freshData = new ResourceData(fresh);
        freshData.addData(Collections.singleton(new MetricData(metric, 1L, 50.0)));
        final DiscoveryResult discovery = new DiscoveryResult(instance());
        // Overriding onCollect lets the test pass prepared data straight to processDataCollection
        // inside a real collect cycle.
        IPMAdapter adapter = new IPMAdapter() {
            @Override
            public void onCollect(ResourceConfig adapterInstResource, Collection<ResourceConfig> monitoringResources) {
                processDataCollection(Arrays.asList(knownData, freshData), discovery, true);
            }
        };

        // collect stores the singleton as AdapterBase's monitored set, so isNewResource is false
        // for known and true for fresh.
        CollectResult result = adapter.collect(instance(), Collections.singleton(new ResourceConfig(known)));
        assertEquals(1, result.getData().get(known).getMetricObservations().size());
        // Exactly max events survive out of the max + 5 added, and the single metric passes
        // through.
        assertEquals(max, result.getData().get(known).getEvents().size());
        assertFalse(result.getData().containsKey(fresh));
        // The fresh resource gets no data; it is added to the discovery result instead, with no
        // resource kind.
        assertEquals(Collections.singletonList("fresh"), names(discovery.getResources()));
        assertTrue(discovery.getResourceKinds().isEmpty());
    }

    @Test
    public void addResourceKindNumbersTheNamesAndTypesTheIdentifiers() {
        DiscoveryResult discovery = new DiscoveryResult(instance());
        // The key gives three names to number: the kind UPS and the identifiers UUID and ID.
        new IPMAdapter().addResourceKind(upsKey("UPS 1", "42"), discovery);
        Map.Entry<?, ?> kind = discovery.getResourceKinds().entrySet().iterator().next();
        // Name keys run 1, 2, 3 in that order. UUID is typed string and ID number, both come out
        // required, and only ID has identType 2.
        assertEquals("UPS{nameKey=1, identifiers=["
                + "UUID{nameKey=2, type=string, required=true, displayOrder=1, identType=null}, "
                + "ID{nameKey=3, type=number, required=true, displayOrder=2, identType=2}]}", kind.getKey().toString());
        assertEquals("[1=UPS, 2=UUID, 3=ID]", kind.getValue().toString());
    }

    @Test
    public void relationshipsAndTheAdapterKeyAreBuiltFromTheInstance() {
        IPMAdapter adapter = new IPMAdapter();
        ResourceKey adapterKey = adapter.buildAdapterResourceKey(instance("EMWSIPAddress=localhost", "AutoDiscovery=true"));
        // The built key must equal a key carrying only the address identifier, while its
        // identifier list still holds both entries in order.
        assertEquals(instance("EMWSIPAddress=localhost").getResourceKey(), adapterKey);
        assertEquals("[EMWSIPAddress=localhost, AutoDiscovery=true]", adapterKey.getIdentifiers().toString());

        // A LinkedHashMap keeps insertion order, which the index 1 below relies on.
        Map<ResourceKey, Collection<ResourceKey>> map = new LinkedHashMap<>();
        map.put(adapterKey, Collections.singletonList(upsKey("a", "1")));
        map.put(upsKey("b", "2"), null);
        map.put(upsKey("c", "3"), Collections.<ResourceKey>emptyList());
        DiscoveryResult discovery = new DiscoveryResult(instance());
        // Three entries give two relationships: one entry has a single child, one has null and one
        // has an empty list. The second relationship holds c with an empty child list.
        adapter.processAdapterRelationShip(discovery, map);
        assertEquals(2, discovery.getRelationships().size());
        assertTrue(discovery.getRelationships().get(1).getRelationships().get(upsKey("c", "3")).isEmpty());
    }
}
