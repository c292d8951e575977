// Stand-in for the Kotlin synthetic-view plugin's generated code (kotlinx.android.synthetic): its view lookup.
package kotlinx.android.synthetic.main.fragment_enter_mobile_number;

import android.view.View;
import androidx.fragment.app.Fragment;

/** Looks a view up like the removed synthetic plugin: null once the fragment has no view. */
final class SyntheticViews {
    private SyntheticViews() {
    }

    static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.<T>findViewById(id);
    }
}
