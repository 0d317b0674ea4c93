/*
 * Runs one adapter, named by class on the command line, through describe, configure, test,
 * discovery and two collect cycles, printing each result. The remaining identifier=value arguments
 * become the instance key's identifiers, all part of uniqueness. Resources reported during a
 * collect join the monitored list for the next cycle.
 */
package stubs;

import com.integrien.alive.common.adapter3.AdapterBase;
import com.integrien.alive.common.adapter3.CollectResult;
import com.integrien.alive.common.adapter3.DiscoveryParam;
import com.integrien.alive.common.adapter3.DiscoveryResult;
import com.integrien.alive.common.adapter3.ResourceKey;
import com.integrien.alive.common.adapter3.ResourceStatus;
import com.integrien.alive.common.adapter3.TestParam;
import com.integrien.alive.common.adapter3.config.ResourceConfig;
import com.integrien.alive.common.adapter3.config.ResourceIdentifierConfig;
import com.integrien.alive.common.adapter3.describe.AdapterDescribe;
import com.integrien.alive.common.adapter3.openapi.ResourceData;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Stand-in for the monitoring host that loads and drives an adapter: a short example that does
 * the host's part and no more.
 *
 * java -DADAPTER_HOME=ipm-adapter -cp stubs/target/stubs.jar:ipm-adapter/target/ipm-adapter.jar
 * stubs.AdapterHost CLASS [identifier=value ...]
 */
public class AdapterHost {

    public static void main(String[] args) throws Exception {
        BasicConfigurator.configure();
        Logger.getRootLogger().setLevel(Level.INFO);
        AdapterBase adapter = (AdapterBase) Class.forName(args[0]).getDeclaredConstructor().newInstance();

        ResourceKey instanceKey = new ResourceKey(adapter.getClass().getSimpleName(), "IPMAdapter Instance", "IPMAdapter");
        for (int i = 1; i < args.length; i++) {
            String[] identifier = args[i].split("=", 2);
            instanceKey.addIdentifier(new ResourceIdentifierConfig(identifier[0], identifier[1], true));
        }
        ResourceConfig instance = new ResourceConfig(instanceKey);
        instance.setResourceId(1);

        AdapterDescribe describe = adapter.onDescribe();
        System.out.println(describe == null ? "describe: none loaded"
                : "describe: adapter kind " + describe.getAdapterKind() + ", resource kinds " + describe.getResourceKinds());

        adapter.onConfigure(new ResourceStatus(), instance);

        TestParam test = new TestParam(instance);
        try {
            System.out.println("test: " + adapter.onTest(test) + ", message: " + test.getLocalizedMsg());
        } catch (Exception e) {
            System.out.println("test: failed with " + e);
        }

        DiscoveryResult discovery = adapter.onDiscover(new DiscoveryParam(instance));
        System.out.println("discovery " + discovery);

        List<ResourceConfig> monitoring = new ArrayList<>(discovery.getResources());
        for (int cycle = 1; cycle <= 2; cycle++) {
            CollectResult result = adapter.collect(instance, monitoring);
            System.out.println("collect " + cycle + ":");
            for (ResourceData data : result.getData().values()) {
                System.out.println("  " + data.getResourceKey().getResourceName() + " metrics " + data.getMetricObservations()
                        + ", events " + data.getEvents());
            }
            System.out.println("  statuses " + result.getStatuses() + ", state changes " + result.getStateChanges());
            if (result.getDiscoveryResult() != null) {
                System.out.println("  reported " + result.getDiscoveryResult());
                monitoring.addAll(result.getDiscoveryResult().getResources());
            }
        }
    }
}
