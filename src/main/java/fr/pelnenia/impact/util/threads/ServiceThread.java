package fr.pelnenia.impact.util.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single-thread services used by the application:
 *  - A generic service.
 *  - A service for the battery blinking.
 *  - A service for the automatic shutdown.
 */
public final class ServiceThread
{
    public static final ExecutorService SERVICE = Executors.newSingleThreadExecutor();
    public static final ExecutorService SERVICE_BATTERY_BLINKING = Executors.newSingleThreadExecutor();
    public static final ExecutorService SERVICE_AUTOSHUTDOWN = Executors.newSingleThreadExecutor();
}
