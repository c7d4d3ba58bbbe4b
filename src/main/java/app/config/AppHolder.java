package app.config;

import lazy.LazyFactory;
import lazy.LazyValue;

import app.file.category.SingletonProvider;

public abstract class AppHolder {
    /**
     * Assigned once at class initialization, from SingletonProvider.DEFAULT.
     */
    public static final LazyValue lazyValue = LazyFactory.create(SingletonProvider.DEFAULT);
}
