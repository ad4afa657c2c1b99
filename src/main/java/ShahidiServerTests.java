import acm.graphics.GImage;
import acm.program.ConsoleProgram;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ShahidiServerTests extends ConsoleProgram {
    public static void main(String[] args) {
        new ShahidiServerTests().run();
    }

    public ShahidiServerTests() {
		// The null at index 1 gives event B no image. The getImage test on B relies on this and
		// expects an empty reply.
		this.images = new String [] {"zoo.jpg", null, "tigerbeach.jpg", "monkey.jpg", "llama.jpg", "rain.jpg"};
	}
	// make sure to update if you change the server port
	private static final String HOST = "http://localhost:8080/";
    // directory containing images (on your computer).
    // Change me if you want, as long as you end with a slash.
    private final String IMAGE_DIR = "images/";
    
    private int passedTests = 0; // number of tests passed
    private int totalTests = 0; // number of tests run
    
    /** locations of each test event in format "latitude, longitude" */
    private final String[] locations = {"37.42, -122.16", // Stanford
    		"0, 0", // Off the coast of Ghana 
            "37.77, -122.42", // San Fransisco
            "34.05, -118.24", // Los Angeles
            "38.90, -77.04", // Washington DC
            "1.29, 36.82"}; // Nairobi, Kenya        
    /** descriptions of each test location */
    private final String[] descriptions =     {"Breakout from SF Zoo!",
    		"null",
    		"A tiger on the beach",
    		"A monkey's selfie",
    		"A llama on the road",
    		"rain"};
    /**
     * Parallel to locations and descriptions: index i describes the event added with ID 'A' + i.
     */
    private final String[] images; /** images are found, by default, in /images folder of
             this project (null if the event has no image).
             If you would like, you can download them to another location
             and change IMAGE_DIR to reflect this*/
    
    /** <p>Run the tests for the Shahidi server.
     *  These tests are almost, but not quite, exhaustive. 
     *  More thorough testing is encouraged.</p>
     *  
     *  <p>Before running, make sure server is up and running.
     *  Use a freshly booted server for best results.</p>
     */
    @Override
    public void run() {
    	welcomeMessage();
    	
    	// order of tests matters. Don't run in alphabetical order.
    	coordTests();
    	pingTests();
    	distanceTests();
    	// The expected IDs assume a freshly started server, whose first event gets "A". Delete,
    	// get and nearby tests then refer to these IDs, so this must run before them.
    	addEventTests();
    	deleteEventTests();
    	getTests();
    	nearbyEventTests();
    	invalidCommandsTests();
    	println("Passed: " + passedTests + "/" + totalTests);
    }
    
    /**
     * Send a welcome message and remind the user to ensure
     * the server has been reset 
     */
    private void welcomeMessage() {
    	println("Running the Shahidi server tester");
    	println("Make sure that the server has just been restarted");
    	println("-------");
    	println("");
    }
    
    /**
     * 6 tests for the Coordinate class
     * Order matters here. We use getLatitude(), getLongitude(),
     * and toString() to test each, so make sure each of these  works 
     * first.
     */
    private void coordTests() {
    	println("=== COORDINATES ===\n");
		Coordinate stanford = new Coordinate(locations[0]);
		Coordinate equal = new Coordinate(locations[1]);
		localTest(stanford.getLatitude(), true, 37.42);
		localTest(stanford.getLongitude(), true, -122.16);
		localTest(equal.getLatitude(), true, equal.getLongitude());
		// Stanford and "0, 0" are far apart, so any exactly zero distance here fails.
		localTest(stanford.distanceTo(equal), false, 0);
		// Round trip: parsing toString's output and formatting it again must give the same text.
		localTest(stanford.toString(), true, new Coordinate(stanford.toString()).toString());
		// toString must reproduce the input text exactly, with no extra digits or spacing.
		localTest(stanford.toString(), true, locations[0]);

    }
    
    /**
     * 1 test for the PING command, see Requests
     */
    private void pingTests() {
    	println("=== PING ===\n");

		Request ping = new Request("ping");
		println("sending 'ping'");
		serverStringTest(ping, false, "Hello, internet");
    }
    /**
     * 2 tests for the DISTANCE command, see Requests
     */
    private void distanceTests() {
    	println("=== DISTANCE ===\n");

		Request d1 = new Request("distanceBetween");
		d1.addParam("coord1", locations[0]);
		d1.addParam("coord2", locations[2]);
		println(formatRequestString(d1));
		// Exact string match, so every printed digit of the distance must agree.
		serverStringTest(d1,	false, "45.15929428898003");
		Request d2 = new Request("distanceBetween");
		d2.addParam("coord1", locations[4]);
		d2.addParam("coord2", locations[4]);
		println(formatRequestString(d2));
		serverStringTest(d2,	false, "0.0");
    }
    
    /**
     * 7 tests for the addEvent command, see Requests
     */
    private void addEventTests() {
    	println("=== ADD ===\n");

    	for (int i = 0; i < descriptions.length; i++) {
    		Request addFull = new Request("addEvent");
    		addFull.addParam("description", descriptions[i]);
    		addFull.addParam("coordinates", locations[i]);
    		if (images[i] != null)
    			addFull.addParam("image", SimpleServer.imageToString(
        	       new GImage(IMAGE_DIR + images[i])));
    		println(formatRequestString(addFull)+ ((images[i] != null) ? images[i] : ""));
    		// Events are added in array order, so event i must get ID 'A' + i: "A" through "F".
    		serverStringTest(addFull, false, Character.toString((char) ('A' + i)));
    	}
		// test for no image
		Request addBlank = new Request("addEvent");
		addBlank.addParam("description", "blank");
		addBlank.addParam("coordinates", "0, 0");
		println(formatRequestString(addBlank));
		// Seventh add, so 'A' + 6 = "G".
		serverStringTest(addBlank,	false, Character.toString((char) ('A' + descriptions.length)));

    }
    
    /**
     * 4 tests for the deleteEvent command, see Requests
     */
    private void deleteEventTests() {
    	
		// DELETE AN IMAGELESS EVENT
		println("=== DELETE ===\n");

		Request deleteBlank = new Request("deleteEvent");
		// Targets "G", the imageless event just added.
		deleteBlank.addParam("eventID", Character.toString((char) ('A' + descriptions.length)));
		println(formatRequestString(deleteBlank));
		serverStringTest(deleteBlank,	false, "success");
		// Deleting the same ID a second time must produce an error.
		serverStringTest(deleteBlank,	true, null);
		
		// DELETE THE LAST IMAGED EVENT
		Request deleteLast = new Request("deleteEvent");
		// "F" is the Nairobi event, index 5.
		deleteLast.addParam("eventID", "F");
		println(formatRequestString(deleteLast));
		serverStringTest(deleteLast,	false, "success");
		
		// ADD A NON-BLANK EVENT AFTER DELETING LAST
		// Ensures IDs of deleted events are not reused
		Request reAddLast = new Request("addEvent");
		reAddLast.addParam("description", descriptions[5]);
		reAddLast.addParam("coordinates", locations[5]);
		reAddLast.addParam("image", SimpleServer.imageToString(
    	       new GImage(IMAGE_DIR + images[5])));
		println(formatRequestString(reAddLast) + images[5]);
		// Expects "H" ('A' + 7). This shows neither "G" nor "F" is handed out again after
		// deletion.
		serverStringTest(reAddLast,	false, Character.toString((char) ('A' + descriptions.length + 1)));
    }
    
    /**
     * 7 tests for the getImage, getCoordinates and getDescription commands, see Requests
     */
    private void getTests() {
    	println("=== GET ===\n");

		// GET IMAGE FROM IMAGED EVENT
		Request g1 = new Request("getImage");
		// "E" is the llama event (index 4), so the reply must equal that image's encoding.
		g1.addParam("eventID", "E");
		println(formatRequestString(g1));
		serverStringTest(g1, false, SimpleServer.imageToString(
				new GImage(IMAGE_DIR + images[4])));
			
		// GET IMAGE FROM IMAGELESS EVENT
		Request g2 = new Request("getImage");
		// "B" was added without an image, so an empty string is expected.
		g2.addParam("eventID", "B");
		println(formatRequestString(g2));
		serverStringTest(g2, false, "");
		
		// GET IMAGE FROM NONEXISTANT EVENT
		Request g3 = new Request("getImage");
		g3.addParam("eventID", "ZZZ");
		println(formatRequestString(g3));
		serverStringTest(g3, true, null);
		
		// GET COORDINATE FROM EXISTANT EVENT
		Request g4 = new Request("getCoordinates");
		// "C" was added with locations[2], and the reply must equal that text exactly.
		g4.addParam("eventID", "C");
		println(formatRequestString(g4));
		serverStringTest(g4, false, locations[2]);
		
		// GET COORDINATE FROM NON-EXISTANT EVENT
		Request g5 = new Request("getCoordinates");
		g5.addParam("eventID", "ZZZ");
		println(formatRequestString(g5));
		serverStringTest(g5, true, null);
		
		// GET DESCRIPTION FROM EXISTANT EVENT
		Request g6 = new Request("getDescription");
		g6.addParam("eventID", "A");
		println(formatRequestString(g6));
		serverStringTest(g6, false, descriptions[0]);
		
		// GET DESCRIPTION FROM NONEXISTANT EVENT
		Request g7 = new Request("getDescription");
		g7.addParam("eventID", "ZZZ");
		println(formatRequestString(g7));
		serverStringTest(g7, true, null);
    }
    
    /**
     * 4 tests for the nearbyEvents command, see Requests
     */
    private void nearbyEventTests() {
    	println("=== NEARBY ===\n");

		// FIND events near stanford with close radius
		Request nearStanford = new Request("nearbyEvents");
		nearStanford.addParam("coordinates", locations[0]);
		nearStanford.addParam("radius", "100");
		println(formatRequestString(nearStanford));
		// San Francisco (C) is about 45 km from Stanford, within 100. Los Angeles (D) is not.
		serverListTest(nearStanford, false, stringToList("[A, C]"));
		
		// FIND events near stanford with wide radius
		Request farStanford = new Request("nearbyEvents");
		farStanford.addParam("coordinates", locations[0]);
		farStanford.addParam("radius", "1000");
		println(formatRequestString(farStanford));
		// At 1000 km Los Angeles joins. Washington, Nairobi and "0, 0" stay outside.
		serverListTest(farStanford, false, stringToList("[A, C, D]"));
		
		// FIND PRECISE events
		Request singleEvent = new Request("nearbyEvents");
		singleEvent.addParam("coordinates", locations[4]);
		singleEvent.addParam("radius", "1");
		println(formatRequestString(singleEvent));
		// Radius 1 around Washington matches only E, which was added at that exact point.
		serverListTest(singleEvent, false, stringToList("[E]"));
		
		// FIND NO EVENTS
		Request noEvent = new Request("nearbyEvents");
		noEvent.addParam("coordinates", "1.35, 103.82"); // singapore
		noEvent.addParam("radius", "0");
		println(formatRequestString(noEvent));
		// A zero radius with no event at that point must yield an empty list.
		serverListTest(noEvent, false, stringToList("[]"));
		
    }
    
    /**
     * 1 test for an invalid requests
     */
    private void invalidCommandsTests() {
		// INVALID REQUEST
		println("=== INVALID COMMANDS ===\n");

		Request bad = new Request("badCommand");
		// Only the error matters here; the expected output is never compared.
		serverStringTest(bad, true, "");
    }
    
    /**
     * Invoke a test with the HOST defined as a constant at the 
     * beginning of the program.
     * 
     * @require request name must me a valid server request
     * @param request - request being tested
     * @param expectError - true if an error is expected 
     * @param expectedSuccessOutput - the correct output if no error is expected
     */
    private void serverStringTest(Request request, boolean expectError, String expectedSuccessOutput) {
    	boolean success = runServerStringTest(request, expectError, expectedSuccessOutput);
    	totalTests++;
    	if(success) {
    		passedTests++;
    	}
    }
    
    /**
     * Invoke a test with the HOST defined as a constant at the 
     * beginning of the program.
     * 
     * @require request name must me a valid server request
     * @param request - request being tested
     * @param expectError - true if an error is expected 
     * @param expectedSuccessOutput - the correct output if no error is expected
     */
    private boolean runServerStringTest(Request request, boolean expectError, String expectedSuccessOutput) {
    	try {
    		String result = SimpleClient.makeRequest(HOST, request);
    		
    		// Any normal reply counts as a failure when an error was expected.
    		if (expectError) {
    			println("Test failed. Expected an error but didn't get one\n");
    			return false;
    		}
    		
    		// Exact, case-sensitive comparison with the expected text.
    		if (!result.equals(expectedSuccessOutput)) {
    			println("Test failed.");
    			println("Expected response: " + expectedSuccessOutput);
    			println("Actual response:  " + result + "\n");
    			return false;
    		}
    		
    		println("Test passed.\n");
    		return true;
    	} catch (IOException e) {
    		// break out condition for tests where we expect an error
    		if (expectError && e.getMessage().startsWith("Error")) {
    			println("Test passed.\n");
    			return true;
    		} else {
    			println("Test failed. Received unknown error: " + e.getMessage() + "\n");
    			return false;
    		}
    	}
    }
    
    /**
     * Invoke a test with the HOST defined as a constant at the 
     * beginning of the program.
     * 
     * @require request name must me a valid server request
     * @param request - request being tested
     * @param expectError - true if an error is expected 
     * @param expectedSuccessOutput - the list contents if no error is expected
     */
    private void serverListTest(Request request, boolean expectError, ArrayList<String> expectedSuccessOutput) {
    	boolean success = runServerListTest(request, expectError, expectedSuccessOutput);
    	totalTests++;
    	if(success) {
    		passedTests++;
    	}
    }
    
    /**
     * Execute runServerListTest.
     * see serverListTest for description
     */
    private boolean runServerListTest(Request request, boolean expectError, ArrayList<String> expectedSuccessOutput) {
    	try {
    		String result = SimpleClient.makeRequest(HOST, request);
    		if (expectError) {
    			println("Test failed. Expected an error but didn't get one\n");
    			return false;
    		}
    		
    		// Compares without regard to order, so the server may list nearby IDs in any order.
    		if (!equalContents(stringToList(result), expectedSuccessOutput)) {
    			println("Test failed.");
    			println("Expected response: " + expectedSuccessOutput);
    			println("Actual response:  " + result + "\n");
    			return false;
    		}
    		println("Test passed.\n");
    		return true;
    	} catch (IOException e) {
    		// break out condition for tests where we expect an error
    		if (expectError && e.getMessage().startsWith("Error")) {
    			println("Test passed.\n");
    			return true;
    		} else {
    			println("Test failed. Received unknown error: " + e.getMessage() + "\n");
    			return false;
    		}
    	}
    }
    
    /**
     * Execute local test
     */
    private void localTest(double testValue, boolean equals, double expectedValue) {
    	totalTests++;
    	println("Equals: " + equals);
		// Exact double comparison, with no tolerance. With equals false, the test passes only when
		// the values differ.
		if (equals && testValue == expectedValue || 
				!equals && testValue != expectedValue) {
			println("Test passed.\n");
    		passedTests++;
		} else {
			println("Test failed");
			println("Expected value: " + expectedValue);
			println("Actual value: " + testValue + "\n");
		}
    }
    
    /**
     * Execute local test 
     */
    private void localTest(Object testValue, boolean equals, Object expectedValue) {
    	totalTests++;
    	println("Equals: " + equals);
		// testValue must not be null, or equals throws.
		if (equals && testValue.equals(expectedValue) || 
				!equals && !testValue.equals(expectedValue)) {
			println("Test passed.\n");
    		passedTests++;
		} else {
			println("Test failed");
			println("Expected value: " + expectedValue);
			println("Actual value: " + testValue + "\n");
		}
    }

    /**
     * Describe a request as the line printed before sending it.
     * The image parameter is left out.
     * 
     * @param re - the request to describe
     * @return - the description of the request
     */
    private String formatRequestString(Request re) {
		String result = "sending '" + re.getCommand() + "'";
		Iterator<String> params = re.getParamNames();
		
		if (params.hasNext()) {
			result += " with ";
			while (params.hasNext()) {
				String paramName = params.next();
				if (paramName != "image")
					result += paramName + "=" +
						re.getParam(paramName) + ", ";
			}
			return result;
		}
		return result;
    }
    
    private ArrayList<String> stringToList (String input) {
    	ArrayList<String> result = new ArrayList<String>();
    	// Both the server reply and the expected text pass through this, so they are split the
    	// same way.
    	for (String elem : input.substring(1, input.length() - 1).split(", ")) {
    		result.add(elem);
    	}
    	return result;

    }
    
    /**
     * Checks mutual containment plus equal size. Repeat counts are not compared: [A, A, B] matches
     * [A, B, B].
     */
    private boolean equalContents(ArrayList<String> first, ArrayList<String> second) {
    	for (String elem : first) {
    		if (!second.contains(elem)) {
    			return false;
    		}
    	}
    	
    	for (String elem : second) {
    		if (!first.contains(elem)) 
    			return false;
    	}
    	
    	return first.size() == second.size();
    	
    }

}
