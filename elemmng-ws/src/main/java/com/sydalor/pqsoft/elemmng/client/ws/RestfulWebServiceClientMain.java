/*
 * Command-line sample that connects to an element-manager service and prints what it finds. main
 * takes the first non-option argument as the base URL, builds an instance and calls init, which
 * must run first because it sets the client and registers model classes for known type names. It
 * then runs the one print routine chosen by option. Each print routine prints a message and stops
 * when the client is null or checkService fails, and prints the stack trace of any exception
 * instead of passing it on.
 */
package com.sydalor.pqsoft.elemmng.client.ws;

import com.sydalor.pqsoft.elemmng.client.Element;
import com.sydalor.pqsoft.elemmng.client.ElementDefinition;
import com.sydalor.pqsoft.elemmng.client.Link;
import com.sydalor.pqsoft.elemmng.client.LinkDefinition;
import com.sydalor.pqsoft.elemmng.client.model.power.UninterruptiblePowerSupply;
import com.sydalor.pqsoft.elemmng.client.model.sensor.DryContactSensor;
import com.sydalor.pqsoft.elemmng.client.model.sensor.HumiditySensor;
import com.sydalor.pqsoft.elemmng.client.model.sensor.TemperatureSensor;
import com.sydalor.pqsoft.elemmng.client.model.virtualization.VirtualizationHost;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class RestfulWebServiceClientMain {
    private String url;
    /**
     * Null until init runs, and still null if RestfulWebServiceClient.get gave up; each print
     * routine checks for that.
     */
    private RestfulWebServiceClient client;

	RestfulWebServiceClientMain(String url) {
		this.url = url;
	}

	/**
	 * Blocks during the retries of RestfulWebServiceClient.get, up to three attempts with waits
	 * between them, before registering anything.
	 */
	private void init(){
		client = RestfulWebServiceClient.get(url);
		if (client != null) {
			// register Java classes for some known type names to use with getElement(String)
			client.registerElementClass("power.uninterruptiblepowersupply", UninterruptiblePowerSupply.class);
			client.registerElementClass("sensor.sensor", HumiditySensor.class);
			client.registerElementClass("sensor.humidity", HumiditySensor.class);
			client.registerElementClass("sensor.sensor", TemperatureSensor.class);
			client.registerElementClass("sensor.temperature", TemperatureSensor.class);
			// Third registration of "sensor.sensor"; each put replaces the earlier class, so that
			// name ends mapped to DryContactSensor.
			client.registerElementClass("sensor.sensor", DryContactSensor.class);
			client.registerElementClass("sensor.drycontact", DryContactSensor.class);
		}
	}



    /**
     * Prints every instance in list order, getting each full element through its definition.
     */
    private void printAllInstances() {
		try {
			// checkService is an extra request with bounded timeouts, so an unreachable service
			// prints a message instead of failing in the request that follows.
			if (client != null  && client.checkService()) {

				List<ElementDefinition> elements = client.getElements();
				System.out.println("Retrieved " + elements.size() + " elements");

				for (ElementDefinition elem : elements){
					printElement(elem.getElement());
				}

			} else { 
				System.out.println("Service not available...");
			}
		} catch (Exception ex) {
			ex.printStackTrace(System.err);
		}
    }

	/**
	 * Same flow as printAllInstances, limited to the elements the server reports for the given
	 * facet.
	 */
	private void printInstancesOfFacet(String facet) {
		try {
			if (client != null && client.checkService()) {
				List<ElementDefinition> elements = client.getElements(facet);
				System.out.println("Retrieved " + elements.size() + " elements");
				for (ElementDefinition elem : elements) {
					printElement(elem.getElement());
				}
			} else {
				System.out.println("RestfulWebServiceClient: Service not available");
			}
		} catch (Exception ex) {
			ex.printStackTrace(System.err);
		}
	}

    /**
     * Lists UPS elements twice: first with the definition's type, then with the Java class each
     * element was mapped to. For each UPS it also walks the links and reads the other elements on
     * those links as VirtualizationHost.
     */
    private void printAllUPS() {
		try {
			if (client != null && client.checkService()) {
				// retrieve available UPS
				System.out.println("---- List all elements ------");
				List<ElementDefinition> elements = client.getElements("power.uninterruptiblepowersupply");
				System.out.println("Retrieved " + elements.size() + " elements");

                for(ElementDefinition elem : elements){
					System.out.println("  - [" + elem.getElement().getInstanceID() + "] " + " (" + elem.getType() + ") " + elem.getElement().getElementName() + ": " + elem.getElement().getDescription());
                }
				System.out.println("---- List all elements End------");

				System.out.println("---- List all elements UPS------");
				elements = client.getElements("power.uninterruptiblepowersupply");
				System.out.println("Retrieved " + elements.size() + " elements");

                for(ElementDefinition elem : elements){
					System.out.println("  - [" + elem.getElement().getInstanceID() + "] " + " (" + elem.getElement().getClass().getName() + ") " + elem.getElement().getElementName() + ": " + elem.getElement().getDescription());

					// retrieve UPS as an UPS object
					UninterruptiblePowerSupply ups = elem.getElement(UninterruptiblePowerSupply.class);
					// The link walk runs only for a non-null typed UPS.
					if ( ups != null){


						System.out.println("buildUPSResourceKey with UUID '" + ups.getElementUUID() + "' and name '" + ups.getElementName() + "'");

						System.out.println("Search UPS link");
						List<LinkDefinition> linkDefs = ups.getLinks();
						if (linkDefs != null ){
							System.out.println("retrieve " + linkDefs.size() + " links for UPS " + ups.getElementName());
                            for(LinkDefinition linkDef : linkDefs){
					            Link elementLink = linkDef.getLink();

								// retrieve all Element associated to this Link
								List<ElementDefinition> elementDefs = elementLink.getElements();
								for ( ElementDefinition elementDef : elementDefs ){
									// Skips the UPS itself among the link's elements; IDs are
									// compared ignoring case.
									if ( !elementDef.getInstanceID().equalsIgnoreCase(ups.getInstanceID()) ){
										// get ESXi
										VirtualizationHost esxi = client.getElement(elementDef.getInstanceID(), VirtualizationHost.class);
										if ( esxi != null){
											System.out.println("ESXi retrieve " + esxi.getHostID() + " - " + esxi.getManagerID() + " links for UPS " + ups.getElementName());
										}
									}
                                }
                            }
                        }

					}
                }
				System.out.println("---- List all elements UPS End------");
				System.out.println("---- End of printAllInstances ------");

			} else { 
				System.out.println("RestfulWebServiceClient: Service not available");
			}
		} catch (Exception ex) {
			ex.printStackTrace(System.err);
		}
    }

    /**
     * Looks up one ID through getElement(String), so a registered type name yields its model
     * class; a null result is reported on stderr.
     */
    private void printInstance(String instanceID) {
		try {
			if (client != null  && client.checkService()) {

                    Element element = client.getElement(instanceID);
                    if (element != null) {
                        printElement(element);
                    }
                    else
                    {
                        System.err.println("No element instance found for ID='" + instanceID + "'");
                    }

			} else { 
				System.out.println("Service not available...");
			}
		} catch (Exception ex) {
			ex.printStackTrace(System.err);
		}
    }


	/**
	 * A null element prints nothing. Text fields go through hideNull, so a missing value prints as
	 * an empty string; the interface and link collections are printed directly and must be
	 * non-null.
	 */
	private void printElement(Element element) throws IOException {
		if ( element != null){
			System.out.println("Element '" + element.getInstanceID() + "':");
			System.out.println("  -name: " + hideNull(element.getElementName()));
			System.out.println("  -uuid: " + hideNull(element.getElementUUID()));
			System.out.println("  -type: " + hideNull(element.getType()));
			System.out.println("  -description: " + hideNull(element.getDescription()));
			System.out.println("  -caption: " + hideNull(element.getCaption()));
			System.out.println("  -interfaces: " + Arrays.toString(element.getInterfaces().toArray()));
			System.out.println("  -links: " + Arrays.toString(element.getLinks().toArray()));
			System.out.println("  -details: " + element.toString());
		}
	}



	private String hideNull(String value){
		return value != null ? value : "";
	}

	private static void help(Options options){
        // This prints out some help
        HelpFormatter formater = new HelpFormatter();

        formater.printHelp("emclient [-help][-all][-i instanceID][-if interface] url", "Sample CLI for Element manager", options, "url: the ElementManager REST URL");
	}


	/**
	 * Options are checked in a fixed order, -all before -i before -f, so only the first one
	 * present runs; -help alone or no option falls through to the usage text. Only the first
	 * non-option argument is used, as the URL.
	 */
	public static void main(String args[]) {
        Options options = new Options();

        options.addOption( "help", "print this message" );
        options.addOption( "all", "retrieve all element instances" );

        options.addOption(Option
				.builder("i")
				.hasArg(true)
				.desc("retrieve an element instance by its ID")
				.build());

        options.addOption(Option
				.builder("f")
				.hasArg(true)
				.desc("retrieve elements for the given facet")
				.build());

        CommandLineParser parser = new DefaultParser();

        try {
            // parse the command line arguments
            CommandLine line = parser.parse( options, args );
            String [] commandArgs = line.getArgs();
            if (commandArgs.length >0) {
                String url = commandArgs[0];
				System.out.println("Using URL '" + url + "'");
                RestfulWebServiceClientMain cli = new RestfulWebServiceClientMain(url);
                // init must precede the print calls; if the service can't be reached, the print
                // routines report that instead of failing.
                cli.init();
				if (line.hasOption( "all" ) )
				{
					cli.printAllInstances();
				}
				else if (line.hasOption( "i" ) )
				{
					String instanceID = line.getOptionValue("i");
					cli.printInstance(instanceID);
				}
				else if (line.hasOption( "f" ) )
				{
					String facet = line.getOptionValue("f");
					cli.printInstancesOfFacet(facet );
				}
				else
				{
					help(options);
				}
            } else {
				System.err.println("----------> Need an URL");
                help(options);
            }
        }
        catch( ParseException exp ) {
            // oops, something went wrong
            System.err.println( "Parsing failed.  Reason: " + exp.getMessage() );
        }
	}
}
