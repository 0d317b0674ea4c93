/*
 * Command-line entry point that takes a service base URL as its first non-option argument and,
 * with -all, prints the licensing state fetched by RestfulWebServiceClient. main parses options
 * with Apache Commons CLI, builds one instance holding the URL, and calls printAllLicenses, which
 * probes the service before fetching. A missing URL or a missing -all flag leads to the help text
 * instead.
 */
package com.sydalor.pqsoft.licenses.client.ws;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Simple CLI for the licenses web service client
 */
public class RestfulWebServiceClientMain {
    private String url;
    
    RestfulWebServiceClientMain(String url) {
        this.url = url;
    }


    /**
     * Exceptions, including an IOException from the fetch, are printed to standard error instead
     * of propagating to main.
     */
    private void printAllLicenses() {
        try {
            RestfulWebServiceClient client = new RestfulWebServiceClient(url);
            if (client.checkService()) {
                System.out.println("---- List all elements UPS End------");
                System.out.println("---- Retrieve vROps licensing state------");
                // Requests the fixed version "1.0". If this call fails after a successful check,
                // the error lands in the catch below.
                System.out.println("State : "+client.getVROpsLicensingState("1.0"));
                System.out.println("---- End of printAllInstances ------");
            } else {
                System.out.println("RestfulWebServiceClient: Service not available");
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
        }
    }

    /**
     * Convert null strings to ""
     * @param value the string to handle
     * @return the string to print
     */
    private String hideNull(String value) {
        return value != null ? value : "";
    }

    private static void help(Options opts) {
        // This prints out some help
        HelpFormatter formater = new HelpFormatter();

        formater.printHelp("emclient [-help][-all][-i instanceID] url", "Sample CLI for Element manager",
                opts,
                "url: the ElementManager REST URL");

    }

    /**
     * the main() method.
     * @param args the command line args
     */
    public static void main(String[] args) {
        Options options = new Options();
        options.addOption("help", "print this message");
        options.addOption("all", "retrieve all licensing");
        CommandLineParser parser = new DefaultParser();
        try {
            // An unknown option such as "-x" raises ParseException, which is reported below
            // without the help text.
            CommandLine line = parser.parse(options, args);
            // These are the leftover non-option arguments. Only the first is used as the URL, and
            // any others are ignored.
            String[] remainArgs = line.getArgs();
            if (remainArgs.length > 0 ) {
                String url = remainArgs[0];
                System.out.println("Using URL '" + url + "'");
                RestfulWebServiceClientMain cli = new RestfulWebServiceClientMain(url);
                // With a URL but no -all flag, nothing is fetched and only the help text is
                // printed.
                if (line.hasOption("all")) {
                    cli.printAllLicenses();
                }

                else {
                    help(options);
                }
            } else {
                System.err.println("----------> Need an URL");
                help(options);
            }

        } catch (ParseException exp) {
            System.err.println( "Parsing failed.  Reason: " + exp.getMessage() );
        }
    }
}
