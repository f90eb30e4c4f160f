package pl.welrilin.p24lib.g;

import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;

public final /* synthetic */ class f$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ Object m(ClassValueCtorCache$cache$1 cache, Class type) {
        // Returns the value the cache holds for the given type.
        return cache.get(type);
    }
}
