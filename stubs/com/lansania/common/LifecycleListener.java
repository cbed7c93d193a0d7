package com.lansania.common;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 * Activity lifecycle events for an adapter; the adapters here have none.
 */
public interface LifecycleListener {
}
