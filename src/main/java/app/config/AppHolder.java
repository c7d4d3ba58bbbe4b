/*
 * Holds one lazily built value, created by SingletonProvider.DEFAULT on first access.
 */
package app.config;

import kotlin.LazyKt;
import kotlin.Lazy;

import app.file.category.SingletonProvider;

public abstract class AppHolder {
    public static final Lazy lazyValue = LazyKt.lazy(SingletonProvider.DEFAULT);
}
