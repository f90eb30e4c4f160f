/*
 * Swaps in another Resources object while keeping every other behaviour of the wrapped context, so
 * getResources returns the held object instead of the base context's.
 * ViewUtils.getContextForLocale builds one of these to serve resources for a chosen locale.
 */
package com.sylelix.epodroznik.android.common;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

class ResourcesOverrideContext extends ContextWrapper {
    final Resources resources;

    ResourcesOverrideContext(Context base, Resources resources) {
        super(base);
        this.resources = resources;
    }

    @Override
    public Resources getResources() {
        return resources;
    }
}
