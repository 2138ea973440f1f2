/* Stand-in for DSBridge (wendu.dsbridge) DWebView: a WebView with JavaScript on that lets the page
 * call the @JavascriptInterface methods of registered Java objects.
 *
 * Page side: window._dsbridge.call(method, args), where method is "name" or "namespace.name" and
 * args is the JSON text {"data": <argument>, "_dscbstub": "<global callback name>"}.
 * - Without _dscbstub the call is synchronous: the Java method `Object name(Object data)` runs and
 *   the call returns the JSON text {"code":0,"data":<result>}.
 * - With _dscbstub the call is asynchronous: `void name(Object data, CompletionHandler handler)`
 *   runs, the call returns {"code":0}, and handler.complete(v) / setProgressData(v) later call
 *   window[_dscbstub](v) on the main thread (complete also deletes the callback).
 * An unknown method or a failing call returns {"code":-1}. */
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    private static final String TAG = "DWebView";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public DWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /**
     * Registers the object's @JavascriptInterface methods under the namespace (null: no namespace,
     * the page calls them by bare name).
     */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    private class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            String name = methodName;
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                name = methodName.substring(dot + 1);
            }
            Object data = null;
            String callback = null;
            try {
                JSONObject args = new JSONObject(argStr);
                data = args.opt("data");
                if (data == JSONObject.NULL) {
                    data = null;
                }
                callback = args.optString("_dscbstub", null);
            } catch (JSONException | NullPointerException e) {
                data = argStr;
            }
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            Method method = target == null ? null : find(target, name, callback != null);
            if (method == null) {
                Log.e(TAG, "Js bridge method not found: " + methodName);
                return "{\"code\":-1}";
            }
            try {
                if (callback != null) {
                    method.invoke(target, data, new Completion(callback));
                    return "{\"code\":0}";
                }
                return "{\"code\":0,\"data\":" + toJson(method.invoke(target, data)) + "}";
            } catch (Exception e) {
                Log.e(TAG, "Js bridge call failed: " + methodName, e);
                return "{\"code\":-1}";
            }
        }
    }

    private static Method find(Object target, String name, boolean async) {
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(name) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (async && types.length == 2 && types[1] == CompletionHandler.class) {
                return method;
            }
            if (!async && types.length == 1) {
                return method;
            }
        }
        return null;
    }

    private static String toJson(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        Object wrapped = JSONObject.wrap(value);
        if (wrapped instanceof JSONObject || wrapped instanceof JSONArray
                || wrapped instanceof Number || wrapped instanceof Boolean) {
            return wrapped.toString();
        }
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Hands an asynchronous result to the page's callback on the main thread.
     */
    private class Completion implements CompletionHandler<Object> {
        private final String callback;

        Completion(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean last) {
            String name = JSONObject.quote(callback);
            final String script = "(function(f){if(f){f(" + toJson(value) + ");}})(window[" + name + "]);"
                    + (last ? "delete window[" + name + "];" : "");
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }
}
