/*
 * Abstract binding for the update dialog. It holds the buttons, version and tip texts, and
 * progress views, and offers inflate helpers for the dialog_update_app layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnoza.R;

public abstract class DialogUpdateAppBinding extends ViewDataBinding {
    public final TextView btnCancel;

    public final TextView btnUpdate;

    public final LinearLayout contentLayout;

    public final LinearLayout llProgress;

    public final ProgressBar progressBar;

    public final TextView tvAppVersion;

    public final TextView tvDownloadTip;

    public final TextView tvUpdateTip;

    /**
     * Each view is passed in by the concrete binding and stored in a final field, so references
     * stay valid for the binding's lifetime.
     */
    protected DialogUpdateAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnCancel, TextView btnUpdate, LinearLayout contentLayout,
            LinearLayout llProgress, ProgressBar progressBar, TextView tvAppVersion,
            TextView tvDownloadTip, TextView tvUpdateTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnUpdate = btnUpdate;
        this.contentLayout = contentLayout;
        this.llProgress = llProgress;
        this.progressBar = progressBar;
        this.tvAppVersion = tvAppVersion;
        this.tvDownloadTip = tvDownloadTip;
        this.tvUpdateTip = tvUpdateTip;
    }

    /**
     * Uses the default binding component held by DataBindingUtil.
     */
    public static DialogUpdateAppBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    public static DialogUpdateAppBinding inflateWithComponent(LayoutInflater inflater,
            Object component) {
        // Inflates with no parent and without attaching, so the caller must place the root view,
        // for example as dialog content. The deprecated entry point remains for callers that pass
        // their own component.
        return ViewDataBinding.<DialogUpdateAppBinding>inflateInternal(inflater, R.layout.dialog_update_app, null, false, component);
    }
}
