package android.databinding;

import android.view.View;
import android.view.ViewStub;

/**
 * Stand-in for the data-binding runtime's android.databinding.ViewStubProxy: wraps a ViewStub of
 * a bound layout and keeps the view it inflates into.
 */
public class ViewStubProxy {
    private final ViewStub mViewStub;
    private View mRoot;

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
        mViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                mRoot = inflated;
            }
        });
    }

    public boolean isInflated() {
        return mRoot != null;
    }

    public View getRoot() {
        return mRoot;
    }

    /**
     * The stub, or null once it has inflated (it has then left the view hierarchy).
     */
    public ViewStub getViewStub() {
        return mRoot == null ? mViewStub : null;
    }
}
