/*
 * Serializable route of one connection, identified by id.
 */
package com.sylelix.epodroznik.navigation.datamodel;

import java.io.Serializable;
import java.util.List;

/**
 * Route of one connection, stick by stick.
 */
public class PConnectionRoute implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private List<PStickRoute> sticks;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<PStickRoute> getSticks() {
        return sticks;
    }

    public void setSticks(List<PStickRoute> sticks) {
        this.sticks = sticks;
    }

    /**
     * Needs at least one stick: an empty list throws IndexOutOfBoundsException, a null one
     * NullPointerException. Example: sticks A to B and B to C give A - C.
     */
    public String getRelationCaption() {
        return sticks.get(0).getSourceCaption() + " - " + sticks.get(sticks.size() - 1).getTargetCaption();
    }
}
