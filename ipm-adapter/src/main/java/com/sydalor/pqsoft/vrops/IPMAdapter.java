/*
 * Discovers UPS resources through a REST client to an element manager web service and, on each
 * collect, sends their metrics, events and parent-child relationships. onDiscover, onCollect and
 * onTest all build the client from the address returned by getAdapterConfigURL, and onConfigure
 * sets the auto-discovery flag that onCollect passes on to processDataCollection. onCollect
 * compares the newly fetched UPS list and relationship map with the two per-instance caches from
 * the last successful collect. It marks UPS that have gone as no longer existing, sends
 * relationships again only when the comparison finds a change, and then replaces both caches.
 */
package com.sydalor.pqsoft.vrops;

import com.sydalor.pqsoft.elemmng.client.ws.RestfulWebServiceClient;
import com.integrien.alive.common.adapter3.AdapterBase;
import com.integrien.alive.common.adapter3.DiscoveryParam;
import com.integrien.alive.common.adapter3.DiscoveryResult;
import com.integrien.alive.common.adapter3.IdentifierCredentialProperties;
import com.integrien.alive.common.adapter3.MetricData;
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
import com.integrien.alive.common.adapter3.events.ExternalEvent;
import com.integrien.alive.common.adapter3.openapi.ResourceData;
import com.integrien.alive.common.util.CommonConstants;
import com.vmware.vcops.common.l10n.LocalizedMsg;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class IPMAdapter extends AdapterBase implements ActionableAdapterInterface{
	
	/**
	 * The instance key and adapter kind are passed as the second and third ResourceKey arguments,
	 * after the instance name, in buildAdapterResourceKey.
	 */
	private static final String ADAPTER_INSTANCE_KEY = "IPMAdapter Instance";
	private static final String ADAPTER_KIND = "IPMAdapter";
	/**
	 * Identifier key for the auto-discovery setting, read both in onConfigure and in
	 * buildAdapterResourceKey.
	 */
	private static final String ADAPTER_INSTANCE_AUTO_DISCOVERY = "AutoDiscovery";
    /**
     * Identifier key that holds the web service address; the default below is used by
     * getAdapterConfigURL when the identifier is absent.
     */
    private static final String ADAPTER_INSTANCE_ELEMENT_MANAGER_WS_URL = "EMWSIPAddress";
    private static final String ADAPTER_INSTANCE_ELEMENT_MANAGER_WS_DEFAULT_URL = "localhost";
    
    
    /**
     * Resolved under the conf folder of the adapter directory, which requires the ADAPTER_HOME
     * system property to name an existing directory.
     */
    private static final String DESCRIBE_XML_NAME = "describe.xml";
    
    /** Log interface. */
    private Logger logger = getLoggerFactory().getLogger(IPMAdapter.class);
    
    /**
     * Stays false until onConfigure runs; processDataCollection adds new resources to the
     * discovery result only when it is true.
     */
    private boolean upsDiscovery;
    
    /**
     * Kept per adapter instance. It holds the UPS list from the last successful collect and is
     * compared with the current list to decide whether relationships are sent again.
     */
    private Collection<ResourceKey> upsListCache = new ArrayList<ResourceKey>();
    
    /**
     * Relationship map from the last successful collect, kept for the same comparison and per
     * instance the same way as upsListCache.
     */
    private Map<ResourceKey, Collection<ResourceKey>> upsRelationshipsMapCache = new HashMap<ResourceKey, Collection<ResourceKey>>();
    
    public IPMAdapter() {
        this(null, null);
    }
    
    public IPMAdapter(String instanceName, Integer instanceId) {
        super(instanceName, instanceId);
    }
    
    /**
     * Returns whatever AdapterDescribe.make yields, including null; a failed load is only logged,
     * so callers must handle a null describe.
     */
    @Override
    public AdapterDescribe onDescribe() {
    	logger.info("Inside onDescribe method of IPMAdapter class");
 
    	assert logger != null;
    	logger.info("Inside onDescribe method of IPMAdapter class - describePath");
        final Path describePath = IPMAdapterProperties.getAdapterDirectory().resolve("conf").resolve(DESCRIBE_XML_NAME);
     
        final AdapterDescribe adapterDescribe = AdapterDescribe.make(describePath.toString());
        if(adapterDescribe == null) {
        	logger.info("Unable to load adapter describe");
        }
        else{
        	logger.info("Successfully loaded adapter");
        }
        
        return adapterDescribe;
    }
    
    /**
     * Each UPS key from the web service is added as a resource, and a resource kind description is
     * added first for keys that isNewResource reports as new. When no client can be built, the
     * result is returned with no resources.
     */
    @Override
    public DiscoveryResult onDiscover(DiscoveryParam discParam)
    {
        // Get current Adapter Instance, in this case the EM provided through the Endpoint.
        ResourceConfig adapterInstanceResource = discParam.getAdapterInstResource();
        DiscoveryResult discoveryResult = new DiscoveryResult(discParam.getAdapterInstResource());

        // Build Element Manager Rest Client for the Adapter Instance.
        RestfulWebServiceClient client = IPMDataCollector.buildElemWSClient(adapterInstanceResource,getAdapterConfigURL(adapterInstanceResource));
       
		if (client != null) {
			// Build List of UPS discovered 
			List<ResourceKey> listups = IPMDataCollector.buildUPSList(client);
			for( ResourceKey resourceKey : listups){
				logger.info("discover UPS '" + resourceKey.getResourceName());
				if (isNewResource(resourceKey)) {
					logger.info("Creating new resource kind for resource " + resourceKey);
					addResourceKind(resourceKey, discoveryResult);
				}
				discoveryResult.addResource(new ResourceConfig(resourceKey));
			}
		}
		logger.info("End of onDiscover");
        // Return the result.
        return discoveryResult;
    }
    
    /**
     * Runs one collect cycle: fetches the UPS list, updates state for removed UPS, pushes metrics
     * and events, sends changed relationships and refreshes the caches.
     */
    @Override
    public void onCollect(ResourceConfig adapterInstResource, Collection<ResourceConfig> monitoringResources){
    	if (logger.isInfoEnabled()){
    		logger.info("Inside onCollect method of IPMAdapter class");
    	}
	 	
    	DiscoveryResult discoveryResult = new DiscoveryResult(adapterInstResource);
    	
        // Later steps in this method add resources and relationships to this same discovery
        // result.
        collectResult.setDiscoveryResult(discoveryResult);
       
        // Build Element Manager Rest Client 
        RestfulWebServiceClient client = IPMDataCollector.buildElemWSClient(adapterInstResource, getAdapterConfigURL(adapterInstResource));
        
        // Without a client the adapter instance is set to down and both caches are left unchanged,
        // so the next successful collect still compares against the last successful one.
        if (client !=null){
        
        	Collection<ResourceKey> upsList = IPMDataCollector.buildUPSList(client);
        	
        	// Change status for removed ressources
        	Collection<ResourceKey> upsToRemove = IPMDataCollector.getRemovedRessources(upsListCache,upsList);
        	for(ResourceKey upsKey : upsToRemove){
        		ResourceConfig upsResConfig = getMonitoringResource(upsKey);
        		changeResourceState(upsResConfig, DiscoveryResult.StateChangeEnum.NOTEXIST);
        		logger.info("Following ups don't exist anymore:" + upsKey.getResourceName());
        	}
        	
        	// Build ressources list data
        	Collection<ResourceData> resData = new ArrayList<ResourceData>();
	        for(ResourceKey ups : upsList){
	        	try{
	        		ResourceData upsData = IPMDataCollector.buildUPSData(client, ups);
	        		// A UPS with no metric observations is marked as not receiving data and left
	        		// out of resData, so any events it carries are dropped as well.
	        		if ( upsData.getMetricObservations().isEmpty() ){
		        		ResourceConfig upsResConfig = getMonitoringResource(ups);
		        		setResourceStatus(upsResConfig, CommonConstants.ResourceStatusEnum.RESOURCE_STATUS_NO_DATA_RECEIVING);
		        	}else{
		        		resData.add(upsData);
		        	}
	        	}catch (IOException e) {
					logger.error("Error on getting data for ups :" + ups.getResourceName() ,e);
				}
	        }
	        
	        processDataCollection(resData,discoveryResult,upsDiscovery);
	        
	        // Handle adapter - ups relationship  
	    	if (!IPMDataCollector.getDifferentResources(upsListCache,upsList).isEmpty()){
		        Map<ResourceKey,Collection<ResourceKey>> adapterRelationshipsMap = new HashMap<ResourceKey,Collection<ResourceKey>>(); 
		        ResourceKey adapterInstanceKey = buildAdapterResourceKey(adapterInstResource);
		        adapterRelationshipsMap.put(adapterInstanceKey, upsList);
	    		processAdapterRelationShip(discoveryResult, adapterRelationshipsMap);
	    	} 
	    	
	    	// Handle ups relationship     	
	    	// Build UPS relationship map
	    	Map<ResourceKey, Collection<ResourceKey>> upsRelationshipsMap = IPMDataCollector.getUPSRelationShip(upsList, client);
	    	
	    	// The UPS relationship map is fetched on every collect but sent only when it differs
	    	// from the cached map.
	    	if (!IPMDataCollector.mapEquals(upsRelationshipsMapCache, upsRelationshipsMap)){
	    		processAdapterRelationShip(discoveryResult, upsRelationshipsMap);
	    	}
	    	
	    	
	    	// Update cache
	    	upsRelationshipsMapCache.clear();
	    	upsListCache.clear();
	    	upsRelationshipsMapCache.putAll(upsRelationshipsMap);
	    	upsListCache.addAll(upsList);
	    	
	    	
	    	// Number of events
	    	this.logNumberOfEvent(adapterInstResource, resData);
			

	                  
        }   
        else{
        	// Web service error 
        	setResourceStatus(adapterInstResource, CommonConstants.ResourceStatusEnum.RESOURCE_STATUS_DOWN);
        	logger.error("IPMAdapter set to RESOURCE_STATUS_COLLECTOR_DOWN");
    		        	
        }
        
    }

    @Override
    public void onConfigure(ResourceStatus resStatus, ResourceConfig adapterInstResource) 
    {
    	// Retrieve upsDiscovery parameter
	    IdentifierCredentialProperties prop = new IdentifierCredentialProperties(loggerFactory, adapterInstResource);
	    // Boolean.parseBoolean gives false for null or any value other than "true" (case ignored),
	    // so a missing identifier turns auto-discovery off.
	    upsDiscovery= Boolean.parseBoolean(prop.getIdentifier(ADAPTER_INSTANCE_AUTO_DISCOVERY));
        
        if (logger.isInfoEnabled()){
    		logger.info("Inside onConfigure method of IPMAdapter class");
    	}
    }
    
    /**
     * The test passes only when a client can be built and its checkService call returns true.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean onTest(TestParam testParam)
    {
    	if (logger.isInfoEnabled()){
    		logger.info("Inside onTest method of IPMAdapter class");
    	}
    	
        // Get Adapter Configuration
    	ResourceConfig adapterInstanceResource = testParam.getAdapterConfig().getAdapterInstResource(); 
    	
    	RestfulWebServiceClient client = IPMDataCollector.buildElemWSClient(adapterInstanceResource,getAdapterConfigURL(adapterInstanceResource));

    	// A null client (licence refused or service unreachable) fails the test with the configured address.
    	boolean result = client != null && client.checkService();
    	// Falls back to the configured address when no client exists, so the message still shows
    	// which address was tried.
    	String url = client != null ? client.getURL() : getAdapterConfigURL(adapterInstanceResource);
    	logger.info(String.format("Connection from IPMAdapter to WebServices using URL '%s': %s  Please check network configuration and service state", url, result));
    	// Refine error message - only for test button
    	LocalizedMsg.Namespace adapterNamespace = new LocalizedMsg.Namespace(IPMAdapterProperties.getAdapterFolderName());
        // The localized message is stored on testParam so the result and URL reach the test
        // button, not only the log.
        testParam.setLocalizedMsg(LocalizedMsg._tr(adapterNamespace,
        "Connection IPMAdapter to WebServices using URL '%1': %2 Please check network configuration and service state",
        new Object[] { url, result }));
    	
        return result;
    }
    
    @Override
	public boolean isResourceRenameAllowed() {
		// Allows renaming of resources created by this adapter.
		return true;
	}

	@Override
	public ActionResult checkActionStatus(ActionResult actionResult, ActionParam actionParam) {
		return null;
	}

	@Override
	public ActionResult onAction(ActionParam actionParam) {
		return null;
	}
	
	/**
	 * Sums the events of every ResourceData, treating a null event collection as zero, and logs
	 * the sum next to the configured maximum. For example, three UPS with 40 events each log 120
	 * against the default of 110. The method only logs and changes nothing.
	 */
	private void logNumberOfEvent(ResourceConfig adapterInstResource, Collection<ResourceData> resData){
		int totalEvents = 0;
		Integer maxEvent = IPMAdapterProperties.getInstance().getMaxEvents();
		
		for (ResourceData resourceData : resData){
			Collection<ExternalEvent> events = resourceData.getEvents();
			if (events != null){
				totalEvents += events.size();
			}
		}
		
		if (logger.isInfoEnabled()){
			logger.info("[SELF-DIAG] Number of events reported by the adapter instance "+adapterInstResource.getAdapterKind()+":"+adapterInstResource.getResourceId() + " is " + totalEvents + " on max event configured " + maxEvent );
		}
	}
	
	/**
	 * Builds the adapter instance key from its resource name with two identifiers: the web service
	 * address, passed with true as its third argument, and the auto-discovery flag, passed with
	 * false.
	 */
	ResourceKey buildAdapterResourceKey(ResourceConfig adapterInstanceResource){
        	
		// Retrieve Adapter Instance parameters
	    IdentifierCredentialProperties prop = new IdentifierCredentialProperties(loggerFactory, adapterInstanceResource);
	    String ipmAddress= prop.getIdentifier(ADAPTER_INSTANCE_ELEMENT_MANAGER_WS_URL);
	    Boolean autoDiscovery = prop.getBooleanIdentifier(ADAPTER_INSTANCE_AUTO_DISCOVERY);
	    
		String adapterName = adapterInstanceResource.getResourceName();
	      
		ResourceKey adapterRK = new ResourceKey(adapterName,ADAPTER_INSTANCE_KEY,ADAPTER_KIND);
        ResourceIdentifierConfig addressRic = new ResourceIdentifierConfig(ADAPTER_INSTANCE_ELEMENT_MANAGER_WS_URL,ipmAddress.toString(),true);
        adapterRK.addIdentifier(addressRic);
        ResourceIdentifierConfig autoDiscoveryRic = new ResourceIdentifierConfig(ADAPTER_INSTANCE_AUTO_DISCOVERY,autoDiscovery.toString(),false);
        adapterRK.addIdentifier(autoDiscoveryRic);
        
        return adapterRK;
    }
    
    /**
     * Used by onDiscover, onCollect and onTest to build the client address, and by onTest for its
     * message when no client exists.
     */
    public String getAdapterConfigURL(ResourceConfig adapterInstanceResource){
    	String url = null;
	    // Get paremters
    	IdentifierCredentialProperties prop = new IdentifierCredentialProperties(loggerFactory, adapterInstanceResource);
	    // The default address is used when the identifier is absent. Trimming keeps surrounding
	    // whitespace in the configured value out of the client URL.
	    url= prop.getIdentifier(ADAPTER_INSTANCE_ELEMENT_MANAGER_WS_URL,ADAPTER_INSTANCE_ELEMENT_MANAGER_WS_DEFAULT_URL).trim();
	  
	    
	    return url;
    }
    
    /**
     * For each parent key whose child collection is not null, adds one Relationships entry that
     * sets that parent's children to the collection. An empty collection is still sent, so an
     * empty UPS list produces a parent with no children, while a null collection is skipped
     * entirely.
     */
    public void processAdapterRelationShip(DiscoveryResult discoveryResult,
			Map<ResourceKey, Collection<ResourceKey>> relationshipsMap) {
 		
		for (ResourceKey resourceKey : relationshipsMap.keySet()) {
			Collection<ResourceKey> childResources = relationshipsMap.get(resourceKey);
			logger.info("Adapter Child resources = " + childResources);
			if (childResources != null) {

				if (!childResources.isEmpty()) {
					logger.info("Creating parent-child relationship, adapter parent = " + resourceKey);
					logger.info("Adapter Child objects are: ");
 				
					for (ResourceKey childResource : childResources) {
						logger.info(childResource);
					}
				}
				else{
					logger.info("Creating parent-child relationship, adapter parent = " + resourceKey + " with Adapter Child objects are empty");
					
				}
				
				Relationships relationships = new Relationships();
				Set<String> childrenToClear = Collections.singleton(getAdapterKind());
				
				relationships.setRelationships(resourceKey, childResources);
				discoveryResult.addRelationships(relationships);

				logger.info("RelationShips created with childrenClear:" + childrenToClear);
			}
		}
	}
    
    
    /**
     * A resource new to the platform never gets metrics or events in the cycle that first sees it.
     * When addResources is true, it is added to the discovery result, after its kind if the kind
     * is also new. Known resources that have a monitoring config receive all their metrics and
     * their events up to maxEvent. The event count is shared across all resources in one call:
     * with the default of 110, a first UPS with 100 events and a second with 20 gives the second
     * 10 events and 10 error logs.
     */
    public void processDataCollection(Collection<ResourceData> resourcesData,
            DiscoveryResult discoveryResult, boolean addResources)
    {
        logger.info("Inside process method processDataCollection");
        
        int totalEvents = 0;
        Integer maxEvent = IPMAdapterProperties.getInstance().getMaxEvents();
        
        // Loop all Resources ups...
        // Even if addResources is set to false, we still need to determine if its a new resource, if so we simply skip disposition
        for (ResourceData resourceData : resourcesData)
        {
        	ResourceKey resourceKey=resourceData.getResourceKey();
        	logger.info("Treatment on Ressource: " + resourceKey.getResourceName());
            // Flag saying that we will not collect/insert metrics and events if the resource is new
        	boolean skipMetricsAndEvents = false;
        	
        	
            // This check runs even when addResources is false, so new resources are still skipped
            // for data instead of being sent data without a resource.
            if(isNewResource(resourceKey)) {
            	// The resource is new, we will not assign any metric and event to it
            	skipMetricsAndEvents = true;
                
                if(addResources) {
                	if (isNewResourceKind(resourceKey.getAdapterKind(), resourceKey.getResourceKind())) {
                		if (logger.isDebugEnabled()){
                			logger.debug("Creating new resource kind for resource " + resourceData);
                		}
            			addResourceKind(resourceKey, discoveryResult);
                	}
                    if (logger.isDebugEnabled()){
                    	logger.debug("Creating new resource " + resourceData);
                    }
                    discoveryResult.addResource(new ResourceConfig(resourceKey));
                }
            }
            
            // A null monitoring config, for example for a resource not yet known, skips all of
            // that resource's data.
            ResourceConfig resourceConfig=getMonitoringResource(resourceKey);
            // Add datapoints to existing resources
            if (!skipMetricsAndEvents && resourceConfig != null)
            {
            	
            	for (MetricData metricData : resourceData.getMetricObservations()){
            		addMetricData(resourceConfig, metricData);
            	}
            	for (ExternalEvent externalEvent: resourceData.getEvents()){
            		// Once the shared count reaches maxEvent, each further event is dropped and
            		// logs its own error line.
            		if(totalEvents < maxEvent){
                		addEvent(resourceConfig, externalEvent);
                		totalEvents++;
                	} else {
                		logger.error("addEvent blocked because the safeguard threshold for the maximum number is reached");
                	}
            	}
            	
            	logger.info("End of processData for Elem: "+ resourceKey.getResourceName());
            }
        }
    }
    
    /**
     * Add the kind and dispositions representing the specified {@link ResourceKey}.
     * 
     * @param resourceKey
     *            key of the resource whose kind and identifiers are described
     * @param discoveryResult
     *            parent discovery result which will be used to define the new resource objects
     */
    public void addResourceKind(ResourceKey resourceKey, DiscoveryResult discoveryResult)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("Inside addResourceKind method of AdapterEnvironmentUtil, resource = "
                    + resourceKey);
        }
        // The kind name takes localized name key 1, and each identifier takes the next name key
        // together with a display order that starts at 1. For example, a key with identifiers
        // "serial" and "ip" gets name keys 1, 2 and 3 and display orders 1 and 2.
        int nameIndex = 1;        
        
        // Build the localizations for this resource/adapter kind combination,
        // which is a map between the internal key representations and the human readable names. 

        // This is for English locale.
        MultiLanguageDescriptionsDescribe enDescriptionsDescribe = new MultiLanguageDescriptionsDescribe();

        // Create a new Resource Kind Description object.
        ResourceKindDescribe resourceKindDescribe = new ResourceKindDescribe();
        resourceKindDescribe.setKey(resourceKey.getResourceKind());
        resourceKindDescribe.setNameKey(nameIndex);
        enDescriptionsDescribe.addName(new NameDescribe(resourceKey.getResourceKind(), null, nameIndex++));
        
        // Now we set the resource identifiers from the resource identifiers array.
        // Also increment the localized names array
        int displayIndex = 1;
        for(ResourceIdentifierConfig identifier : resourceKey.getIdentifiers())
        {
            ResourceIdentifierDescribe resourceIdentifierDescribe = new ResourceIdentifierDescribe();
            resourceIdentifierDescribe.setKey(identifier.getKey());
            resourceIdentifierDescribe.setNameKey(nameIndex);
            // Every identifier is marked required, whether or not it is part of uniqueness.
            resourceIdentifierDescribe.setRequired(Boolean.TRUE);

            // Set the type based upon the value
            String type = "string";
            try {
                // Any value that Double.parseDouble accepts, such as "42", "1e3" or "NaN", makes
                // the identifier type number; anything else stays string.
                Double.parseDouble(identifier.getValue());
                type = "number";
            } catch (NumberFormatException nfe) {
                type = "string";
            }
            resourceIdentifierDescribe.setType(type);

            resourceIdentifierDescribe.setDisplayOrder(displayIndex++);
            // Identifiers that are part of uniqueness get a null ident type and all others get 2.
            resourceIdentifierDescribe.setIdentType(identifier.isPartOfUniqueness() ? null : 2);
            resourceKindDescribe.getResourceIdentifiers().add(resourceIdentifierDescribe);
            enDescriptionsDescribe.addName(new NameDescribe(identifier.getKey(), null, nameIndex++));
        }
        
        // Add the resource kind and descriptions to the discovery result.
        discoveryResult.addResourceKind(resourceKindDescribe, enDescriptionsDescribe);
    }

}
