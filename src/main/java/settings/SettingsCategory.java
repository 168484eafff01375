package settings;

/** A titled group of settings. */
public final class SettingsCategory {
    public final String title;

    public SettingsCategory(String title) {
        this.title = title;
    }
}
