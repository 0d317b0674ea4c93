/*
 * Runs the emclient command line in-process against a StandInServer started once for the class,
 * and checks the text it prints. Each test calls run, which points System.out and System.err at
 * one shared buffer while main runs and returns everything printed. Messages and failures on
 * either stream therefore land in the same string. The expected counts and field values come from
 * what the StandInServer serves under /rest/etnrs/.
 */
package com.sydalor.pqsoft.elemmng.client.ws;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.StandInServer;

/** The emclient command line against the stand-in server. */
public class RestfulWebServiceClientMainTest {

    private static HttpServer server;
    private static String url;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system choose a free port; the real one is read back from getAddress()
        // to build the URL that every test passes to main.
        server = StandInServer.start(0, null);
        url = "http://localhost:" + server.getAddress().getPort() + "/rest/etnrs/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Runs the command line and gives what it printed on both streams. */
    static String run(String... args) {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Both streams share one buffer with autoflush on, so out and err lines keep the order in
        // which they were printed.
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
        try {
            RestfulWebServiceClientMain.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString();
    }

    /**
     * Binds a socket to a free port and closes it on leaving the try, so nothing listens on the
     * port it returns; tests use it as an unreachable service.
     */
    static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void allPrintsEveryElementWithItsFields() {
        String printed = run("-all", url);
        assertTrue(printed, printed.contains("Retrieved 9 elements"));
        assertTrue(printed, printed.contains("Element 'ups-1':\n  -name: UPS 1\n"
                + "  -uuid: power.uninterruptiblepowersupply/SN:G208C32063/HN:ups-1/DN:example.com/ID:1\n"
                + "  -type: power.uninterruptiblepowersupply\n  -description: 3 kVA UPS\n  -caption: Server room UPS\n"
                + "  -interfaces: [power.uninterruptiblepowersupply, power.device]\n  -links: [com.sydalor"));
        assertTrue(printed, printed.contains("Element 'dry-1':"));
        assertTrue(printed, printed.contains("-details: BinarySensor{currentReading=false, interpretationOfTrue=open"));
    }

    @Test
    public void instanceIsPrintedAsItsRegisteredClass() {
        String printed = run("-i", "temp-1", url);
        assertTrue(printed, printed.contains("-details: TemperatureSensor{lowNotify=null, highNotify=true, overTemperature=false}, "
                + "NumericSensor{baseUnit=CelsiusDegree, rateUnit=null, currentReading=21"));
        printed = run("-i", "host/esx-a", url);
        assertTrue(printed, printed.contains("Element 'host/esx-a':\n  -name: esx-a.example"));
        printed = run("-i", "nope", url);
        // An unknown id must come back as a printed FileNotFoundException rather than an exception
        // thrown out of main, and no element block may follow it.
        assertTrue(printed, printed.contains("java.io.FileNotFoundException"));
        assertFalse(printed, printed.contains("Element '"));
    }

    @Test
    public void facetPrintsOnlyItsElements() {
        String printed = run("-f", "sensor.sensor", url);
        assertTrue(printed, printed.contains("Retrieved 4 elements"));
        assertTrue(printed, printed.contains("Element 'env 1':") && printed.contains("Element 'hum-1':"));
        assertFalse(printed, printed.contains("Element 'ups-1':"));
    }

    @Test
    public void mistakesAreReported() throws IOException {
        // With no arguments at all, the usage text is printed together with the missing-URL
        // notice.
        String printed = run();
        assertTrue(printed, printed.contains("----------> Need an URL") && printed.contains("usage: emclient"));
        printed = run("-x", url);
        assertTrue(printed, printed.contains("Parsing failed.  Reason: Unrecognized option: -x"));
        printed = run("-all", "http://localhost:" + closedPort() + "/rest/etnrs/");
        assertTrue(printed, printed.contains("Service not available..."));
    }
}
