/*
 * Declares an empty ViewModel subclass with no state or behavior of its own.
 */
package app.callback;

import androidx.lifecycle.ViewModel;

public final class AppViewModel extends ViewModel {
}
