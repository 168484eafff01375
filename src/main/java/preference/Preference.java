package preference;

import options.Option;
import options.OptionList;
import settings.SettingsCategory;

/** An option that the user sets, stored under its key, with a title and a description. */
public class Preference extends Option {
    public final String key;
    public final String title;
    public final String description;

    public Preference(OptionList list, int id, SettingsCategory category, String key, String title, String description, Object value) {
        super(list, id, category, value);
        this.key = key;
        this.title = title;
        this.description = description;
    }
}
