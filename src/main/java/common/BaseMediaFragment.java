/*
 * Base for story page fragments. onCreateView inflates the subclass's layout without attaching it,
 * then passes the root to initViews before returning it.
 */
package common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A story page: inflates the page's layout and hands it its views. */
public abstract class BaseMediaFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initViews(View root);

    protected abstract boolean isOverlayEnabled();

    protected abstract void onEmptyContent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // initViews runs before onCreateView returns, so getView() is still null inside it; use
        // root instead.
        initViews(root);
        return root;
    }
}
