// Stand-in for Create's registry of values by key.
package com.simibubi.create.api.registry;

import java.util.HashMap;
import java.util.Map;

public final class SimpleRegistry<K, V> {

    private final Map<K, V> registrations = new HashMap<>();

    public void register(K key, V value) {
        registrations.put(key, value);
    }

    public V get(K key) {
        return registrations.get(key);
    }
}
