// Stand-in for an unidentified SDK whose start call MyApp makes; it starts nothing.
package o0;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    public static void l(Context context) {
    }
}
