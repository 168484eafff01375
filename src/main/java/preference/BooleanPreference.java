package preference;

import options.OptionList;
import settings.SettingsCategory;

/** On or off; description tells the on state and offDescription the off state. */
public final class BooleanPreference extends Preference {
    public String offDescription;

    public BooleanPreference(OptionList list, int id, SettingsCategory category, String key, String title, String description, boolean value) {
        super(list, id, category, key, title, description, value);
    }
}
