package com.sylelix.epodroznik.navigation.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener list that may be iterated while another thread, or a listener itself, changes it.
 */
public class PListenerRegistry<T> {

    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void addListener(T listener) {
        // Duplicates are ignored, so each listener is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    public List<T> getListeners() {
        // The live list; being copy-on-write, each iteration walks a snapshot.
        return listeners;
    }
}
