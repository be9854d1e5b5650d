/*
 * Suspend function body that performs one blocking HTTP POST of a Request's JSON body with
 * HttpURLConnection and returns a successful Result holding the response text. It never suspends,
 * so it occupies the calling thread until the response has been read. A status outside 200 to 299,
 * or any I/O error, is thrown as UncheckedIOException instead of being returned as a Result.
 */
package com.zenbevio.gamesdk.coroutines;

import com.zenbevio.gamesdk.api.Request;
import com.zenbevio.gamesdk.payloads.Result;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Performs one Request and returns the server's Result; throws when the post fails, so that
 * runWithRetries tries again.
 */
public final class SourceResultCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final Request request;

    public SourceResultCoroutine(Request request, Continuation completion) {
        super(1, completion);
        this.request = request;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new SourceResultCoroutine(this.request, completion);
    }

    @Override
    public final Object invoke(Object completion) {
        return ((SourceResultCoroutine) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A resume that carried a failure is rethrown here, before any network work starts.
        ResultKt.throwOnFailure(obj);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(this.request.endpoint).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                // Marks the connection for output so that getOutputStream below can write the
                // request body.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(this.request.body.getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode sends the request and reads the status line. For example, 200 or
                // 204 passes, while 404 throws "HTTP 404".
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code);
                }
                // The response body is always decoded as UTF-8, regardless of any charset the
                // server declares.
                return new Result(true, new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                // disconnect runs on the success path and on every exception path alike.
                connection.disconnect();
            }
        } catch (IOException e) {
            // invokeSuspend cannot declare IOException, so the error is wrapped. Callers see the
            // UncheckedIOException, with the IOException as its cause.
            throw new UncheckedIOException(e);
        }
    }
}
