/*
 * Exposes the agreement dialog's root LinearLayout, its cancel and commit text views and a privacy
 * link text view, and inflates R.layout.dialog_agreement through the data binding library.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnoza.R;

public abstract class AgreementDialogBinding extends ViewDataBinding {
    public final LinearLayout llAgreementRoot;

    public final TextView tvCancelAgreement;

    public final TextView tvCommitAgreement;

    public final TextView tvPrivateLink;

    /**
     * The parameter order here is what the casts in AgreementDialogBindingImpl must follow.
     */
    protected AgreementDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llAgreementRoot, TextView tvCancelAgreement, TextView tvCommitAgreement,
            TextView tvPrivateLink) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llAgreementRoot = llAgreementRoot;
        this.tvCancelAgreement = tvCancelAgreement;
        this.tvCommitAgreement = tvCommitAgreement;
        this.tvPrivateLink = tvPrivateLink;
    }

    public static AgreementDialogBinding inflate(LayoutInflater inflater) {
        // Delegates with the app-wide default binding component.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    public static AgreementDialogBinding inflateWithComponent(LayoutInflater inflater,
            Object component) {
        // Inflates with no parent and attachToParent false, so the caller must place the returned
        // root; no layout parameters from a parent are applied.
        return ViewDataBinding.<AgreementDialogBinding>inflateInternal(inflater, R.layout.dialog_agreement, null, false, component);
    }
}
