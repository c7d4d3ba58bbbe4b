// Local stand-in for Firebase Remote Config's ConfigUpdateListenerRegistration
// (com.google.firebase:firebase-config): removes a registered update listener.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
