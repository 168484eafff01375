package options;

import settings.SettingsCategory;

/** A numbered option of a list, with its value, in a category (or none). */
public class Option {
    public final OptionList list;
    public final int id;
    public final SettingsCategory category;
    public Object value;

    public Option(OptionList list, int id, SettingsCategory category, Object value) {
        this.list = list;
        this.id = id;
        this.category = category;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
