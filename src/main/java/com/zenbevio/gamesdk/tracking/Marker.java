/*
 * Member-less marker interface, implemented by Keys.
 */
package com.zenbevio.gamesdk.tracking;

public interface Marker {}
