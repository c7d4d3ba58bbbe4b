package observable;

/**
 * Base of the values an animator hands to its AnimationListener on each update.
 */
public abstract class ObservableBase {
}
