package com.lorlezo.remote.core;

import com.lorlezo.remote.connection.RemoteConnection.ConnectionState;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide map from a TV key to its connection state.
 */
public class ConnectionStates implements Serializable {

    // Single instance, lazily created with double-checked locking.
    private volatile static ConnectionStates instance;

    // Stores all states of a connections
    private Map<String, ConnectionState> states = new HashMap<>();

    private ConnectionStates() {

        // In order to prevent someone from simply calling the
        // constructor instead of using the getInstance method, we add
        // a check for the existence of an instance in the private
        // constructor:
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }

    }

    // Note the lazy-assignment. This will guarantee that the singular
    // object ConnectionStates is not created before it is needed.
    public static ConnectionStates getInstance() {

        // This field needs to be declared volatile to prevent
        // cache inconsistencies and compiler optimizations for
        // multithreaded access:
        if (instance == null) {
            synchronized (ConnectionStates.class) {
                // Double check
                if (instance == null) {
                    instance = new ConnectionStates();
                }
            }
        }

        return instance;
    }

    /**
     * Returns state of the the specific connection 
     * 
     * @param tvMacAddress Connection key
     * @return The connection state, or DISCONNECTED if none is stored
     */
    public ConnectionState getState(String tvMacAddress) {
        ConnectionState state = states.get(tvMacAddress);
        if (state == null) {
            state = ConnectionState.DISCONNECTED;
        }
        return state;
    }

    /**
     * Sets the state of the specific connection
     * 
     * @param tvMacAddress Connection key
     * @param state The connection state to set
     */
    public void setState(String tvMacAddress, ConnectionState state) {
        states.put(tvMacAddress, state);
    }

}
