// Stand-in for the maker's environment-switch SDK (com.galdetix.env, not served by any registry):
// the base of its settings fragment: inflates the subclass's layout and hands it to initViews.
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseSettingsFragment extends Fragment {

    public abstract int getLayoutResId();

    public void initViews(View parentView) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        initViews(view);
        return view;
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public boolean isAlive() {
        return isAdded() && !isRemoving();
    }
}
