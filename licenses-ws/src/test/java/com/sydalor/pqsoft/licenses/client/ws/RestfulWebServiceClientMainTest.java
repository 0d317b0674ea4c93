/*
 * Runs the licclient command line through run and also calls RestfulWebServiceClient directly,
 * against a StandInServer on a free port. run sends System.out and System.err to one buffer and
 * restores them in finally. The URL is the bare host and port. The server refuses the licence, so
 * the state that is printed or returned must not contain 'enabled'.
 */
package com.sydalor.pqsoft.licenses.client.ws;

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

/** The licclient command line and the licences client against the stand-in server. */
public class RestfulWebServiceClientMainTest {

    private static HttpServer server;
    private static String url;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start(0, null);
        url = "http://localhost:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static String run(String... args) {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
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

    @Test
    public void allPrintsTheRefusedLicensingState() {
        String printed = run("-all", url);
        assertTrue(printed, printed.contains("State : {") && printed.contains("refused"));
        assertFalse(printed, printed.contains("enabled"));
    }

    @Test
    public void withoutUrlAsksForOne() {
        String printed = run("-all");
        // Without a URL, the usage text is printed under the name emclient.
        assertTrue(printed, printed.contains("----------> Need an URL") && printed.contains("usage: emclient"));
    }

    @Test
    public void clientChecksTheServiceAndAsksTheState() throws IOException {
        RestfulWebServiceClient client = new RestfulWebServiceClient(url);
        assertTrue(client.checkService());
        // Asked for version 2.5, the returned state is not enabled.
        assertFalse(client.getVROpsLicensingState("2.5").contains("enabled"));
        int closed;
        // The socket is closed on leaving the try, so nothing listens on that port and
        // checkService must return false.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertFalse(new RestfulWebServiceClient("http://localhost:" + closed).checkService());
    }
}
