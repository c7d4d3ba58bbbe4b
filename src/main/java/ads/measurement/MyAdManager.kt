package ads.measurement

/** The measurement API's request types, as the measurement wrapper names them. */
object MyAdManager {
    /** A request to delete the app's attribution registrations (the platform's DeletionRequest role). */
    class AnimatorListener
}
