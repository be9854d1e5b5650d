/*
 * Serializes one event into a JSON object whose keys keep insertion order: the event name first,
 * then every entry of BaseEvent.defaults(), then value. eventName() and both map keys are decoded
 * through XorDecoder on every call.
 */
package com.zenbevio.gamesdk.payloads;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import com.zenbevio.gamesdk.reporting.BaseEvent;
import com.zenbevio.gamesdk.util.XorDecoder;

/**
 * Event with one value on top of the common {@link BaseEvent} fields.
 */
public final class SoloTpRequest extends BaseEvent {
    public final String value;

    public SoloTpRequest(String value) {
        this.value = value;
    }

    @Override
    public final String eventName() {
        return XorDecoder.xorDecode(new byte[]{}, new byte[]{});
    }

    @Override
    public final String toJson() {
        Map map = new LinkedHashMap();
        map.put(XorDecoder.xorDecode(new byte[]{}, new byte[]{}), eventName());
        // In a LinkedHashMap a repeated key overwrites the value but keeps its first position. So
        // a default that shares the name's key replaces the name, and the value put last replaces
        // any default sharing its key.
        map.putAll(BaseEvent.defaults());
        map.put(XorDecoder.xorDecode(new byte[]{}, new byte[]{}), value);
        return new JSONObject(map).toString();
    }
}
