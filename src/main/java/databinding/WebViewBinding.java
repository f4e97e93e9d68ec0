package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import wendu.dsbridge.DWebView;

public abstract class WebViewBinding extends ViewDataBinding {
    public final DWebView webView;

    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
}
