package summary;

import options.OptionList;

/** Describes an option list in words; this plain one says nothing. */
public class OptionSummary {
    public final OptionList options;

    public OptionSummary(OptionList options) {
        this.options = options;
    }

    public String getDescription() {
        return "";
    }
}
