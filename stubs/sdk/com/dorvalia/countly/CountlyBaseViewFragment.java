// Stand-in for the Countly analytics library's CountlyBaseViewFragment: a Fragment whose showing and hiding are tracked as page views.
package com.dorvalia.countly;

import android.app.Fragment;

public class CountlyBaseViewFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        AutoCountly.getInstance().onFragmentResumed(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AutoCountly.getInstance().onFragmentPaused(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AutoCountly.getInstance().onFragmentVisibilityChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AutoCountly.getInstance().onFragmentVisibilityChanged(this, !isVisibleToUser);
    }
}
