// Stand-in for the HTTP server/client kit's SimpleClient, which no registry serves: posts a
// request to SimpleServer and returns its reply.
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

public class SimpleClient {
    /** Throws an IOException with the reply as its message when the server answers with an error. */
    public static String makeRequest(String host, Request request) throws IOException {
        String body = "";
        for (Iterator<String> names = request.getParamNames(); names.hasNext(); ) {
            String name = names.next();
            body += (body.isEmpty() ? "" : "&") + URLEncoder.encode(name, StandardCharsets.UTF_8)
                    + "=" + URLEncoder.encode(request.getParam(name), StandardCharsets.UTF_8);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(host + request.getCommand()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!ok) throw new IOException(reply);
            return reply;
        }
    }
}
