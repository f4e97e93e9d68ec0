/*
 * Holds the tip permission setting dialog's title and content text views and an included cancel/ok
 * child binding. It inflates R.layout.dialog_tip_permission_setting with no parent and without
 * attaching.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnoza.R;

public abstract class TipPermissionSettingDialogBinding extends ViewDataBinding {
    /**
     * A nested binding rather than a view; its buttons are reached through it.
     */
    public final CancelOkLayoutBinding includedLayout;

    public final TextView tvTipTitle;

    public final TextView tvTipContent;

    protected TipPermissionSettingDialogBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CancelOkLayoutBinding includedLayout, TextView tvTipTitle,
            TextView tvTipContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedLayout = includedLayout;
        this.tvTipTitle = tvTipTitle;
        this.tvTipContent = tvTipContent;
    }

    public static TipPermissionSettingDialogBinding inflate(LayoutInflater inflater) {
        // Delegates with the default binding component.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    public static TipPermissionSettingDialogBinding inflateWithComponent(
            LayoutInflater inflater, Object component) {
        // The caller must add the returned root to a window or parent itself.
        return ViewDataBinding.<TipPermissionSettingDialogBinding>inflateInternal(inflater, R.layout.dialog_tip_permission_setting, null, false, component);
    }
}
