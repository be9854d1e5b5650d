package com.zenbevio.gamesdk.tracking;

import unnamed.yk;

public final class KeyedValue {
    public final String key;
    public final yk value;

    public KeyedValue(String key, yk value) {
        this.key = key;
        this.value = value;
    }
}
