/*
 * Holds the click permission dialog's title, a RecyclerView for permission rows, a spacer, a
 * divider line and no/ok text buttons. It inflates R.layout.dialog_permission_click with no parent
 * and without attaching.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnoza.R;

public abstract class ClickPermissionDialogBinding extends ViewDataBinding {
    public final View line;

    /**
     * noButton and okButton are the views with ids no and ok, per the id table in
     * ClickPermissionDialogBindingImpl.
     */
    public final TextView noButton;

    public final TextView okButton;

    /**
     * This binding sets neither an adapter nor a layout manager; it only exposes the view.
     */
    public final RecyclerView rvPermission;

    public final TextView tvTitle;

    public final View vSpace;

    protected ClickPermissionDialogBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View line, TextView noButton, TextView okButton,
            RecyclerView rvPermission, TextView tvTitle, View vSpace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.line = line;
        this.noButton = noButton;
        this.okButton = okButton;
        this.rvPermission = rvPermission;
        this.tvTitle = tvTitle;
        this.vSpace = vSpace;
    }

    public static ClickPermissionDialogBinding inflate(LayoutInflater inflater) {
        // Uses the default binding component.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    public static ClickPermissionDialogBinding inflateWithComponent(
            LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ClickPermissionDialogBinding>inflateInternal(inflater, R.layout.dialog_permission_click, null, false, component);
    }
}
