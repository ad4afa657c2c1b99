/*
 * Runs ShahidiServerTests against a live ShahidiServer and checks the "Passed" tally it prints to
 * standard output, once as is and once with nearbyEvents replies reordered. Two other tests check
 * that the 27th ID is "AA" and that a stopped server no longer answers at HOST.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

class ShahidiServerTest {
    private static final String HOST = "http://localhost:8080/";

    @Test
    void testerPassesEveryCommandOnAFreshServer() {
        String output = runTester(new ShahidiServer());
        assertTrue(output.contains("Passed: 32/32"), output);
    }

    @Test
    void testerAcceptsNearbyIDsInAnotherOrder() {
        String output = runTester(new ShahidiServer() {
            public String requestMade(Request request) {
                String reply = super.requestMade(request);
                if (!request.getCommand().equals("nearbyEvents")) {
                    return reply;
                }
                // Strips the brackets from a list-style reply and splits on ", ", so "[A, B]"
                // becomes "[B, A]" after the reverse; the tester must still pass.
                List<String> ids = Arrays.asList(reply.substring(1, reply.length() - 1).split(", "));
                Collections.reverse(ids);
                return ids.toString();
            }
        });
        assertTrue(output.contains("Passed: 32/32"), output);
    }

    private String runTester(ShahidiServer server) {
        server.run();
        PrintStream console = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Captures standard output so the tester's printed tally can be searched afterwards.
        System.setOut(new PrintStream(output, true));
        try {
            new ShahidiServerTests().run();
        } finally {
            System.setOut(console);
            server.stop();
        }
        return output.toString();
    }

    @Test
    void idsGoPastZToTwoLetters() {
        ShahidiServer server = new ShahidiServer();
        for (int i = 0; i < 26; i++) {
            server.getNextID();
        }
        assertEquals("AA", server.getNextID());
        assertEquals("AB", server.getNextID());
    }

    @Test
    void stoppedServerGivesNoAnswer() throws IOException {
        ShahidiServer server = new ShahidiServer();
        server.run();
        try {
            assertEquals("Hello, internet", SimpleClient.makeRequest(HOST, new Request("ping")));
        } finally {
            server.stop();
        }
        // A refused connection surfaces as an IOException from makeRequest.
        assertThrows(IOException.class, () -> SimpleClient.makeRequest(HOST, new Request("ping")));
    }
}
