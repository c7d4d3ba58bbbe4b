/*
 * Builds app components declared through a metadata Bundle. discoverInitializers picks keys whose
 * value matches a string resource and loads them as Initializer classes. It passes each one to
 * initializeComponent, which builds the component's declared dependencies first, then calls create
 * with the application context and caches the result per class. A shared in-progress set detects
 * dependency cycles. One process-wide instance is reached through getInstance.
 */
package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.sort.DeeplinkState;

/**
 * Initializes the {@link GarbageActivity2}s listed in a metadata {@link Bundle}.
 */
public final class AppInitializer {

  public static final Object lock = new Object();
  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance.
   */
  public static volatile AppInitializer instance;

  public final Context appContext;
  public final HashSet pendingClasses;
  public final HashMap initializedComponents;

  /** Returns a singleton instance of {@link AppInitializer}. */
  public static AppInitializer getInstance(Context context) {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new AppInitializer(context);
        }
      }
    }
    return instance;
  }

  public AppInitializer(Context context) {
    // Keeps the application context, not the caller's.
    appContext = context.getApplicationContext();
    pendingClasses = new HashSet();
    initializedComponents = new HashMap();
  }

  @SuppressWarnings("unchecked")
  public final void discoverInitializers(Bundle data) {
    // Entries whose value equals this string resource name an initializer class.
    String value = appContext.getString(2131820688);
    // A null bundle discovers nothing.
    if (data != null) {
      try {
        for (String key : data.keySet()) {
          if (value.equals(data.getString(key, null))) {
            Class initializerClass = (Class) Class.forName(key);
            // Classes that don't implement Initializer are skipped without error.
            if (Initializer.class.isAssignableFrom(initializerClass)) {
              pendingClasses.add(initializerClass);
            }
          }
        }
        HashSet inProgress = new HashSet();
        for (Class clazz : (HashSet<Class>) pendingClasses) {
          initializeComponent(clazz, inProgress);
        }
      } catch (ClassNotFoundException exception) {
        throw new StartupException(exception);
      }
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public final Object initializeComponent(Class component, HashSet inProgress) {
    boolean traceEnabled = DeeplinkState.isTraceEnabled();
    try {
      if (traceEnabled) {
        Trace.beginSection(component.getSimpleName());
      }
      // Example: A depends on B and B depends on A. Building B reaches A while A is still in the
      // set, so it throws, and the outer call's catch wraps that in StartupException.
      if (inProgress.contains(component)) {
        throw new IllegalStateException(
                String.format("Cannot initialize %s. Cycle detected.", component.getName()));
      }
      Object result;
      if (!initializedComponents.containsKey(component)) {
        inProgress.add(component);
        try {
          // Needs a no-arg constructor; every failure in this block is rethrown as
          // StartupException.
          Initializer provider = (Initializer) component.getDeclaredConstructor().newInstance();
          List dependencies = provider.dependencies();
          if (!dependencies.isEmpty()) {
            for (Class clazz : (List<Class>) dependencies) {
              if (!initializedComponents.containsKey(clazz)) {
                initializeComponent(clazz, inProgress);
              }
            }
          }
          result = provider.create(appContext);
          inProgress.remove(component);
          // The component leaves inProgress and is cached only after create succeeds, so later
          // requests return this same object.
          initializedComponents.put(component, result);
        } catch (Throwable exception) {
          throw new StartupException(exception);
        }
      } else {
        result = initializedComponents.get(component);
      }
      return result;
    } finally {
        Trace.endSection();
    }
  }
}
