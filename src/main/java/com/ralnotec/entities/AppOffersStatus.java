/*
 * Holds one flag saying whether static offers are enabled, read and written through a getter and
 * setter, and Serializable as a whole.
 */
package com.ralnotec.entities;

import java.io.Serializable;

public class AppOffersStatus implements Serializable {
    private boolean StaticOffersEnabled;

    public boolean isStaticOffersEnabled() {
        return StaticOffersEnabled;
    }

    public void setStaticOffersEnabled(boolean staticOffersEnabled) {
        StaticOffersEnabled = staticOffersEnabled;
    }
}
