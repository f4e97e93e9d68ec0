/*
 * Holds typed references to a loading image, a splash image and their LinearLayout container,
 * filled in by LoadingSplashBindingImpl over an existing root; unlike the dialog bindings it
 * offers no static inflate method.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingSplashBinding extends ViewDataBinding {
    public final ImageView ivLoading;

    public final ImageView ivSplash;

    public final LinearLayout llLoadingRoot;

    protected LoadingSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivLoading, ImageView ivSplash, LinearLayout llLoadingRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLoading = ivLoading;
        this.ivSplash = ivSplash;
        this.llLoadingRoot = llLoadingRoot;
    }
}
