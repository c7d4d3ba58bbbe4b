package app.listeners;

/** Hears the outcome of a placement's load report. */
public interface OmCallback {
}
