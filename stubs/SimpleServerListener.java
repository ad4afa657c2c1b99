// Stand-in for the HTTP server/client kit's SimpleServerListener, which no registry serves:
// what SimpleServer hands each request to.
public interface SimpleServerListener {
    String requestMade(Request request);
}
