/*
 * Hands out an ILogger for whatever object is passed as its owner.
 */
package com.sylelix.epodroznik.navigation.log;

public interface ILoggerFactory {

    ILogger getClassLogger(Object owner);
}
