/*
 * Fixed map from app language codes to LanguageInfo, filled in the constructor; as a LinkedHashMap
 * it iterates in that insertion order. The lookup and removal overrides turn a key that is not a
 * String, or a value that is not a LanguageInfo, into a miss. A miss gives false, null or the
 * given default instead of reaching the base map.
 */
package app.locale;

import java.util.LinkedHashMap;

public final class LocaleMap extends LinkedHashMap {

    @Override
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        return super.containsKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof LanguageInfo)) {
            return false;
        }
        return super.containsValue((LanguageInfo) obj);
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (LanguageInfo) super.get((String) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object defaultValue) {
        if (!(obj instanceof String)) {
            return defaultValue;
        }
        // With a String key, a non-null default that is not a LanguageInfo throws
        // ClassCastException at the cast; a null default passes.
        return (LanguageInfo) super.getOrDefault((String) obj, (LanguageInfo) defaultValue);
    }

    @Override
    public final Object remove(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (LanguageInfo) super.remove((String) obj);
    }

    @Override
    public final boolean remove(Object obj, Object value) {
        if (!(obj instanceof String)) {
            return false;
        }
        if (!(value instanceof LanguageInfo)) {
            return false;
        }
        return super.remove((String) obj, (LanguageInfo) value);
    }

    /**
     * Ten entries whose keys are the app's own codes and can differ from the code passed further
     * in, e.g. key jp with ja.
     */
    public LocaleMap() {
        put("en", new LanguageInfo("en", "English", null, 12));
        put("zh_CN", new LanguageInfo("zh_CN", "简体中文", "zh", 8));
        put("es", new LanguageInfo("es", "Español", null, 12));
        put("pt_br", new LanguageInfo("pt_br", "Português", "pt", "BR"));
        put("id", new LanguageInfo("id", "Indonesia", "in", 8));
        put("jp", new LanguageInfo("jp", "日本語", "ja", 8));
        put("kr", new LanguageInfo("kr", "한국어", "ko", 8));
        put("arb", new LanguageInfo("arb", "العربية", "ar", 8));
        put("hi", new LanguageInfo("hi", "हिन्दी", null, 12));
        put("bn", new LanguageInfo("bn", "বাংলা", null, 12));
    }
}
