/*
 * Told the stick the user is late for; the engine shows a notice.
 */
package com.sylelix.epodroznik.navigation;

import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;

public interface ITimeAccuracyGuardListener {

    void onLateForStickDetected(PStickRoute stick);
}
