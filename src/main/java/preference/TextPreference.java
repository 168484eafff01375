package preference;

import options.OptionList;
import settings.SettingsCategory;

/** A text, with a hint shown while it is empty. */
public final class TextPreference extends Preference {
    public String hint;

    public TextPreference(OptionList list, int id, SettingsCategory category, String key, String title, String value) {
        super(list, id, category, key, title, null, value);
    }
}
