/*
 * Started with the shared navigation context and stopped with the engine.
 */
package com.sylelix.epodroznik.navigation;

import com.sylelix.epodroznik.navigation.impl.fsm.PNavigationContext;

public interface ITimeAccuracyGuard {

    void start(PNavigationContext navigationContext);

    void stop();
}
