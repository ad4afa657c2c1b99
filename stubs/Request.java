// Stand-in for the HTTP server/client kit's Request, which no registry serves: a command with
// named parameters, kept in the order they were added.
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final String command;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public Request(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public String getParam(String name) {
        return params.get(name);
    }

    public Iterator<String> getParamNames() {
        return params.keySet().iterator();
    }
}
