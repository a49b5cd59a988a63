package unnamed;

import android.content.Context;
import android.content.MutableContextWrapper;

import core.BaseWebView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds web views ahead of time, so their pages load before they are shown, and keeps them by
 * name. A view is built on a MutableContextWrapper; getWebView moves it onto the context that
 * asks for it.
 */
public final class WebViewPreloader {

    private static final Map<String, BaseWebView> webViews = new HashMap<>();

    private WebViewPreloader() {
    }

    /**
     * Builds a new view of the given class, through its (Context) constructor when args is null and
     * its (Context, Object[]) constructor otherwise, and stores it under viewName, replacing any
     * view stored there before. A class without that constructor throws IllegalArgumentException.
     */
    public static synchronized <T extends BaseWebView> void preload(Class<T> webViewClass, String viewName,
                                                                    Context context, Object[] args) {
        MutableContextWrapper wrapper = new MutableContextWrapper(context);
        try {
            BaseWebView webView;
            if (args == null) {
                Constructor<T> constructor = webViewClass.getConstructor(Context.class);
                webView = constructor.newInstance(wrapper);
            } else {
                Constructor<T> constructor = webViewClass.getConstructor(Context.class, Object[].class);
                webView = constructor.newInstance(wrapper, args);
            }
            webViews.put(viewName, webView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot build web view " + webViewClass.getName(), e);
        }
    }

    /**
     * Returns the view stored under viewName, now using the given context, or null if none was
     * preloaded.
     */
    public static synchronized BaseWebView getWebView(String viewName, Context context) {
        BaseWebView webView = webViews.get(viewName);
        if (webView != null && webView.getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        }
        return webView;
    }
}
