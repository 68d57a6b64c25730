/*
 * Runs a loopback JDK HttpServer whose handler sends each request through the ODC tree and the
 * filter manager. route fills a URIMatcher with every uri node under cell, application and web
 * module while holding the tree's lock, which CpuUpdater also takes. forward finds the serverUrl
 * of the server the target descriptor names among the web module's clusters, then resends method,
 * body and headers with HttpClient, leaving out the names in notForwarded. reply writes the
 * status, the kept headers and the body. One daemon pool runs both the server's handlers and the
 * client.
 */
package host;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ws.util.uri.URIMatcher;
import com.ibm.wsspi.dwlm.client.TargetDescriptor;
import com.ibm.wsspi.http.channel.HttpConstants;
import com.ibm.wsspi.http.channel.HttpRequestMessage;
import com.ibm.wsspi.http.channel.HttpResponseMessage;
import com.ibm.wsspi.http.channel.values.StatusCodes;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCNode;
import com.ibm.wsspi.odc.ODCTree;
import com.ibm.wsspi.proxy.filter.FilterManagerService;
import com.ibm.wsspi.proxy.filter.FilterPointName;
import com.ibm.wsspi.proxy.filter.ProtocolName;
import com.ibm.wsspi.proxy.filter.http.HttpFilterStatusCode;
import com.ibm.wsspi.proxy.filter.http.HttpProxyServiceContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The host's HTTP front on a localhost port. A request is routed to the uri node of the web
 * module whose pattern matches its path (none: 404), set on the context as "map.uri", and runs the
 * HTTP request filters, which may hold it until resumed. A request the filters answered with a
 * status, or marked unavailable ("wsmm.flag"), or given no target, gets that status (503 for the
 * latter two); otherwise it is forwarded to the URL (serverUrl) of the server the target
 * descriptor names. The back-end's response, or the host's own, runs the response filters and
 * goes back to the client.
 */
public class HttpFront {
    private static final TraceComponent tc = Tr.register(HttpFront.class, "HOST");
    private static final Set<String> notForwarded = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
    static {
        notForwarded.addAll(java.util.Arrays.asList("connection", "content-length", "expect", "host",
                "upgrade", "transfer-encoding", "keep-alive", "date"));
    }

    private final FilterManagerService fms;
    private final ODCTree tree;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpFront");
        t.setDaemon(true);
        return t;
    });
    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5))
            .version(HttpClient.Version.HTTP_1_1).executor(pool).build();

    public HttpFront(FilterManagerService fms, ODCTree tree, int port) throws IOException {
        this.fms = fms;
        this.tree = tree;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 100);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
        Tr.info(tc, "HTTP front listening on http://127.0.0.1:" + getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            URI u = ex.getRequestURI();
            String path = u.getRawPath();
            ODCNode uriNode = route(path);
            if (uriNode == null) {
                reply(ex, 404, null, ("No web module serves " + path + "\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String url = "http://" + ex.getRequestHeaders().getFirst("Host") + u.toString();
            HttpProxyServiceContext ctx = new HttpProxyServiceContext(new HttpRequestMessage(url, path, u.getRawQuery()));
            ctx.setAttribute("map.uri", uriNode);
            StatusCodes rc = fms.runFilters(ProtocolName.HTTP, FilterPointName.REQUEST_RECEIVED, ctx);
            int status = 0;
            if (rc != HttpFilterStatusCode.STATUS_FILTER_SUCCESS)
                status = rc.getIntCode();
            else if (HttpConstants.STATUS_UNAVAILABLE.equals(ctx.getAttribute("wsmm.flag")) || ctx.getTargetDescriptor() == null)
                status = 503;
            if (status != 0) {
                ctx.setResponse(new HttpResponseMessage(status, null), false);
                fms.runFilters(ProtocolName.HTTP, FilterPointName.RESPONSE, ctx);
                reply(ex, status, null, (rc.getIntCode() == 0 ? "503 Service Unavailable" : rc.toString()).concat("\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
            HttpResponse<byte[]> resp;
            try {
                resp = forward(ex, uriNode, ctx.getTargetDescriptor(), u, body);
            } catch (Exception e) {
                Tr.warning(tc, "Forwarding " + path + " to " + ctx.getTargetDescriptor() + " failed: " + e);
                ctx.setResponse(new HttpResponseMessage(502, null), false);
                fms.runFilters(ProtocolName.HTTP, FilterPointName.RESPONSE, ctx);
                reply(ex, 502, null, ("502 Bad Gateway: " + e + "\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
            ctx.setResponse(new HttpResponseMessage(resp.statusCode(), resp.headers().map().keySet()), true);
            fms.runFilters(ProtocolName.HTTP, FilterPointName.RESPONSE, ctx);
            reply(ex, resp.statusCode(), resp.headers().map(), resp.body());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            reply(ex, 500, null, new byte[0]);
        } catch (RuntimeException | IOException e) {
            Tr.error(tc, "HTTP front failed on " + ex.getRequestURI() + ": " + e);
            reply(ex, 500, null, new byte[0]);
        } finally {
            ex.close();
        }
    }

    /** @return the uri node whose pattern best matches the path, or null */
    private ODCNode route(String path) {
        synchronized (tree) {
            try {
                ODCHelper odc = ODCHelper.getInstance();
                URIMatcher m = new URIMatcher("routes");
                ODCNode[] cells = tree.getRoot().getNodes(odc.cell);
                for (ODCNode cell : cells)
                    for (ODCNode app : cell.getChildren(odc.application))
                        for (ODCNode wm : app.getChildren(odc.webModule))
                            for (ODCNode uri : wm.getChildren(odc.uri))
                                m.put(uri.getName(), uri);
                return (ODCNode) m.match(path);
            } catch (Exception e) {
                Tr.error(tc, "Routing " + path + " failed: " + e);
                return null;
            }
        }
    }

    private HttpResponse<byte[]> forward(HttpExchange ex, ODCNode uriNode, TargetDescriptor td, URI u, byte[] body)
            throws Exception {
        String base = null;
        synchronized (tree) {
            ODCHelper odc = ODCHelper.getInstance();
            ODCNode wm = uriNode.getNode(odc.webModule);
            for (ODCNode cluster : wm.getNodes(odc.cluster))
                for (ODCNode s : cluster.getNodes(odc.server))
                    if (s.getName().equals(td.getServerName()) && base == null)
                        base = (String) s.getProperty(odc.serverUrl);
        }
        if (base == null)
            throw new IOException("no serverUrl for server " + td.getServerName());
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + u.toString()))
                .timeout(Duration.ofSeconds(120))
                .method(ex.getRequestMethod(), HttpRequest.BodyPublishers.ofByteArray(body));
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
            if (!notForwarded.contains(h.getKey()))
                for (String v : h.getValue())
                    b.header(h.getKey(), v);
        return client.send(b.build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    private static void reply(HttpExchange ex, int status, Map<String, List<String>> headers, byte[] body) {
        try {
            if (headers != null)
                for (Map.Entry<String, List<String>> h : headers.entrySet())
                    if (!notForwarded.contains(h.getKey()) && !h.getKey().startsWith(":"))
                        ex.getResponseHeaders().put(h.getKey(), h.getValue());
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        } catch (IOException e) {
            // the client went away
        }
    }
}
