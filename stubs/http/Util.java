// Stand-in for array helpers of a bundled HTTP library, written from ObdeRenSelector and ConnectionSpec.
package http;

import java.util.ArrayList;
import java.util.Comparator;

public final class Util {
    /** Natural order. */
    public static final Comparator<String> NATURAL_ORDER = Comparator.naturalOrder();

    /** The items of first that are also in second, by the given order, in first's order. */
    public static String[] intersect(Comparator<? super String> order, String[] first, String[] second) {
        ArrayList<String> result = new ArrayList<>();
        for (String a : first) {
            for (String b : second) {
                if (order.compare(a, b) == 0) {
                    result.add(a);
                    break;
                }
            }
        }
        return result.toArray(new String[0]);
    }
}
