/*
 * Holds typed references to the agent agreement dialog's root LinearLayout and its cancel and
 * commit text views. It also inflates that layout through the data binding library.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnoza.R;

public abstract class AgentAgreementDialogBinding extends ViewDataBinding {
    public final LinearLayout llAgentRoot;

    public final TextView tvCancel;

    public final TextView tvCommit;

    protected AgentAgreementDialogBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout llAgentRoot, TextView tvCancel, TextView tvCommit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llAgentRoot = llAgentRoot;
        this.tvCancel = tvCancel;
        this.tvCommit = tvCommit;
    }

    /**
     * Supplies the app's default binding component to the deprecated overload.
     */
    public static AgentAgreementDialogBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    public static AgentAgreementDialogBinding inflateWithComponent(
            LayoutInflater inflater, Object component) {
        // Inflates R.layout.dialog_agent_agreement with no parent and attachToParent false, so the
        // caller must add the returned root to a dialog or window itself.
        return ViewDataBinding.<AgentAgreementDialogBinding>inflateInternal(inflater, R.layout.dialog_agent_agreement, null, false, component);
    }
}
