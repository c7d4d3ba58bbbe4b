/*
 * Holds a final reference to one OptionsDialog and nothing else.
 */
package app.browser.settings;

public final class DialogHolder {

    public final OptionsDialog dialog;

    public DialogHolder(OptionsDialog settingsDialog) {
        this.dialog = settingsDialog;
    }
}
