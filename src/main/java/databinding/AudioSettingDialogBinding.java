/*
 * Holds the audio setting permission dialog's title text view and the nested binding of an
 * included cancel/ok layout. It inflates R.layout.dialog_permission_audio_setting with no parent
 * and without attaching.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnoza.R;

public abstract class AudioSettingDialogBinding extends ViewDataBinding {
    /**
     * A child binding rather than a view; the buttons inside it are reached through this object.
     */
    public final CancelOkLayoutBinding cancelOkLayout;

    public final TextView tvTitle;

    protected AudioSettingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CancelOkLayoutBinding cancelOkLayout, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelOkLayout = cancelOkLayout;
        this.tvTitle = tvTitle;
    }

    public static AudioSettingDialogBinding inflate(LayoutInflater inflater) {
        // Supplies the default binding component.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    public static AudioSettingDialogBinding inflateWithComponent(
            LayoutInflater inflater, Object component) {
        return ViewDataBinding.<AudioSettingDialogBinding>inflateInternal(inflater, R.layout.dialog_permission_audio_setting, null, false, component);
    }
}
