/*
 * Exposes the single loading ImageView of the downing dialog and inflates R.layout.dialog_downing
 * through the data binding library.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnoza.R;

public abstract class DowningDialogBinding extends ViewDataBinding {
    /**
     * The only view exposed here; the root is reached through getRoot.
     */
    public final ImageView ivLoading;

    protected DowningDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLoading = ivLoading;
    }

    public static DowningDialogBinding inflate(LayoutInflater inflater) {
        // Supplies the default component to the deprecated overload.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    public static DowningDialogBinding inflateWithComponent(LayoutInflater inflater,
            Object component) {
        // Uses no parent and no attaching, so the caller places the returned root.
        return ViewDataBinding.<DowningDialogBinding>inflateInternal(inflater, R.layout.dialog_downing, null, false, component);
    }
}
