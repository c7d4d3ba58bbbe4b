// Local stand-in for Firebase Remote Config's ConfigUpdate (com.google.firebase:firebase-config): the keys
// that a real-time update changed.
package com.google.firebase.remoteconfig;

import java.util.Set;

public abstract class ConfigUpdate {
    public abstract Set<String> getUpdatedKeys();
}
