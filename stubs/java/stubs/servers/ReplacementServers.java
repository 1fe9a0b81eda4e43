// Replacement for the outside servers (sales service, notification API, merchant preference server) for local runs and tests; starts all three on 127.0.0.1.
package stubs.servers;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The three replacement servers in this process, on daemon threads, sharing one {@link Store}.
 * Payments are never approved here: a test marks one paid with
 * {@code ReplacementServers.start().store().payments.put(externalReference, "approved")}.
 */
public final class ReplacementServers {

    public static final String HOST = "127.0.0.1";
    public static final int SALES_PORT = 8091, NOTIFICATION_PORT = 8092, MERCHANT_PORT = 8093;
    /** Settings ServiceBaseUrl, CDPNotificationApi, MPMerchantServerBaseURL and MPCreatePreferenceURI. */
    public static final String SERVICE_BASE_URL = "http://" + HOST + ":" + SALES_PORT + "/",
            NOTIFICATION_API_URL = "http://" + HOST + ":" + NOTIFICATION_PORT + "/",
            MERCHANT_BASE_URL = "http://" + HOST + ":" + MERCHANT_PORT + "/",
            CREATE_PREFERENCE_URI = "checkout/preferences";

    private static ReplacementServers running;

    private final Store store = new Store();
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<ExecutorService> executors = new ArrayList<>();

    private ReplacementServers() {
    }

    /** Starts the three servers, or returns the ones already running in this process. */
    public static synchronized ReplacementServers start() {
        if (running != null) return running;
        ReplacementServers r = new ReplacementServers();
        RuntimeException[] failure = new RuntimeException[1];
        // Started from a daemon thread, so the servers' dispatcher threads are daemons too.
        Thread starter = new Thread(() -> {
            try {
                r.open(SALES_PORT, new SalesService(r.store, NOTIFICATION_API_URL));
                r.open(NOTIFICATION_PORT, new SideServers.Notifications(r.store, NOTIFICATION_API_URL));
                r.open(MERCHANT_PORT, new SideServers.Merchant(r.store, MERCHANT_BASE_URL, CREATE_PREFERENCE_URI));
            } catch (Exception e) {
                failure[0] = new IllegalStateException("replacement servers could not start", e);
            }
        }, "replacement-servers-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            r.stop();
            throw failure[0];
        }
        running = r;
        return r;
    }

    private void open(int port, HttpHandler handler) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "replacement-server-" + port);
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", handler);
        server.setExecutor(executor);
        server.start();
        servers.add(server);
        executors.add(executor);
    }

    /** Stops the servers; the next start() begins with a fresh store. */
    public void stop() {
        synchronized (ReplacementServers.class) {
            servers.forEach(s -> s.stop(0));
            executors.forEach(ExecutorService::shutdownNow);
            servers.clear();
            executors.clear();
            if (running == this) running = null;
        }
    }

    /** The servers' state: payments (external reference to status) and the sales switch (appStatus). */
    public Store store() {
        return store;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Replacement servers on " + HOST + ": ServiceBaseUrl=" + SERVICE_BASE_URL + " CDPNotificationApi=" + NOTIFICATION_API_URL
                + " MPMerchantServerBaseURL=" + MERCHANT_BASE_URL + " MPCreatePreferenceURI=" + CREATE_PREFERENCE_URI);
        new CountDownLatch(1).await();
    }
}
