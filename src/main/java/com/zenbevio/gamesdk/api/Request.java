package com.zenbevio.gamesdk.api;

/**
 * One POST to the game server: the endpoint and the JSON body.
 */
public final class Request {
    public final String endpoint;
    public final String body;

    public Request(String endpoint, String body) {
        this.endpoint = endpoint;
        this.body = body;
    }
}
