/*
 * Callback that receives an ObservableBase each time an animation updates.
 */
package animation;

import observable.ObservableBase;

public interface AnimationListener {
    void onUpdate(ObservableBase animation);
}
