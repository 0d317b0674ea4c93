/*
 * Adapter that presents a fixed set of generated UPS and VPS resources to the monitoring framework
 * through the base class callbacks. onConfigure stores the AutoDiscovery flag in upsDiscovery.
 * onCollect rebuilds relationshipsMap, then passes random metrics and events for UPS1 and UPS2 to
 * processDataCollection, which registers unknown resources only when that flag is set and records
 * data only for resources already known and monitored. onDiscover reports the three fixed
 * resources with children taken from relationshipsMap as the last onCollect left it, so before any
 * collection every resource gets null children. onTest checks that the configured ipmAddress
 * answers HTTP 200.
 */
package com.sydalor.pqsoft.vrops.fake;

import com.integrien.alive.common.adapter3.AdapterBase;
import com.integrien.alive.common.adapter3.DiscoveryParam;
import com.integrien.alive.common.adapter3.DiscoveryResult;
import com.integrien.alive.common.adapter3.IdentifierCredentialProperties;
import com.integrien.alive.common.adapter3.MetricData;
import com.integrien.alive.common.adapter3.MetricKey;
import com.integrien.alive.common.adapter3.Relationships;
import com.integrien.alive.common.adapter3.ResourceKey;
import com.integrien.alive.common.adapter3.ResourceStatus;
import com.integrien.alive.common.adapter3.TestParam;
import com.integrien.alive.common.adapter3.action.ActionParam;
import com.integrien.alive.common.adapter3.action.ActionResult;
import com.integrien.alive.common.adapter3.action.ActionableAdapterInterface;
import com.integrien.alive.common.adapter3.config.ResourceConfig;
import com.integrien.alive.common.adapter3.config.ResourceIdentifierConfig;
import com.integrien.alive.common.adapter3.describe.AdapterDescribe;
import com.integrien.alive.common.adapter3.describe.MultiLanguageDescriptionsDescribe;
import com.integrien.alive.common.adapter3.describe.NameDescribe;
import com.integrien.alive.common.adapter3.describe.ResourceIdentifierDescribe;
import com.integrien.alive.common.adapter3.describe.ResourceKindDescribe;
import com.integrien.alive.common.adapter3.events.EventConstants;
import com.integrien.alive.common.adapter3.events.EventFactory;
import com.integrien.alive.common.adapter3.events.ExternalEvent;
import com.integrien.alive.common.adapter3.openapi.ResourceData;
import com.vmware.vcops.common.l10n.LocalizedMsg;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class IPMFakeAdapter extends AdapterBase implements ActionableAdapterInterface
{
	/**
	 * Folder under ADAPTER_HOME that holds this adapter's files; onTest also uses it as the
	 * localized message namespace.
	 */
	public static final String ADAPTER_FOLDER_NAME = "ipm_adapter";
	/**
	 * Identifier keys read from the adapter instance configuration: the auto-discovery flag and
	 * the address probed by onTest.
	 */
	private static final String ADAPTER_INSTANCE_AUTO_DISCOVERY = "AutoDiscovery";
	private static final String ADAPTER_INSTANCE_IPM_ADDRESS = "ipmAddress";
	private static final String DESCRIBE_XML_NAME = "describe.xml";

	/**
	 * Adapter kind and resource kinds used by every key built here; the HostSystem keys use their
	 * own adapter kind instead.
	 */
	private static final String ADAPTER_KIND = "IPMAdapter";
	private static final String UPS_RESOURCE_KIND = "UPS";
	private static final String VPS_RESOURCE_KIND = "VPS";
	private static final String RESOURCE_IDENTIFIER1_KEY = "Id";
	private static final String RESOURCE_IDENTIFIER2_KEY = "Name";

	private static final String UPS1_RESOURCE_NAME = "UPS1";
	private static final String VPS1_RESOURCE_NAME = "VPS1";

	private static final String UPS2_RESOURCE_NAME = "UPS2";

	private final Logger logger;

	/**
	 * Parent key to child keys, written only by onCollect and read by onDiscover and
	 * processDataCollection. Lookups use freshly built keys, so they match only through
	 * ResourceKey's equals and hashCode.
	 */
	private Map<ResourceKey, Collection<ResourceKey>> relationshipsMap = new HashMap<>();

	/**
	 * Set by onConfigure and passed to processDataCollection as addResources; false until
	 * onConfigure runs.
	 */
	private boolean upsDiscovery;

	public IPMFakeAdapter()
	{
		// Passes null name and id, leaving the base class to supply the instance details.
		this(null, null);
	}

	public IPMFakeAdapter(String adapterInstName, Integer adapterInstId)
	{
		super(adapterInstName, adapterInstId);
		// The logger comes from the base class factory, so every method depends on this
		// constructor having run.
		logger = this.getLoggerFactory().getLogger(IPMFakeAdapter.class);
	}

	@Override
	public AdapterDescribe onDescribe()
	{
		logger.info("Inside onDescribe method of IPMAdapter class");
		assert logger != null;

		logger.info("Inside onDescribe method of IPMAdapter class - describePath");

		// Resolves to ADAPTER_HOME/ipm_adapter/conf/describe.xml; getAdapterDirectory throws
		// before this if ADAPTER_HOME is unset or not a directory.
		final Path describePath = getAdapterDirectory().resolve("conf").resolve(DESCRIBE_XML_NAME);

		AdapterDescribe adapterDescribe = AdapterDescribe.make(describePath.toString());
		// A null describe is only logged and is still returned to the caller.
		if (adapterDescribe == null)
		{
			logger.info("Unable to load adapter describe");
		}
		else
		{
			logger.info("Successfully loaded adapter");
		}

		return adapterDescribe;
	}

	@Override
	public DiscoveryResult onDiscover(DiscoveryParam discParam)
	{
		// Always the same three keys in the order UPS1, VPS1, UPS2, rebuilt on each call.
		final Collection<ResourceKey> resources = this.getResources();
		final DiscoveryResult discoveryResult = new DiscoveryResult(discParam.getAdapterInstResource());
		for (final ResourceKey resourceKey : resources)
		{
			logger.info("Resource kind for resource " + resourceKey);
			// After creating Resource Kind will add resource Kind into
			// discoveryResult
			if (isNewResourceKind(resourceKey.getAdapterKind(), resourceKey.getResourceKind()))
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("Creating new resource kind for resource " + resourceKey);
				}

				logger.info("Creating new resource kind for resource " + resourceKey);

				// The kind is registered before its first resource so the result never holds a
				// resource of an undeclared kind.
				this.addResourceKind(resourceKey, discoveryResult);
			}

			// Create actual resource
			discoveryResult.addResource(new ResourceConfig(resourceKey));

			// Add parent-child relationships
			final Collection<ResourceKey> childResources = this.getRelationshipsMap().get(resourceKey);

			// A Relationships entry is added for every resource, including those with no entry in
			// the map.
			final Relationships relationships = new Relationships();
			relationships.setRelationships(resourceKey, childResources);

			discoveryResult.addRelationships(relationships);
		}

		return discoveryResult;
	}

	@Override
	public void onCollect(ResourceConfig adapterInstResource, Collection<ResourceConfig> monitoringResources)
	{
		if (logger.isInfoEnabled())
		{
			logger.info("Inside onCollect method of IPMAdapter class");
		}

		// The result is attached to collectResult first, so resources, kinds and relationships
		// added during processing belong to this collection cycle.
		DiscoveryResult discoveryResult = new DiscoveryResult(adapterInstResource);
		this.collectResult.setDiscoveryResult(discoveryResult);

		final IdentifierCredentialProperties prop = new IdentifierCredentialProperties(this.loggerFactory,
				adapterInstResource);
		// Defaults to an empty string when the identifier is missing; here the address is only
		// logged.
		String ipmAddress = prop.getIdentifier(ADAPTER_INSTANCE_IPM_ADDRESS, "").trim();


		logger.info("Inside onCollect method of IPMAdapter class: " + adapterInstResource.getAdapterConfigurationName()
				+ " URL:" + ipmAddress);


		final Collection<ResourceData> resData = this.getResourcesData();

		// Clearing before refilling leaves exactly the entries built in this cycle.
		this.relationshipsMap.clear();


		final List<ResourceKey> vps1Children = new ArrayList<>();
		vps1Children.add(getUPS1Resource());
		vps1Children.add(getUPS2Resource());

		// VPS1 is the parent of both UPS resources.
		this.relationshipsMap.put(getVPS1Resource(), vps1Children);

		final List<ResourceKey> hostSystemChildren = new ArrayList<>();
		hostSystemChildren.add(getvesxi11Resource());
		hostSystemChildren.add(getvesxi10Resource());

		// UPS1 and UPS2 share one list instance, so a change to hostSystemChildren shows under
		// both parents.
		this.relationshipsMap.put(getUPS1Resource(), hostSystemChildren);
		this.relationshipsMap.put(getUPS2Resource(), hostSystemChildren);

		// Only UPS1 and UPS2 carry data, so VPS1's own relationship entry is added by onDiscover
		// but not here.
		processDataCollection(resData, discoveryResult, this.upsDiscovery);
	}

	/**
	 * Process Resource Data
	 */
	public void processDataCollection(Collection<ResourceData> resourcesData, DiscoveryResult discoveryResult,
			boolean addResources)
	{
		logger.info("Inside process method processDataCollection");
		// Each item is handled in three steps: register it if new, attach its children, then
		// record metrics and events if it is known and monitored.
		for (final ResourceData resourceData : resourcesData)
		{
			final ResourceKey resourceKey = resourceData.getResourceKey();

			logger.info("Treatment on Ressource: " + resourceKey.getResourceName());

			boolean skipMetricsAndEvents = false;
			// A new resource has its metrics and events skipped on this pass whether or not it is
			// registered; they are sent on a later pass, once isNewResource no longer reports it.
			if (this.isNewResource(resourceKey))
			{
				if (addResources)
				{
					// Kind first, then the resource, matching the order used in onDiscover.
					if (this.isNewResourceKind(resourceKey.getAdapterKind(), resourceKey.getResourceKind()))
					{
						if (logger.isDebugEnabled())
						{
							logger.debug("Creating new resource kind for resource " + resourceData);
						}

						this.addResourceKind(resourceKey, discoveryResult);
					}

					if (logger.isDebugEnabled())
					{
						logger.debug("Creating new resource " + resourceData);
					}

					discoveryResult.addResource(new ResourceConfig(resourceKey));
				}
				skipMetricsAndEvents = true;
			}

			// Add parent-child relationships
			final Collection<ResourceKey> childResources = this.getRelationshipsMap().get(resourceKey);

			logger.info("Child resources = " + childResources);

			// Null when the key has no entry in the map; then no relationship is added for this
			// resource.
			if (childResources != null)
			{
				if (logger.isInfoEnabled())
				{
					logger.info("Creating parent-child relationship, parent = " + resourceKey);
					logger.info("Child objects are: ");
					for (ResourceKey childResource : childResources)
					{
						logger.info(childResource);
					}
				}
				final Relationships relationships = new Relationships();
				relationships.setRelationships(resourceKey, childResources);

				discoveryResult.addRelationships(relationships);

				logger.info("RelationShips created ");
			}

			// Null when the resource is not among the monitored resources; its data is then
			// dropped without a log entry.
			final ResourceConfig resourceConfig = this.getMonitoringResource(resourceKey);
			if (!skipMetricsAndEvents && resourceConfig != null)
			{
				for (final MetricData metricData : resourceData.getMetricObservations())
				{
					if (logger.isDebugEnabled())
					{
						logger.debug("Adding metric data for resource = " + resourceData + " and metric = " + metricData);
					}

					addMetricData(resourceConfig, metricData);
				}

				for (final ExternalEvent externalEvent : resourceData.getEvents())
				{
					if (logger.isDebugEnabled())
					{
						logger.debug("Creating event = " + externalEvent);
					}

					addEvent(resourceConfig, externalEvent);
				}
			}
		}
	}

	/**
	 * Add Resource Kind to DiscoveryResult
	 */
	public void addResourceKind(final ResourceKey resourceKey, final DiscoveryResult discoveryResult)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("Inside addResourceKind method of AdapterEnvironmentUtil, resource = " + resourceKey);
		}

		// Name keys are numbered in sequence: 1 for the kind, then one per identifier. For UPS,
		// with identifiers Id and Name, the kind gets 1, Id 2 and Name 3, and display orders are 1
		// and 2.
		int nameIndex = 1;
		final MultiLanguageDescriptionsDescribe enDescriptionsDescribe = new MultiLanguageDescriptionsDescribe();
		final ResourceKindDescribe resourceKindDescribe = new ResourceKindDescribe();
		resourceKindDescribe.setKey(resourceKey.getResourceKind());
		resourceKindDescribe.setNameKey(nameIndex);
		enDescriptionsDescribe.addName(new NameDescribe(resourceKey.getResourceKind(), null, nameIndex++));

		int displayIndex = 1;
		for (final ResourceIdentifierConfig identifier : resourceKey.getIdentifiers())
		{
			final ResourceIdentifierDescribe resourceIdentifierDescribe = new ResourceIdentifierDescribe();
			resourceIdentifierDescribe.setKey(identifier.getKey());
			resourceIdentifierDescribe.setNameKey(nameIndex);
			resourceIdentifierDescribe.setRequired(Boolean.TRUE);
			
			String type = "string";
			
			try {
				// The type comes from the sample value of this key: a value Double.parseDouble
				// accepts, such as "42" or "1e3", makes it a number; "UPS1" fails and leaves it a
				// string.
				Double.parseDouble(identifier.getValue());
				type = "number";
			} catch (NumberFormatException nfe) {
				type = "string";
			}
			resourceIdentifierDescribe.setType(type);
			resourceIdentifierDescribe.setDisplayOrder(displayIndex++);
			// Identifiers outside uniqueness, such as Name, get ident type 2; uniqueness
			// identifiers such as Id get null.
			resourceIdentifierDescribe.setIdentType(!identifier.isPartOfUniqueness() ? Integer.valueOf(2) : null);
			resourceKindDescribe.getResourceIdentifiers().add(resourceIdentifierDescribe);
			enDescriptionsDescribe.addName(new NameDescribe(identifier.getKey(), null, nameIndex++));
		}

		discoveryResult.addResourceKind(resourceKindDescribe, enDescriptionsDescribe);
	}

	/**
	 * Returns the live map, not a copy, so changes made by callers affect the next lookups.
	 */
	public Map<ResourceKey, Collection<ResourceKey>> getRelationshipsMap()
	{
		return relationshipsMap;
	}

	@Override
	public void onConfigure(ResourceStatus resStatus, ResourceConfig adapterInstResource)
	{
		final IdentifierCredentialProperties prop = new IdentifierCredentialProperties(this.loggerFactory,
				adapterInstResource);

		// Boolean.parseBoolean yields true only for "true" in any letter case, and false for null
		// or any other text.
		this.upsDiscovery = Boolean.parseBoolean(prop.getIdentifier(ADAPTER_INSTANCE_AUTO_DISCOVERY));

		if (logger.isInfoEnabled())
		{
			logger.info("Inside onConfigure method of IPMAdapter class");
		}
	}

	@Override
	public boolean onTest(TestParam testParam)
	{
		if (logger.isInfoEnabled())
		{
			logger.info("Inside onTest method of IPMAdapter class");
		}
		final ResourceConfig adapterInstanceResource = testParam.getAdapterConfig().getAdapterInstResource();
		final IdentifierCredentialProperties prop = new IdentifierCredentialProperties(this.loggerFactory,
				adapterInstanceResource);

		// An empty or missing address becomes "", which new URL rejects as having no protocol, so
		// the test fails with "Not a valid URL."
		String testURL = prop.getIdentifier(ADAPTER_INSTANCE_IPM_ADDRESS, "").trim();

		logger.info("Inside onTest method of IPMAdapter class Linc URL:" + testURL);

		LocalizedMsg.Namespace adapterNamespace = new LocalizedMsg.Namespace(ADAPTER_FOLDER_NAME);
		HttpURLConnection huc = null;

		try
		{
			URL url = new URL(testURL);

			huc = (HttpURLConnection) url.openConnection();

			// getResponseCode sends the request and blocks until a status arrives; a network
			// failure surfaces as the IOException handled below.
			int responseCode = huc.getResponseCode();

			// Only status 200 passes; any other code is logged and reported to the user with the
			// code filled into %1.
			if (responseCode == HttpURLConnection.HTTP_OK)
			{
				return true;
			}
			else
			{
				logger.error(String.format("Error connecting. Error code: %s", responseCode));
				testParam.setLocalizedMsg(LocalizedMsg._tr(adapterNamespace, "Error connecting. Error code %1", new Object[] { responseCode }));
			}

		}
		catch (MalformedURLException e)
		{
			logger.error("Not a valid URL");
			testParam.setLocalizedMsg(LocalizedMsg._tr(adapterNamespace, "Not a valid URL.", new Object[] {}));
		}
		catch (IOException e)
		{
			logger.error("Cannot connect to specified URL");
			testParam.setLocalizedMsg(LocalizedMsg._tr(adapterNamespace, "Cannot connect to specified URL.", new Object[] {}));
		}
		finally
		{
			// Runs on every exit path, including the early return true, so the connection is
			// always released.
			if (huc != null)
			{
				huc.disconnect();
			}
		}

		// Reached only after an error has been logged and a localized message set on testParam.
		return false;
	}

	/**
	 * Return true if the resource renaming is allowed.
	 */
	public boolean isResourceRenameAllowed()
	{
		// Always allows renaming, whatever the resource.
		return true;
	}

	/**
	 * Get resources
	 */
	private Collection<ResourceKey> getResources()
	{
		// Fixed list used only by onDiscover.
		final Collection<ResourceKey> resourceKeys = new ArrayList<>();
		resourceKeys.add(getUPS1Resource());
		resourceKeys.add(getVPS1Resource());
		resourceKeys.add(getUPS2Resource());

		return resourceKeys;
	}

	/**
	 * Get UPS 1 Resource
	 */
	ResourceKey getUPS1Resource()
	{
		// Id is part of uniqueness and Name is not; addResourceKind turns this into ident types
		// null and 2.
		final ResourceKey resource = new ResourceKey(UPS1_RESOURCE_NAME, UPS_RESOURCE_KIND, ADAPTER_KIND);
		final ResourceIdentifierConfig ric1 = new ResourceIdentifierConfig(RESOURCE_IDENTIFIER1_KEY, "G208C32063",
				true);
		final ResourceIdentifierConfig ric2 = new ResourceIdentifierConfig(RESOURCE_IDENTIFIER2_KEY, "UPS1", false);
		resource.addIdentifier(ric1);
		resource.addIdentifier(ric2);

		return resource;
	}

	/**
	 * Get VPS1 Resource
	 */
	ResourceKey getVPS1Resource()
	{
		final ResourceKey resource = new ResourceKey(VPS1_RESOURCE_NAME, VPS_RESOURCE_KIND, ADAPTER_KIND);
		final ResourceIdentifierConfig ric1 = new ResourceIdentifierConfig(RESOURCE_IDENTIFIER1_KEY, "AAAAABBBBCCCCDDDD", true);
		final ResourceIdentifierConfig ric2 = new ResourceIdentifierConfig(RESOURCE_IDENTIFIER2_KEY, "VPS1", false);
		resource.addIdentifier(ric1);
		resource.addIdentifier(ric2);

		return resource;
	}

	/**
	 * Get UPS 2 Resource
	 */
	ResourceKey getUPS2Resource()
	{
		final ResourceKey resource = new ResourceKey(UPS2_RESOURCE_NAME, UPS_RESOURCE_KIND, ADAPTER_KIND);
		final ResourceIdentifierConfig ric1 = new ResourceIdentifierConfig(RESOURCE_IDENTIFIER1_KEY, "G096B17007",
				true);
		final ResourceIdentifierConfig ric2 = new ResourceIdentifierConfig(RESOURCE_IDENTIFIER2_KEY, "UPS2", false);
		resource.addIdentifier(ric1);
		resource.addIdentifier(ric2);

		return resource;
	}

	/**
	 * Get Resource for Host System vesxi11 with Metric Collection from
	 * vCenterAdapter
	 */
	ResourceKey getvesxi11Resource()
	{
		// Builds a key of another adapter kind so it can appear as a child of the UPS resources;
		// two of its three identifiers are part of uniqueness, and the name identifier is not.
		String adapterKind = "VMWARE";
		String resKind = "HostSystem";
		String resIdentKey1 = "VMEntityName";
		String resIdentKey2 = "VMEntityObjectID";
		String resIdentKey3 = "VMEntityVCID";
		String vCID = "20855316-5F9A-4975-9C28-46F3C50188F1";

		final ResourceKey vesxi11 = new ResourceKey("esx-a.example", resKind, adapterKind);
		final ResourceIdentifierConfig vesxi11ric1 = new ResourceIdentifierConfig(resIdentKey1, "esx-a.example", false);
		final ResourceIdentifierConfig vesxi11ric2 = new ResourceIdentifierConfig(resIdentKey2, "host-26", true);
		final ResourceIdentifierConfig vesxi11ric3 = new ResourceIdentifierConfig(resIdentKey3, vCID, true);
		vesxi11.addIdentifier(vesxi11ric1);
		vesxi11.addIdentifier(vesxi11ric2);
		vesxi11.addIdentifier(vesxi11ric3);

		return vesxi11;
	}

	/**
	 * Get Resource for Host System vesxi10 with Metric Collection from
	 * vCenterAdapter
	 */
	ResourceKey getvesxi10Resource()
	{
		// Same shape as the other host key, differing only in name and object id; both share the
		// same VC id value.
		final ResourceKey vesxi10 = new ResourceKey("esx-b.example", "HostSystem", "VMWARE");
		final ResourceIdentifierConfig vesxi10ric1 = new ResourceIdentifierConfig("VMEntityName", "esx-b.example", false);
		final ResourceIdentifierConfig vesxi10ric2 = new ResourceIdentifierConfig("VMEntityObjectID", "host-14", true);
		final ResourceIdentifierConfig vesxi10ric3 = new ResourceIdentifierConfig("VMEntityVCID",
				"20855316-5F9A-4975-9C28-46F3C50188F1", true);
		vesxi10.addIdentifier(vesxi10ric1);
		vesxi10.addIdentifier(vesxi10ric2);
		vesxi10.addIdentifier(vesxi10ric3);

		return vesxi10;
	}

	private Collection<ResourceData> getResourcesData()
	{
		// Only the two UPS resources get data; VPS1 never passes through processDataCollection.
		final Collection<ResourceData> rdList = new ArrayList<>();

		rdList.add(this.getUPS1FakeData());
		rdList.add(this.getUPS2FakeData());

		return rdList;
	}

	private ResourceData getUPS1FakeData()
	{
		// One timestamp is shared by every metric and event of this resource in a cycle.
		final long timestamp = System.currentTimeMillis();

		final ResourceKey resource = this.getUPS1Resource();

		final ResourceData resData = new ResourceData(resource);

		final Collection<MetricData> mdList = new ArrayList<>();

		MetricKey mk = new MetricKey();
		mk.add("Battery").add("RuntimeToEmpty");
		// Math.random gives [0, 1), so each metric value lies in [0, 100) and changes on every
		// collect.
		double value = Math.random() * 100;
		final MetricData md1 = new MetricData(mk, timestamp, value);
		mdList.add(md1);

		mk = new MetricKey();
		mk.add("System").add("ActivePower");
		value = Math.random() * 100;
		final MetricData md2 = new MetricData(mk, timestamp, value);
		mdList.add(md2);

		resData.addData(mdList);

		// Two events are raised each cycle: a change event marked critical and a notification
		// marked warning.
		final ExternalEvent event1 = EventFactory.createChangeEvent(timestamp, "UPS state changed.");
		event1.setCriticality(EventConstants.AlertCriticalityEnum.getAlertCriticalityByName("critical"));
		resData.addEvent(event1);

		final ExternalEvent event2 = EventFactory.createNotificationEvent(timestamp, "UPS on battery",false);
		event2.setCriticality(EventConstants.AlertCriticalityEnum.getAlertCriticalityByName("warning"));
		resData.addEvent(event2);

		return resData;
	}

	private ResourceData getUPS2FakeData()
	{
		final long timestamp = System.currentTimeMillis();

		final ResourceKey resource = this.getUPS2Resource();

		final ResourceData resData = new ResourceData(resource);

		final Collection<MetricData> mdList = new ArrayList<>();

		MetricKey mk = new MetricKey();
		mk.add("Battery").add("RuntimeToEmpty");
		double value = Math.random() * 100;
		final MetricData md1 = new MetricData(mk, timestamp, value);
		mdList.add(md1);

		mk = new MetricKey();
		mk.add("System").add("ActivePower");
		value = Math.random() * 100;
		final MetricData md2 = new MetricData(mk, timestamp, value);
		mdList.add(md2);

		resData.addData(mdList);

		// Same metrics as UPS1, but three events, the last a system degradation event.
		final ExternalEvent event1 = EventFactory.createChangeEvent(timestamp, "UPS state changed.");
		event1.setCriticality(EventConstants.AlertCriticalityEnum.getAlertCriticalityByName("critical"));
		resData.addEvent(event1);

		final ExternalEvent event2 = EventFactory.createNotificationEvent(timestamp, "Notification Event",false);
		event2.setCriticality(EventConstants.AlertCriticalityEnum.getAlertCriticalityByName("warning"));
		resData.addEvent(event2);		
		
		final ExternalEvent event3 = EventFactory.createSystemDegradationEvent(timestamp, "UPS Degraded", EventConstants.AlertCriticalityEnum.getAlertCriticalityByName("critical"),false);
		event3.setCriticality(EventConstants.AlertCriticalityEnum.getAlertCriticalityByName("warning"));
		resData.addEvent(event3);
		
		return resData;
	}

	/**
	 * Get Adapter Directory
	 */
	public static Path getAdapterDirectory()
	{
		// Read from a JVM system property, not an environment variable; a missing value throws
		// NullPointerException with an explanatory message.
		final String adapterHome = System.getProperty("ADAPTER_HOME");
		if (adapterHome == null)
		{
			throw new NullPointerException("ADAPTER_HOME is null");
		}

		final Path result = Paths.get(adapterHome, ADAPTER_FOLDER_NAME);
		// Fails with IllegalArgumentException when ADAPTER_HOME/ipm_adapter is missing or is a
		// regular file.
		if (!Files.isDirectory(result))
		{
			throw new IllegalArgumentException("ADAPTER_HOME = " + result + " is not a directory");
		}

		return result;
	}

	@Override
	public ActionResult checkActionStatus(ActionResult actionResult, ActionParam actionParam)
	{
		return null;
	}

	@Override
	public ActionResult onAction(ActionParam actionParam)
	{
		return null;
	}

}
