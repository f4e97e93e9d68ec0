/*
 * Abstract binding for the cancel/OK layout, holding its two button views; DataBinderMapperImpl
 * builds the concrete CancelOkLayoutBindingImpl.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CancelOkLayoutBinding extends ViewDataBinding {
    public final TextView cancelButton;

    public final TextView okButton;

    /**
     * Both views are assigned once here and never change afterwards.
     */
    protected CancelOkLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView cancelButton, TextView okButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }
}
