/*
 * Declares the auth permission dialog binding: three steps, each an icon with a title and
 * description, plus a title and a spacer view. Three visibility variables are set through abstract
 * setters, and the concrete subclass turns them into view visibility. The fields start false, the
 * Java default, until a setter is called. Inflation uses R.layout.dialog_permission_auth with no
 * parent and without attaching.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnoza.R;

public abstract class AuthPermissionDialogBinding extends ViewDataBinding {

    /**
     * These hold the last values passed to the setters; the subclass reads them during
     * executeBindings.
     */
    protected boolean mFirstStepVisible;

    protected boolean mSecondStepVisible;

    protected boolean mThirdStepVisible;

    /**
     * Each setter stores its value, marks its own dirty bit and requests a rebind.
     */
    public abstract void setThirdStepVisible(boolean thirdStepVisible);

    public final ImageView ivThirdStep;

    public final ImageView ivSecondStep;

    public final ImageView ivFirstStep;

    public final TextView tvThirdStepTitle;

    public final TextView tvThirdStepDesc;

    public final TextView tvSecondStepTitle;

    public final TextView tvSecondStepDesc;

    public final TextView tvFirstStepTitle;

    public final TextView tvFirstStepDesc;

    public final TextView tvTitle;

    public final View vSpace;

    /**
     * Icon arguments run third, second, first step, followed by title and description pairs in
     * that same order.
     */
    protected AuthPermissionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivThirdStep, ImageView ivSecondStep, ImageView ivFirstStep,
            TextView tvThirdStepTitle, TextView tvThirdStepDesc, TextView tvSecondStepTitle,
            TextView tvSecondStepDesc, TextView tvFirstStepTitle, TextView tvFirstStepDesc,
            TextView tvTitle, View vSpace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivThirdStep = ivThirdStep;
        this.ivSecondStep = ivSecondStep;
        this.ivFirstStep = ivFirstStep;
        this.tvThirdStepTitle = tvThirdStepTitle;
        this.tvThirdStepDesc = tvThirdStepDesc;
        this.tvSecondStepTitle = tvSecondStepTitle;
        this.tvSecondStepDesc = tvSecondStepDesc;
        this.tvFirstStepTitle = tvFirstStepTitle;
        this.tvFirstStepDesc = tvFirstStepDesc;
        this.tvTitle = tvTitle;
        this.vSpace = vSpace;
    }

    public static AuthPermissionDialogBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    public static AuthPermissionDialogBinding inflateWithComponent(
            LayoutInflater inflater, Object component) {
        // Passes no parent and false, so the caller attaches the root.
        return ViewDataBinding.<AuthPermissionDialogBinding>inflateInternal(inflater, R.layout.dialog_permission_auth, null, false, component);
    }
    public abstract void setSecondStepVisible(boolean secondStepVisible);
    public abstract void setFirstStepVisible(boolean firstStepVisible);
}
