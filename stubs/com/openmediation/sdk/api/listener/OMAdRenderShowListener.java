// Local stand-in for OpenMediation's OMAdRenderShowListener (OpenMediation SDK, com.openmediation:om-android-sdk; not served by Maven Central): the app only
// queues and type-checks objects of this type, so it declares nothing.
package com.openmediation.sdk.api.listener;

public interface OMAdRenderShowListener {
}
