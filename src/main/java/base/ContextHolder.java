package base;

import android.content.Context;

/** Holds the Android context that its subclasses load and draw with. */
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
