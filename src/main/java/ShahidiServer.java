import acm.program.ConsoleProgram;

import java.util.ArrayList;
import java.util.HashMap;

public class ShahidiServer extends ConsoleProgram implements SimpleServerListener {
	/**
	 * Must match the port in the tests' HOST URL, or every server test fails to connect.
	 */
	private static final int PORT = 8080;
    private SimpleServer server;
    private HashMap<String, Event> events = new HashMap<String, Event>(); //events by ID
    
    public static void main(String[] args) {
        new ShahidiServer().run();
    }

    /*
    * Create a new SimpleServer opening on port 8080
    */
    public ShahidiServer() {
        // Passing this as the listener routes every incoming request to requestMade.
        server = new SimpleServer(this, PORT);
    }
    
    public void run() {
        
        /*
         * Start the server
         */
        server.start();
        println("Starting server...");
        
    }

    public void stop() {
        /*
         * Stop the server
         */        
        server.stop();
    }

    /**
     * This is called when the server receives a request.
     * You should not need to modify this method any further
     */
    public String requestMade(Request request) {
        /*
         * Create an instance field and command string
         * excluding parameters
         */
        String cmd = request.getCommand();
        // Any command not answered below, or an eventID not held, gets a reply starting with "Error".
        if (cmd.equals("ping")) {
            return "Hello, internet";
        } else if (cmd.equals("distanceBetween")) {
            Coordinate coord1 = new Coordinate(request.getParam("coord1"));
            return "" + coord1.distanceTo(new Coordinate(request.getParam("coord2")));
        } else if (cmd.equals("addEvent")) {
            String image = request.getParam("image");
            String id = getNextID();
            events.put(id, new Event(request.getParam("description"),
                    new Coordinate(request.getParam("coordinates")), image == null ? "" : image));
            return id;
        } else if (cmd.equals("nearbyEvents")) {
            Coordinate center = new Coordinate(request.getParam("coordinates"));
            double radius = Double.parseDouble(request.getParam("radius"));
            ArrayList<String> nearby = new ArrayList<String>();
            for (String id : events.keySet()) {
                if (center.distanceTo(events.get(id).getCoordinate()) <= radius) {
                    nearby.add(id);
                }
            }
            return nearby.toString();
        } else if (cmd.equals("deleteEvent") || cmd.equals("getImage")
                || cmd.equals("getCoordinates") || cmd.equals("getDescription")) {
            String id = request.getParam("eventID");
            Event event = events.get(id);
            if (event == null) {
                return "Error: no event with ID " + id;
            } else if (cmd.equals("deleteEvent")) {
                events.remove(id);
                return "success";
            } else if (cmd.equals("getImage")) {
                return event.getImage();
            } else if (cmd.equals("getCoordinates")) {
                return event.getCoordinate().toString();
            }
            return event.getDescription();
        }
        return "Error: unknown command " + cmd;
    }

    /* Returns a unique ID based off of the current number of events made
     */
    private int numIDs = 0;  //number of IDs assigned so far
    /**
     * IDs run "A".."Z" for the first 26 calls, then "AA" (26), "AB" (27). Each call advances the
     * counter, so an ID is never handed out twice.
     */
    public String getNextID() {
        
        // Post-increment: the first call works on 0 and yields "A".
        int curr = numIDs++; //store the number so we can modify it
        String alpha = ""; //where the earlier letters will be stored
        
        //Add appropriate letters to the alpha string
        while (curr >= 26){
            char next = (char) ('A' + (curr/26) - 1);
            alpha += next; //add the next letter to alpha
            
            curr %= 26; //subtract multiples of 26
        }
        //get the last character
        alpha += (char) ('A' + curr % 26); //add the index from the mod of 26

        return alpha;
    }
}
