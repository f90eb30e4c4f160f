/*
 * Logging contract with one method, debug, which takes a single message string.
 */
package com.sylelix.epodroznik.navigation.log;

public interface ILogger {

    void debug(String message);
}
