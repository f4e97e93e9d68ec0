/*
 * Exposes the single DWebView of a web view layout, typed from the dsbridge library, for the
 * subclass that maps it from an existing root.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import wendu.dsbridge.DWebView;

public abstract class WebViewBinding extends ViewDataBinding {
    public final DWebView x5WebView;

    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DWebView x5WebView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.x5WebView = x5WebView;
    }
}
