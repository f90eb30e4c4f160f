/*
 * Returns the value that a ClassValue cache computes and keeps for each class.
 */
package pl.welrilin.p24lib.g;

public final /* synthetic */ class f$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ Object m(ClassValue<?> cache, Class type) {
        return cache.get(type);
    }
}
