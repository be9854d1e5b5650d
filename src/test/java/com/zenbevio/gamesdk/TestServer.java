package com.zenbevio.gamesdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/**
 * The one stand-in game server of the test run; the SDK's endpoint setting points at it.
 */
public final class TestServer {
    private static GameServer server;

    public static synchronized GameServer get() throws IOException {
        if (server == null) {
            server = new GameServer();
            System.setProperty("gamesdk.endpoint", server.endpoint());
        }
        return server;
    }

    // Runs the main looper until the condition holds, for ten seconds at the most.
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
