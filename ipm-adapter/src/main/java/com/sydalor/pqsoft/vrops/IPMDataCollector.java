/*
 * Discovers UPS elements from an element management REST service and turns each into a monitoring
 * ResourceKey. It then collects each UPS's power metrics, environment sensor readings and fault
 * events into ResourceData. A caller first gets a client from buildElemWSClient, which hands one
 * out only after a license check on the same host passes. It then uses buildUPSList to discover
 * keys, buildUPSData once per key for samples, and getUPSRelationShip to map each UPS to the
 * virtualization hosts it is linked to. Each lookup by key reads the element's instance ID back
 * from the key's ID identifier, so keys built elsewhere must carry it. getDifferentResources,
 * getRemovedRessources, collEquals and mapEquals compare successive discovery results; the class
 * keeps no state but constants and a logger.
 */
package com.sydalor.pqsoft.vrops;

import com.sydalor.pqsoft.elemmng.client.Element;
import com.sydalor.pqsoft.elemmng.client.ElementDefinition;
import com.sydalor.pqsoft.elemmng.client.Link;
import com.sydalor.pqsoft.elemmng.client.LinkDefinition;
import com.sydalor.pqsoft.elemmng.client.model.core.ComponentLink;
import com.sydalor.pqsoft.elemmng.client.model.core.DependencyLink;
import com.sydalor.pqsoft.elemmng.client.model.power.UninterruptiblePowerSupply;
import com.sydalor.pqsoft.elemmng.client.model.sensor.EnvironmentSensor;
import com.sydalor.pqsoft.elemmng.client.model.sensor.HumiditySensor;
import com.sydalor.pqsoft.elemmng.client.model.sensor.Sensor;
import com.sydalor.pqsoft.elemmng.client.model.sensor.TemperatureSensor;
import com.sydalor.pqsoft.elemmng.client.model.virtualization.VirtualizationHost;
import com.sydalor.pqsoft.elemmng.client.ws.RestfulWebServiceClient;
import com.integrien.alive.common.adapter3.MetricData;
import com.integrien.alive.common.adapter3.MetricKey;
import com.integrien.alive.common.adapter3.ResourceKey;
import com.integrien.alive.common.adapter3.config.ResourceConfig;
import com.integrien.alive.common.adapter3.config.ResourceIdentifierConfig;
import com.integrien.alive.common.adapter3.events.EventFactory;
import com.integrien.alive.common.adapter3.events.ExternalEvent;
import com.integrien.alive.common.adapter3.openapi.ResourceData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class IPMDataCollector {

	/**
	 * Sent as the version argument of the licensing state query in WSCLientAllowed.
	 */
	private static final String ADAPTER_INSTANCE_VERSION = "1.0";
	/**
	 * Matched as a substring of the returned licensing state, so any state text containing it
	 * grants access.
	 */
	private static final String VROPSMP_ENABLED = "enabled";
	/**
	 * Adapter kind given to every UPS ResourceKey built here.
	 */
	private static final String ADAPTER_KIND = "IPMAdapter";

	// Element Manager web Service informations
	public static final String ADAPTER_INSTANCE_ELEMENT_MANAGER_WS_DEFAULT_PROTOCOL = "http";
	public static final String ADAPTER_INSTANCE_ELEMENT_MANAGER_WS_DEFAULT_PORT = "8181";
	public static final String ADAPTER_INSTANCE_ELEMENT_MANAGER_WS_DEFAULT_ETNRS_URL = "/rest/etnrs/";
	/**
	 * Resource kind and identifier names for UPS keys; UUID is the only identifier built with the
	 * true flag, while Name and ID are built with false.
	 */
	private static final String UPS_RESOURCE_KIND = "UPS";
	private static final String UPS_UUID_RESOURCE_KEY = "UUID";
	private static final String UPS_NAME_RESOURCE_KEY = "Name";
	/**
	 * getUPSRessourceKeyID finds this identifier by name, ignoring case, to recover the instance
	 * ID for element lookups.
	 */
	private static final String UPS_ID_RESOURCE_KEY = "ID";

	/**
	 * Keys built with these names target HostSystem resources of the VMWARE adapter kind rather
	 * than this adapter's own kind.
	 */
	private static final String ESXI_ADAPTER_KIND = "VMWARE";
	private static final String ESXI_RESOURCE_KIND = "HostSystem";
	private static final String ESXI_NAME_RESOURCE_KEY = "VMEntityName";
	/**
	 * Object ID and vCenter ID are the two ESXi identifiers built with the true flag; the entity
	 * name is built with false.
	 */
	private static final String ESXI_ID_RESOURCE_KEY = "VMEntityObjectID";
	private static final String ESXI_VCENTER_ID_RESOURCE_KEY = "VMEntityVCID";

	// Events list
	private static final String UPS_EVENT_ONBATTERY = "UPS.PowerSummary.PresentStatus.ACPresent.0";
	/**
	 * The event constants are the notification messages buildUPSData raises: on-battery when
	 * ACPresent is false, overload when Overload is true, and below-capacity when
	 * BelowRemainingChargeCapacityLimit is true.
	 */
	private static final String UPS_EVENT_OVERLOAD = "UPS.PowerSummary.PresentStatus.Overload.1";
	private static final String UPS_EVENT_BRCCL = "UPS.PowerSummary.PresentStatus.BelowRemainingCapacityLimit.1";

	private static Logger logger = Logger.getLogger(IPMDataCollector.class);

	/**
	 * @param ups
	 *            object from Element Manager definition
	 * @return a correctly formatted ResourceKey according the element
	 */
	public static ResourceKey buildUPSResourceKey(UninterruptiblePowerSupply ups) {
		ResourceKey upsRK = new ResourceKey(ups.getElementName(), UPS_RESOURCE_KIND, ADAPTER_KIND);
		// The UUID identifier takes the first, highest-priority correlation string. For an element
		// UUID of ups/SN:123/HN:box the list is [ups/SN:123, ups/HN:box], so ups/SN:123 is used. A
		// UUID with no slash yields an empty list, and the instance ID is used instead.
		List<String> correlations = getCorrelationList(ups.getElementUUID());
		String uid = correlations.isEmpty() ? null : correlations.get(0);

		ResourceIdentifierConfig upsRic1 = new ResourceIdentifierConfig(UPS_UUID_RESOURCE_KEY,
				(uid != null ? uid : ups.getInstanceID()), true);
		upsRK.addIdentifier(upsRic1);

		// The Name identifier falls back to the instance ID when the element has no name, so it is
		// never left null because of a missing name.
		ResourceIdentifierConfig upsRic2 = new ResourceIdentifierConfig(UPS_NAME_RESOURCE_KEY,
				(ups.getElementName() != null ? ups.getElementName() : ups.getInstanceID()), false);
		upsRK.addIdentifier(upsRic2);

		// Carries the instance ID that buildUPSData, getUPSSensors and getUPSRelationShip pass
		// back to the client to fetch this UPS.
		ResourceIdentifierConfig upsRic3 = new ResourceIdentifierConfig(UPS_ID_RESOURCE_KEY, ups.getInstanceID(), false);
		upsRK.addIdentifier(upsRic3);

		return upsRK;
	}

	/**
	 * @param client
	 *            Element Manager web service client
	 * @return list of available UPS resource keys
	 */
	public static List<ResourceKey> buildUPSList(RestfulWebServiceClient client) {
		// Returns the keys gathered so far when anything fails: an exception mid-loop is logged
		// and the earlier entries stay in the list. Elements that cannot be read as a UPS (null)
		// are skipped.
		List<ResourceKey> list = new ArrayList<ResourceKey>();

		try {
			List<ElementDefinition> elementDefs = client.getElements("power.uninterruptiblepowersupply");
			logger.info("retrieve "+elementDefs.size()+" elements");
			for (ElementDefinition elementDef : elementDefs) {
				logger.info("retrieve element : "+ elementDef +" ");
				UninterruptiblePowerSupply ups = elementDef.getElement(UninterruptiblePowerSupply.class);
				if (ups != null) {
					logger.info("buildUPSResourceKey with UUID '"+ups.getInstanceID()+"' and name '"+ups.getElementName()+"'");
					ResourceKey upsKey = buildUPSResourceKey(ups);	
					list.add(upsKey);
				}

			}
		} catch (IOException e) {
			logger.error("Unexpected error when discovering UPS", e);
		} catch (Exception e) {
			logger.error("Unexpected error when discovering UPS", e);
		}

		return list;
	}

	/**
	 * Returns the symmetric difference of the two collections, judged by ResourceKey equality. For
	 * origin {A,B} and updated {B,C}: different becomes [A,B,B,C], similar is [B], and removing
	 * every B leaves [A,C]. An empty origin always gives an empty result, even when updated has
	 * entries. The removed collection is only logged.
	 */
	public static Collection<ResourceKey> getDifferentResources(Collection<ResourceKey> listOrigin,
			Collection<ResourceKey> listUpdated) {

		Collection<ResourceKey> resourceDifferentList = new ArrayList<ResourceKey>();
		if (!listOrigin.isEmpty()) {
			Collection<ResourceKey> different = new ArrayList<ResourceKey>();
			Collection<ResourceKey> similar = new ArrayList<ResourceKey>(listOrigin);
			Collection<ResourceKey> removed = new ArrayList<ResourceKey>(listOrigin);
			different.addAll(listOrigin);
			different.addAll(listUpdated);
			similar.retainAll(listUpdated);
			different.removeAll(similar);
			removed.removeAll(listUpdated);
			logger.info("UPS changed between last collect and the current:" + different + " and ups to remove:"
					+ removed);
			resourceDifferentList = different;
		}

		return resourceDifferentList;
	}

	/**
	 * Returns the keys in origin that are absent from updated; origin {A,B} with updated {B,C}
	 * gives [A]. An empty origin always gives an empty result.
	 */
	public static Collection<ResourceKey> getRemovedRessources(Collection<ResourceKey> listOrigin,
			Collection<ResourceKey> listUpdated) {

		Collection<ResourceKey> resourceRemovedList = new ArrayList<ResourceKey>();
		if (!listOrigin.isEmpty()) {
			Collection<ResourceKey> removed = new ArrayList<ResourceKey>(listOrigin);
			removed.removeAll(listUpdated);
			resourceRemovedList = removed;
		}

		return resourceRemovedList;
	}

	/**
	 * @param client
	 *            Element Manager web service client
	 * @param upsKey
	 *            UPS resource key
	 * @return resource data of requested resource
	 * @throws IOException
	 */
	public static ResourceData buildUPSData(RestfulWebServiceClient client, ResourceKey upsKey) throws IOException {
		// All metrics and events below share one timestamp, so a single call reports one sample
		// time for the whole UPS.
		ResourceData resData = new ResourceData(upsKey);
		Collection<MetricData> mdList = new ArrayList<MetricData>();
		Collection<ExternalEvent> evtList = new ArrayList<ExternalEvent>();

		long timestamp = System.currentTimeMillis();

		// Throws IOException only from this fetch; later client calls inside the metric blocks are
		// caught locally.
		String upsID = getUPSRessourceKeyID(upsKey);
		UninterruptiblePowerSupply ups = client.getElement(upsID, UninterruptiblePowerSupply.class);

		//Get communication status
		boolean upsOk = false;
		// A null status throws inside the try and is treated as OK. Any other value except
		// "Communication_OK" (case ignored), or no UPS at all, skips all metrics and events.
		try {
			String communicationStatus = ups.getCommunicationStatus();
			if(communicationStatus.equalsIgnoreCase("Communication_OK") ){
				upsOk = true;
			}
		} catch (Exception e) {
			if (ups != null) {
				logger.info("Communication value is not set, so communication is Ok on:" + ups.getElementName());
				upsOk = true;
			}
		}

		// Each metric sits in its own try, so a failing getter, such as a null getOutput(), drops
		// only that metric and logs it. The rest are still collected.
		if(upsOk){
			logger.info("buildUPSData-DataMetrics Element:" + ups.getElementName());
			//DataMetrics
			try {
				Double outputActivePower = ups.getOutput().getActivePower();
				if (outputActivePower != null) {
					MetricKey mk = new MetricKey();
					// Metric paths are sent exactly as spelled here, including their letter case,
					// so changing a segment changes which metric receives the value.
					mk.add("System").add("Output").add("ActivePower") ;
					MetricData md = new MetricData (mk, timestamp, outputActivePower);
					mdList.add(md);
				}	
			} catch (Exception e) {
				logger.error(String.format("Can't set metric 'System.Output.ActivePower': %s", e.getMessage()));

			}
			//metric System.Output.ApparentPower
			try {
				Double outputApparentPower = ups.getOutput().getApparentPower();
				if (outputApparentPower != null) {
					MetricKey mk = new MetricKey();
					mk.add("System").add("Output").add("apparentPower") ;
					MetricData md = new MetricData (mk, timestamp, outputApparentPower);
					mdList.add(md);
				}	
			} catch (Exception e) {
				logger.error(String.format("Can't set metric 'System.Output.ApparentPower': %s", e.getMessage()));	
			}
			//System.Output.PowerFactor
			try {
				Double outputPowerFactor = ups.getOutput().getPowerFactor();
				if (outputPowerFactor != null) {
					MetricKey mk = new MetricKey();
					mk.add("System").add("Output").add("powerFactor") ;
					MetricData md = new MetricData (mk, timestamp, outputPowerFactor);
					mdList.add(md);
				}	
			} catch (Exception e) {
				logger.error(String.format("Can't set metric 'System.Output.PowerFactor': %s", e.getMessage()));
			}
			try {
				Double outputCurrent = ups.getOutput().getCurrent();
				if (outputCurrent != null) {
					MetricKey mk = new MetricKey();
					mk.add("System").add("Output").add("current") ;
					MetricData md = new MetricData (mk, timestamp, outputCurrent);
					mdList.add(md);
				}	
			} catch (Exception e) {
				logger.error(String.format("Can't set metric 'System.Output.current': %s", e.getMessage()));
			}
			try {
				Double percentLoad = ups.getPercentLoad();
				if (percentLoad != null) {
					MetricKey mk = new MetricKey();
					mk.add("System").add("percentLoad") ;
					MetricData md = new MetricData (mk, timestamp, percentLoad);
					mdList.add(md);
				}	
			} catch (Exception e) {
				logger.error(String.format("Can't set metric 'System.percentLoad': %s", e.getMessage()));
			}
			try {
				Integer remainingChargeCapacity = ups.getRemainingChargeCapacity();		
				if (remainingChargeCapacity != null) {
					MetricKey mk = new MetricKey();
					mk.add("Battery").add("RemainingChargeCapacity") ;
					// Integer readings are unboxed here; the null check above keeps this from
					// throwing when the value is absent.
					MetricData md = new MetricData (mk, timestamp, remainingChargeCapacity.intValue());
					mdList.add(md);
				}	
			} catch (Exception e) {
				logger.error(String.format("Can't set metric 'Battery.remainingChargeCapacity': %s", e.getMessage()));
			}
			try {
				Integer remainingTime = ups.getRemainingTime();	
				if (remainingTime != null) {
					MetricKey mk = new MetricKey();
					mk.add("Battery").add("RemainingTime") ;
					MetricData md = new MetricData (mk, timestamp, remainingTime.intValue());
					mdList.add(md);
				}	
			} catch (Exception e) {
				logger.error(String.format("Can't set metric 'Battery.RemainingTime': %s", e.getMessage()));
			}
			try {
				Double inputFrequency = ups.getInput().getFrequency();	
				if (inputFrequency != null) {
					MetricKey mk = new MetricKey();
					mk.add("System").add("Input").add("frequency") ;
					MetricData md = new MetricData (mk, timestamp, inputFrequency);
					mdList.add(md);
				}									
			} catch (Exception e) {
				logger.error(String.format("Can't set metric 'System.Input.frequency': %s", e.getMessage()));
			}

			try {
				Double inputVoltage = ups.getInput().getVoltage();
				if (inputVoltage != null) {
					MetricKey mk = new MetricKey();
					mk.add("System").add("Input").add("voltage") ;
					MetricData md = new MetricData (mk, timestamp, inputVoltage);
					mdList.add(md);
				}	
			} catch (Exception e) {
				logger.error(String.format("Can't set metric 'Input.frequency': %s", e.getMessage()));
			}

			try {
				Double configActivePower = ups.getOutput().getNominalActivePower();
				if (configActivePower != null) {
					MetricKey mk = new MetricKey();
					// Only this value is flagged as a property rather than a time-series metric;
					// it is still stamped with the same timestamp.
					mk.setProperty(true);
					mk.add("System").add("Output").add("NominalActivePower") ;
					MetricData md = new MetricData (mk, timestamp, configActivePower);
					mdList.add(md);			
				}
			} catch (Exception e) {
				logger.error(String.format("Can't set metric 'Config.activePower': %s", e.getMessage()));
			}

			try {
				// Sensor types are checked by string before casting, and other types are ignored.
				// Several sensors of one type each add a point under the same key and timestamp.
				// An IOException from the sensor walk drops all environment metrics at once.
				List<Sensor> sensorList = getUPSSensors(client,upsKey);
				for (Sensor sensor : sensorList) {
					if (sensor.getType().equals("sensor.temperature")) {
						TemperatureSensor tempSensor = (TemperatureSensor) sensor;
						Integer temperature = tempSensor.getCurrentReading();
						if (temperature != null) {
							MetricKey mk = new MetricKey();
							mk.add("Environment").add("temperature") ;
							MetricData md = new MetricData (mk, timestamp, temperature);
							mdList.add(md);
						}
					} else if (sensor.getType().equals("sensor.humidity")) {
						HumiditySensor humSensor = (HumiditySensor) sensor;
						Integer humidity = humSensor.getCurrentReading();
						if (humidity != null) {
							MetricKey mk = new MetricKey();
							mk.add("Environment").add("humidity") ;
							MetricData md = new MetricData (mk, timestamp, humidity);
							mdList.add(md);
						}
					}
				}
			} catch (Exception e) {
				logger.error(String.format("Can't set environment metrics: %s", e.getMessage()));
			}

			logger.info("buildUPSData-Faults Element:" + ups.getElementName());
			//Faults
			try {
				// A null Boolean throws on unboxing in the test below. This is caught and logged,
				// so no event is raised when the state is unknown; the same holds for the two
				// checks that follow.
				Boolean acPresent = ups.getACPresent();		
				if (!acPresent){
					//Create Fault event
					ExternalEvent fault = EventFactory.createNotificationEvent(timestamp, 
							UPS_EVENT_ONBATTERY, false);
					evtList.add(fault);	
				}			
			} catch (Exception e) {
				logger.error(String.format("Can't add event '%s' to UPS '%s' data: %s", UPS_EVENT_ONBATTERY, ups.getElementName(), e.getMessage()));
			}
			try {
				Boolean overLoad = ups.getOverLoad();
				if (overLoad){
					//Create Fault event
					ExternalEvent fault = EventFactory.createNotificationEvent(timestamp,
							UPS_EVENT_OVERLOAD, false);
					evtList.add(fault);	
				}	
			} catch (Exception e) {
				logger.error(String.format("Can't add event '%s' to UPS '%s' data: %s", UPS_EVENT_OVERLOAD, ups.getElementName(), e.getMessage()));
			}
			try {
				Boolean belowRemainingChargeCapacityLimit = ups.getBelowRemainingChargeCapacityLimit();
				if (belowRemainingChargeCapacityLimit){
					//Create Fault event
					ExternalEvent fault = EventFactory.createNotificationEvent(timestamp, 
							UPS_EVENT_BRCCL,
							false);
					evtList.add(fault);	
				}		
			} catch (Exception e) {
				logger.error(String.format("Can't add event '%s' to UPS '%s' data: %s", UPS_EVENT_BRCCL, ups.getElementName(), e.getMessage()));
			}
		}


		//Add mdList to rd
		resData.addData(mdList);
		// Both lists are attached even when empty, so a UPS whose communication check failed still
		// yields a ResourceData with zero metrics and zero events.
		resData.addEvents(evtList);

		logger.info("Object:"+ upsKey.getResourceName() +" Events Size: "+resData.getEvents().size()+" Metrics Size: "+resData.getMetricObservations().size());

		return resData;
	}

	//Return the UPS ID
	private static String getUPSRessourceKeyID(ResourceKey upsKey){

		// Takes the first identifier whose key equals ID, ignoring case, and returns null when the
		// key has none.
		String upsID = null;
		List<ResourceIdentifierConfig> listIdf =  upsKey.getIdentifiers();
		for(ResourceIdentifierConfig resIdf : listIdf){
			if(resIdf.getKey().equalsIgnoreCase(UPS_ID_RESOURCE_KEY) ){
				upsID = resIdf.getValue();
				break;
			}

		}

		return upsID;
	}

	/**
	 * Walks two hops of links. First it follows UPS links of type sensor.provides.environment to
	 * their dependent environment sensor. Then it follows that sensor's sensor.collection links to
	 * the parts that are temperature or humidity sensors. Client IOExceptions propagate to the
	 * caller; buildUPSData catches them around its sensor loop.
	 */
	public static List<Sensor> getUPSSensors(RestfulWebServiceClient client, ResourceKey upsKey) throws IOException {
		List<Sensor> result = new ArrayList<Sensor>();
		String upsId = getUPSRessourceKeyID(upsKey);


		List<LinkDefinition> linkDefs = client.getElementLinks(upsId);

		for (LinkDefinition linkDef : linkDefs) {
			if ("sensor.provides.environment".equals(linkDef.getType())) {
				DependencyLink upsToEnvSensorLink = linkDef.getLink(DependencyLink.class);
				EnvironmentSensor envSensor = client.getElement(
						upsToEnvSensorLink.getDependent().getID(), EnvironmentSensor.class);
				// The Communication_Lost test is case-sensitive, unlike the equalsIgnoreCase
				// status test in buildUPSData, so only this exact spelling skips the environment
				// sensor.
				if (envSensor != null && !"Communication_Lost".equals(envSensor.getCommunicationStatus())) {
					List<LinkDefinition> envSensorLinkDefs = client.getElementLinks(envSensor.getID());
					for (LinkDefinition envSensorLinkDef : envSensorLinkDefs) {
						// We only search for Component Links
						if (envSensorLinkDef.getInterfaces().contains("sensor.collection")) {
							ComponentLink envSensorToSensorLink = envSensorLinkDef.getLink(ComponentLink.class);
							String sensorId = envSensorToSensorLink.getPart().getID();

							// The part's type chooses which sensor class to fetch; the ID read
							// above selects which element is fetched.
							ElementDefinition sensorDef = envSensorToSensorLink.getPart();
							if (sensorDef.getType().equals("sensor.temperature")) {
								TemperatureSensor sensor = client.getElement(sensorId, TemperatureSensor.class);
								result.add(sensor);
							} else if (sensorDef.getType().equals("sensor.humidity")) {
								HumiditySensor sensor = client.getElement(sensorId, HumiditySensor.class);
								result.add(sensor);
							}
						}

					}
				}
			}			
		}

		logger.info("retrieve "+ result.size() + " sensors for UPS "+ upsId );

		return result;
	}

	//getUPSRelationShip between UPS and ESXI
	public static Map<ResourceKey, Collection<ResourceKey>> getUPSRelationShip(Collection<ResourceKey> upsList,RestfulWebServiceClient client){

		// Every UPS key gets an entry, holding an empty list when its fetch fails or it has no
		// links. That keeps the key set equal to upsList for mapEquals comparisons.
		Map<ResourceKey,Collection<ResourceKey>> upsRelationshipsMap = new HashMap<ResourceKey,Collection<ResourceKey>>();

		for(ResourceKey upsKey : upsList){
			String upsID = getUPSRessourceKeyID(upsKey);
			List<ResourceKey> children = new ArrayList<ResourceKey>();
			//Iterate on links
			try {
				UninterruptiblePowerSupply ups = client.getElement(upsID, UninterruptiblePowerSupply.class);
				// cast element to UPS rather VirtualisationHost
				List<LinkDefinition> linkDefs = ups != null ? ups.getLinks() : null;
				if (linkDefs != null) {
					logger.info("retrieve "+linkDefs.size()+" links for UPS "+ups.getElementName());
					for (LinkDefinition linkDef : linkDefs) {
						try {
							Link elementLink = linkDef.getLink();
							List<ElementDefinition> elementDefs =  elementLink.getElements();
							for ( ElementDefinition elementDef : elementDefs ) {
								// Each element on a link except the UPS itself (its ID compared
								// with the UPS instance ID, ignoring case) is fetched as a
								// virtualization host. Non-null results become ESXi keys. A host
								// reached through two links is added twice.
								if(!elementDef.getID().equalsIgnoreCase(ups.getInstanceID())){
									VirtualizationHost esxi = client.getElement(elementDef.getID(), VirtualizationHost.class);
									if(esxi != null){
										logger.info("getUPSRelationShip retrieve "+ esxi.getHostID() +" - "+ esxi.getManagerID()+ " links for UPS "+ups.getElementName());
										ResourceKey esxiRK = buildESXiResourceKey(esxi);
										children.add(esxiRK);
										logger.info("add for element : " + ups.getInstanceID() + " the linkedElement : " + esxi.getInstanceID());
									}
								}
							}

						} catch (IOException ioe) {
							// An IOException on one link skips only that link; exceptions of other
							// types are not caught here and end the whole call.
							logger.error("Can't build relation ship for link '"+linkDef.getLinkID()+"'", ioe);
						}
					}
				}	
			} catch (IOException ioe) {
				logger.error("Can't build relation ship for element:"+upsKey.getResourceName(),ioe);
			}

			upsRelationshipsMap.put(upsKey, children);
		}

		return upsRelationshipsMap;

	}

	/**
	 * Compares as sorted sets, so order and duplicates are ignored: [A,A,B] equals [B,A]. TreeSet
	 * uses natural ordering, so elements must be mutually Comparable, and equality here follows
	 * compareTo rather than equals.
	 */
	public static <T> boolean collEquals(Collection<T> crk1, Collection<T> crk2) {
		TreeSet<T> srk1 = new TreeSet<T>(crk1);
		TreeSet<T> srk2 = new TreeSet<T>(crk2);
		return srk1.equals(srk2);
	}

	/**
	 * Key sets are compared first; values are then compared per key with the same order- and
	 * duplicate-blind test, so a map with duplicated children still matches one without.
	 */
	public static <T> boolean mapEquals(Map<T, Collection<T>> map1, Map<T, Collection<T>> map2) {
		if (!collEquals(map1.keySet(), map2.keySet())) {
			return false;
		}
		for (T key : map1.keySet()) {
			Collection<T> crk1 = map1.get(key);
			Collection<T> crk2 = map2.get(key);
			if (!collEquals(crk1, crk2)) {
				return false;
			}
		}
		return true;
	}

	//BuildESXiResourceKey
	private static ResourceKey buildESXiResourceKey(VirtualizationHost esxi){

		// The element name fills both the resource name and the name identifier. The host ID and
		// the manager ID fill the two identifiers built with the true flag.
		ResourceKey esxiRK = new ResourceKey(esxi.getElementName(), ESXI_RESOURCE_KIND, ESXI_ADAPTER_KIND);
		ResourceIdentifierConfig esxiric1 = new ResourceIdentifierConfig(ESXI_NAME_RESOURCE_KEY,esxi.getElementName(), false);
		ResourceIdentifierConfig esxiric2 = new ResourceIdentifierConfig(ESXI_ID_RESOURCE_KEY, esxi.getHostID(), true);
		ResourceIdentifierConfig esxiric3 = new ResourceIdentifierConfig(ESXI_VCENTER_ID_RESOURCE_KEY, esxi.getManagerID(), true);

		esxiRK.addIdentifier(esxiric1);
		esxiRK.addIdentifier(esxiric2);
		esxiRK.addIdentifier(esxiric3);

		return esxiRK;
	}

	//getESXiRelationShip between UPS and ESXI
	private List<ResourceKey> getESXiRelationShip(VirtualizationHost esxi, RestfulWebServiceClient client) throws IOException{

		// Follows links in the reverse direction, from an ESXi host to linked elements that are
		// UPSs. It uses an untyped fetch and keeps only UninterruptiblePowerSupply results. Any
		// exception on a link is logged without its stack trace, and that link is skipped.
		List<ResourceKey> children = new ArrayList<ResourceKey>();
		List<LinkDefinition> linkDefs = esxi.getLinks();
		if (linkDefs != null) {
			logger.info("Retrieve "+linkDefs.size()+" links for ESXi '"+esxi.getElementName()+"'");
			for (LinkDefinition linkDef : linkDefs) {
				try {
					Link elementLink = linkDef.getLink();
					List<ElementDefinition> elementDefs =  elementLink.getElements();
					for ( ElementDefinition elementlink : elementDefs ) {
						if(!elementlink.getInstanceID().equalsIgnoreCase(esxi.getInstanceID())){
							Element linkedElement = client.getElement(elementlink.getInstanceID()); 
							if (linkedElement instanceof UninterruptiblePowerSupply) {
								UninterruptiblePowerSupply ups = (UninterruptiblePowerSupply) linkedElement;
								ResourceKey upsRK = buildUPSResourceKey(ups);
								children.add(upsRK);
								logger.info("add for ESXi element : " + esxi.getInstanceID() + " the linkedElement : " + linkedElement.getInstanceID());
							}
						}
					}
				} catch (Exception e) {
					logger.error("Unexpected error when building relationships of ESXi '"+esxi.getElementName()+"'");
				}

			}	
		}

		return children;
	}

	//build Element Manager web service
	public static RestfulWebServiceClient buildElemWSClient(ResourceConfig adapterInstanceResource , String EMWSIPAddress){

		// Returns null unless all three steps succeed: the license service answers, its state
		// contains enabled, and the element service then passes checkService. Callers must handle
		// a null client.
		RestfulWebServiceClient clientReturn = null;

		com.sydalor.pqsoft.licenses.client.ws.RestfulWebServiceClient licensesClient = 
				buildLicensesWSClient(adapterInstanceResource , EMWSIPAddress);

		if((licensesClient != null) && (WSCLientAllowed(licensesClient))){

			String EMWSUrl = new StringBuilder().append(ADAPTER_INSTANCE_ELEMENT_MANAGER_WS_DEFAULT_PROTOCOL).append("://").append(EMWSIPAddress)
					.append(":").append(ADAPTER_INSTANCE_ELEMENT_MANAGER_WS_DEFAULT_PORT).append(ADAPTER_INSTANCE_ELEMENT_MANAGER_WS_DEFAULT_ETNRS_URL).toString(); 

			RestfulWebServiceClient client = RestfulWebServiceClient.get(EMWSUrl);

			if(client.checkService()){
				clientReturn = client;
			} else {
				logger.error("IPMAdapter RestfulWebServiceClient service NOK");
			}

		}

		return clientReturn;
	}

	//build licensing web service client
	private static com.sydalor.pqsoft.licenses.client.ws.RestfulWebServiceClient buildLicensesWSClient(ResourceConfig adapterInstanceResource
			,String EMWSIPAddress){

		// Unlike the element client URL, this one has no path after the port; returns null when
		// the service check fails.
		com.sydalor.pqsoft.licenses.client.ws.RestfulWebServiceClient clientReturn = null;

		//Build the Element Manager web Service Url
		String EMWSUrl = new StringBuilder().append(ADAPTER_INSTANCE_ELEMENT_MANAGER_WS_DEFAULT_PROTOCOL).append("://").append(EMWSIPAddress)
				.append(":").append(ADAPTER_INSTANCE_ELEMENT_MANAGER_WS_DEFAULT_PORT).toString(); 

		com.sydalor.pqsoft.licenses.client.ws.RestfulWebServiceClient client = new com.sydalor.pqsoft.licenses.client.ws.RestfulWebServiceClient(EMWSUrl);

		if(client.checkService()){
			clientReturn = client;
		} else {
			logger.error("IPMAdapter license service NOK");
		}


		return clientReturn;
	}

	//is WSCLient allowed 
	private static Boolean WSCLientAllowed( com.sydalor.pqsoft.licenses.client.ws.RestfulWebServiceClient client){

		// Only IOException is caught, in which case access is denied; the result is a boxed
		// Boolean that the caller unboxes in its condition.
		Boolean allowed = false;

		try {

			String state =  client.getVROpsLicensingState(ADAPTER_INSTANCE_VERSION);
			if(state.contains(VROPSMP_ENABLED)){
				allowed = true;
				logger.info("RestfulWebServiceClient allowed - licensing Ok");
			} else {
				logger.error("RestfulWebServiceClient not allowed - check licensing");
			}

		} catch (IOException e) {
			logger.error("RestfulWebServiceClient - " + e );
		}


		return allowed;
	}

	//Create UUID string from domain name , host name and identifiers
	private static String buildCorrelation(Map<String, String> identifiers, String type, String[] idTypeList) 
	{
		// Appends /name:value for each requested identifier after the type. With type ups and [HN,
		// ID] mapped to box and 7 it gives ups/HN:box/ID:7. It returns null as soon as one
		// identifier is missing, and an empty array gives the empty string.
		String correlation = "";
		if (idTypeList.length > 0) 
		{
			correlation = type;

			for (String idType : idTypeList)
			{
				String value = identifiers.get(idType);
				if (value == null)
				{
					return null;
				}
				correlation = correlation + "/" + idType + ":" + value;
			}
		}
		return correlation;
	}

	/**
	 * Builds candidate correlation strings from a UUID of the form type/NAME:value/NAME:value.
	 * They are tried in a fixed priority order: serial number alone first, then host, domain and
	 * ID combinations, ending with IP alone. Combinations with a missing identifier are dropped,
	 * so the first entry is the most specific one present. A repeated name keeps its last value.
	 */
	public static List<String> getCorrelationList(String uuid)  
	{
		// Supported identifiers are Serial number, host name domain name, IP address
		final String SERIAL_NUMBER = "SN";
		final String HOST_NAME = "HN";
		final String DOMAIN_NAME = "DN";
		final String IDENTIFIER = "ID";
		final String INTERNET_PROTOCOL = "IP";

		// Return this
		List<String> list = new ArrayList<>();

		// each uuid will be parsed into this
		Map<String, String> identifiers = new HashMap<>();

		String type = "";

		String uidString = "";

		// The first group takes everything before the first slash as the type and the second group
		// takes the rest. A UUID with no slash does not match, leaves the map empty, and ends with
		// an empty list.
		String pattern = "([^/]*)/(.*)";
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(uuid);
		if (m.find())
		{
			type = m.group(1);
			uidString = m.group(2);
			String[] segments = uidString.split("/");


			for ( String segment : segments )
			{
				String[] valList = segment.split(":");
				// Pairs only: a segment without a colon, or a last part without its value, adds nothing.
				for (int i = 0; i + 1 < valList.length; i += 2)
				{
					// Within one segment a:1:b:2 yields two pairs, and any value that itself
					// contains a colon is cut at that colon.
					identifiers.put(valList[i], valList[i + 1]);
				}
			}
		}

		// see the list in the order of priority added

		// 1) SN
		list.add( buildCorrelation(identifiers, type, new String [] { SERIAL_NUMBER  }  ) );
		// 2) DN: DNS Domain name + DNS Host name + id
		list.add( buildCorrelation(identifiers, type, new String [] { HOST_NAME, DOMAIN_NAME, IDENTIFIER } ) );
		// 3) HN: DNS Host name + id
		list.add( buildCorrelation(identifiers, type, new String [] { HOST_NAME, IDENTIFIER } ) );
		// 4)IP: IP + id 
		list.add( buildCorrelation(identifiers, type, new String [] { INTERNET_PROTOCOL, IDENTIFIER } ) );
		// 5)DN: DNS Domain name + DNS Host name
		list.add( buildCorrelation(identifiers, type, new String [] { HOST_NAME, DOMAIN_NAME  }  ) );
		// 6)HN: DNS Host name
		list.add( buildCorrelation(identifiers, type, new String [] { HOST_NAME  }  ) );
		// 7)IP: IP
		list.add( buildCorrelation(identifiers, type, new String [] { INTERNET_PROTOCOL  }  ) );

		// remove null items if found in the list
		list.removeAll(Collections.singleton(null));

		// Every null is removed, not only the first, so the list holds only the combinations that
		// could be fully built, still in priority order.
		return list;
	}
}
