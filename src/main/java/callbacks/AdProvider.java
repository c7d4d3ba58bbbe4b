package callbacks;

/** What makes a placement's loaders (one of the ad factories). */
public interface AdProvider {
    /** The factory's code. */
    int getCode();
}
