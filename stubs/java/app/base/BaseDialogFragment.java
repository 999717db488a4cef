// Stand-in for the maker's environment-switch SDK (com.galdetix.env, not served by any registry):
// the base of its dialogs: reads the arguments, inflates the subclass's layout and hands it to setupViews.
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutResId();

    public void readArguments(@NonNull Bundle arguments) {
    }

    public void setupViews(View parentView) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            readArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        setupViews(view);
        return view;
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
