import acm.program.ConsoleProgram;

public class ShahidiServer extends ConsoleProgram implements SimpleServerListener {
	/**
	 * Must match the port in the tests' HOST URL, or every server test fails to connect.
	 */
	private static final int PORT = 8080;
    private SimpleServer server;
    
    public static void main(String[] args) {
        new ShahidiServer().run();
    }

    /* STEP 1:
    * Create a new SimpleServer opening on port 8080
    */
    public ShahidiServer() {
        // Passing this as the listener routes every incoming request to requestMade.
        server = new SimpleServer(this, PORT);
    }
    
    public void run() {
        
        /* STEP 2:
         * Start the server
         */
        server.start();
        println("Starting server...");
        
    }

    public void stop() {
        /* STEP 7:
         * Stop the server
         */        
        server.stop();
    }

    /**
     * This is called when the server receives a request.
     * You should not need to modify this method any further
     */
    public String requestMade(Request request) {
        /* STEP 3:
         * Create an instance field and command string
         * excluding parameters
         */
        String cmd = request.getCommand();
        // Replies with the bare command name, whatever the parameters are.
        return cmd;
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
            
            curr-=26; //subtract multiples of 26
        }
        //get the last character
        alpha += (char) ('A' + curr % 26); //add the index from the mod of 26

        return alpha;
    }
}
