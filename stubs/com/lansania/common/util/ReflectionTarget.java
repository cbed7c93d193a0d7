package com.lansania.common.util;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 * Marks a method that is called by reflection (by the game's engine bridge).
 */
public @interface ReflectionTarget {
}
