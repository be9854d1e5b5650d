/*
 * Coroutine context element registered under CoroutineExceptionHandler.Key. Adding it to a
 * coroutine context makes the coroutine machinery pass each uncaught exception, with its context,
 * to the given two-argument block.
 */
package com.zenbevio.gamesdk.errors;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Coroutine exception handler that hands each uncaught error to the given block.
 */
public final class ExceptionContext extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    private final Function2 handler;

    public ExceptionContext(Function2 handler) {
        super(CoroutineExceptionHandler.Key);
        this.handler = handler;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        handler.invoke(context, exception);
    }
}
