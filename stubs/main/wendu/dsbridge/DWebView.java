// Stand-in for the DSBridge library (wendu.dsbridge), which the registry does not serve: a WebView with a plain JS bridge.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public class DWebView extends WebView {

    private final Map<String, Object> namespaces = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Makes the public one-parameter methods of obj callable from the page as "namespace.method". */
    public void addJavascriptObject(Object obj, String namespace) {
        if (obj != null) {
            namespaces.put(namespace == null ? "" : namespace, obj);
        }
    }

    /** Runs the page's function {@code method} with the JSON-encoded args, on the main thread. */
    public void callHandler(String method, Object[] args) {
        // This stub evaluates method(args) as a plain page function. DSBridge calls a handler that
        // the page registered on its side.
        StringBuilder script = new StringBuilder(method).append('(');
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) script.append(',');
                script.append(toJs(args[i]));
            }
        }
        String js = script.append(')').toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(js, null));
        }
    }

    private static String toJs(Object value) {
        if (value == null || value == JSONObject.NULL) return "null";
        if (value instanceof String) return JSONObject.quote((String) value);
        if (value instanceof Character) return JSONObject.quote(value.toString());
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? JSONObject.quote(value.toString()) : String.valueOf(wrapped);
    }

    /** The single entry point the page calls: window._dsbridge.call("namespace.method", '{"data": arg}'). */
    public class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject result = new JSONObject();
            try {
                String name = methodName == null ? "" : methodName;
                int dot = name.lastIndexOf('.');
                Object target = namespaces.get(dot < 0 ? "" : name.substring(0, dot));
                Method method = target == null ? null : findMethod(target, name.substring(dot + 1));
                if (method == null) {
                    return "{\"code\":-1}";
                }
                Object arg = null;
                if (argStr != null && !argStr.trim().isEmpty()) {
                    arg = new JSONObject(argStr).opt("data");
                    if (arg == JSONObject.NULL) arg = null;
                }
                Object ret = method.invoke(target, arg);
                result.put("code", 0);
                Object data = ret == null ? null : JSONObject.wrap(ret);
                result.put("data", data == null ? (ret == null ? JSONObject.NULL : ret.toString()) : data);
            } catch (Throwable e) {
                return "{\"code\":-1}";
            }
            return result.toString();
        }

        private Method findMethod(Object target, String name) {
            for (Method m : target.getClass().getMethods()) {
                // This stub accepts any public one-parameter method. DSBridge exposes only methods
                // annotated @JavascriptInterface and also supports asynchronous methods with a
                // completion handler.
                if (m.getName().equals(name) && m.getParameterCount() == 1) return m;
            }
            return null;
        }
    }
}
