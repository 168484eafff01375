package preference;

import options.OptionList;
import settings.SettingsCategory;

/** One of values, shown by the label and the image at the same place. */
public final class ImageListPreference extends Preference {
    public int[] values;
    public String[] labels;
    public int[] images;

    public ImageListPreference(OptionList list, int id, SettingsCategory category, String key, String title, int value) {
        super(list, id, category, key, title, null, value);
    }
}
