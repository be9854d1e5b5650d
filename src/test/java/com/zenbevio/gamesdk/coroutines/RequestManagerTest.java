/*
 * Tests RequestManager's fire-and-forget submit, its suspending send, and runWithRetries against
 * the test server. The server's failNext counter sets how many of the coming requests fail, and
 * each failure uses it up. Suspending Kotlin functions are called from Java by running them inside
 * runBlocking and passing its continuation through. setUp clears the recorded bodies and failNext,
 * so every test starts with a server that answers successfully.
 */
package com.zenbevio.gamesdk.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenbevio.gamesdk.TestServer;
import com.zenbevio.gamesdk.api.Request;
import com.zenbevio.gamesdk.payloads.Result;
import com.zenbevio.gamesdk.reporting.BaseEvent;

import java.io.UncheckedIOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        server.bodies.clear();
        server.failNext.set(0);
    }

    /**
     * Counts how often its JSON is built, and throws when it has none, so a test can see how many
     * attempts a send made.
     */
    private static final class Event extends BaseEvent {
        final String json;
        final AtomicInteger built = new AtomicInteger();

        Event(String json) {
            this.json = json;
        }

        @Override
        public String toJson() {
            // Counted before the null check, so failed builds are counted too.
            built.incrementAndGet();
            if (json == null) {
                throw new IllegalStateException("no json");
            }
            return json;
        }

        @Override
        public String eventName() {
            return "test";
        }
    }

    /**
     * The raw cast lets a Java lambda satisfy runBlocking's generic signature; the call blocks
     * until the coroutine returns.
     */
    private static Object run(Function2<Object, Object, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) block);
    }

    private static Result send(BaseEvent event) throws InterruptedException {
        return (Result) run((scope, continuation) -> RequestManager.sendSuspend(event, (ContinuationImpl) continuation));
    }

    private Object retry(int retries, long delayMillis) throws InterruptedException {
        // Every attempt posts the fixed body {"n":1} to the server's endpoint.
        SourceResultCoroutine block = new SourceResultCoroutine(new Request(server.endpoint(), "{\"n\":1}"), null);
        return run((scope, continuation) -> RequestManager.instance.runWithRetries(retries, delayMillis, block, (ContinuationImpl) continuation));
    }

    @Test
    public void submitDeliversTheEventJson() throws Exception {
        RequestManager.submit(new Event("{\"event\":\"submit\"}"));
        TestServer.await(() -> server.bodies.contains("{\"event\":\"submit\"}"));
    }

    @Test
    public void sendGetsTheResultAfterARetry() throws Exception {
        // The first attempt fails and the retry succeeds. Only the successful body is recorded, so
        // bodies holds one entry.
        server.failNext.set(1);
        Result result = send(new Event("{\"event\":\"send\"}"));
        assertTrue(result.success);
        assertEquals("{\"ok\":true}", result.body);
        assertEquals(1, server.bodies.size());
    }

    @Test
    public void sendGivesAFailureWhenTheServerKeepsFailing() throws Exception {
        // MAX_VALUE makes every attempt fail, so the failure text must carry the server's HTTP 503
        // status.
        server.failNext.set(Integer.MAX_VALUE);
        Result result = send(new Event("{}"));
        assertFalse(result.success);
        assertTrue(result.body, result.body.contains("HTTP 503"));
    }

    @Test
    public void sendRetriesAnEventThatCannotBeBuiltThenReportsIt() throws Exception {
        Event event = new Event(null);
        Result result = send(event);
        assertFalse(result.success);
        assertEquals("java.lang.IllegalStateException: no json", result.body);
        // The first build plus one build per retry, so with MAX_RETRIES equal to 3 the event would
        // be built 4 times.
        assertEquals(1 + RetryDelayCoroutine.MAX_RETRIES, event.built.get());
    }

    @Test
    public void runWithRetriesRules() throws Exception {
        assertTrue(((Result) retry(0, 0)).success);
        // Two failures followed by a success within three allowed attempts. The body count is 2
        // because the earlier retry(0, 0) success is recorded as well.
        server.failNext.set(2);
        assertTrue(((Result) retry(3, 10)).success);
        assertEquals(2, server.bodies.size());

        // With zero retries the failure surfaces as an IllegalArgumentException that wraps the
        // UncheckedIOException.
        server.failNext.set(1);
        try {
            retry(0, 0);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getCause() instanceof UncheckedIOException);
        }
        // Three failing attempts with a 100 ms delay must take at least 300 ms, rethrow the
        // UncheckedIOException and use up every queued failure.
        server.failNext.set(3);
        long start = System.currentTimeMillis();
        try {
            retry(3, 100);
            fail();
        } catch (UncheckedIOException e) {
            assertTrue(System.currentTimeMillis() - start >= 300);
            assertEquals(0, server.failNext.get());
        }
    }
}
