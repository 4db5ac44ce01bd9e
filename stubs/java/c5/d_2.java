// Stand-in for an unidentified SDK whose start call MyApp makes; it starts nothing.
package c5;

import android.content.Context;

public final class d_2 {

    private d_2() {
    }

    public static void p(Context context) {
    }
}
