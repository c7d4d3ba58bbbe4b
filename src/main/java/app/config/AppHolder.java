package app.config;

import lazy.LazyFactory;
import kotlin.Lazy;

import app.file.category.SingletonProvider;

public abstract class AppHolder {
    /**
     * Assigned once at class initialization, from SingletonProvider.DEFAULT.
     */
    public static final Lazy lazyValue = LazyFactory.create(SingletonProvider.DEFAULT);
}
