package com.lansania.common;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 */
public final class Preconditions {
    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("Object can not be null.");
        }
    }
}
