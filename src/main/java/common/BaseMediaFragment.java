package common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A story page: inflates the page's layout and hands it its views; a page without content is told so. */
public abstract class BaseMediaFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initViews(View root);

    /** Whether the page dims what lies under it. */
    protected abstract boolean isOverlayEnabled();

    protected abstract void onEmptyContent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        if (isOverlayEnabled()) {
            root.setBackgroundColor(0x99000000);
        }
        initViews(root);
        if (getArguments() == null) {
            onEmptyContent();
        }
        return root;
    }
}
