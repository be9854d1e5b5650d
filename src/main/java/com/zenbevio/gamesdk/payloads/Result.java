package com.zenbevio.gamesdk.payloads;

/**
 * Outcome of a post: whether the server took it, and its answer or the error.
 */
public final class Result {
    public final boolean success;
    public final String body;

    public Result(boolean success, String body) {
        this.success = success;
        this.body = body;
    }
}
