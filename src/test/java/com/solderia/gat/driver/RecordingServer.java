/*
 * Test HTTP server: start runs a MockWebServer with this class as its dispatcher and points the
 * app at its port. dispatch records each request and returns the answer set for its method and
 * path, and find lets a test look requests up afterwards.
 */
package com.solderia.gat.driver;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A MockWebServer that the app is pointed at: it answers each "METHOD /path" as set (else 200 with
 * {}), and records every request.
 */
public final class RecordingServer extends Dispatcher {
    public static final String API = "/api/driver/v1";

    private final MockWebServer server = new MockWebServer();
    /**
     * Thread-safe collections, since dispatch runs on the server's threads while the test reads
     * and writes them.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    public RecordingServer start() throws IOException {
        // The dispatcher is set before play so that no request reaches the server's default one;
        // the port is known only after play.
        server.setDispatcher(this);
        server.play();
        TestSupport.pointAppAt("http://localhost:" + server.getPort());
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public RecordingServer answer(String request, int code, String body) {
        // A second answer for the same key replaces the first.
        answers.put(request, new MockResponse().setResponseCode(code).setBody(body));
        return this;
    }

    /**
     * The first request made as "METHOD /path", or null.
     */
    public RecordedRequest find(String request) {
        for (RecordedRequest recorded : requests) {
            // getPath includes any query string, so the key must include it too.
            if (request.equals(recorded.getMethod() + " " + recorded.getPath())) return recorded;
        }
        return null;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        MockResponse answer = answers.get(request.getMethod() + " " + request.getPath());
        return answer != null ? answer : new MockResponse().setBody("{}");
    }
}
