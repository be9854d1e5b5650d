/*
 * Builds a failed Result whose body carries the error message in place of a server answer.
 */
package com.zenbevio.gamesdk.payloads;

public final class ResultFactory {
    public static Result failure(String message) {
        return new Result(false, message);
    }
}
