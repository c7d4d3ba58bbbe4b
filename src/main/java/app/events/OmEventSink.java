package app.events;

import app.listeners.OmCallback;
import app.status.OmState;

/** A load-report listener that takes the outcome as a state: OM_SUCCESS when an ad is pooled, else OM_FAILED. */
public interface OmEventSink extends OmCallback {
    void onResult(OmState state);
}
