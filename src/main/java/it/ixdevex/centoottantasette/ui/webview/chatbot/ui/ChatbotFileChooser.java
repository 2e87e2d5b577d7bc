/*
 * Three-argument callback that turns a WebView file-chooser request into a call on the host
 * state's webView.onShowFileChooser handler. It casts the untyped arguments to their Android types
 * and passes them on together with the captured Context and r_2 launcher. It returns the handler's
 * Boolean as its result.
 */
package it.ixdevex.centoottantasette.ui.webview.chatbot.ui;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.compose.r_2;

import it.ixdevex.centoottantasette.ui.webview.chatbot.ChatbotWebViewViewModel;

public final class ChatbotFileChooser implements kotlin.jvm.functions.Function3 {
    public final ChatbotWebViewViewModel.WebViewState host;
    public final Context context;
    public final r_2 launcher;

    public ChatbotFileChooser(ChatbotWebViewViewModel.WebViewState host, Context context, r_2 launcher) {
        this.host = host;
        this.context = context;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke(Object webView, Object callback, Object params) {
        // A caller passing other types fails here with ClassCastException; the cast WebView is not
        // among the values given to the handler.
        WebView view = (WebView) webView;
        ValueCallback callbackVal = (ValueCallback) callback;
        WebChromeClient.FileChooserParams paramsVal = (WebChromeClient.FileChooserParams) params;

        Boolean isChooseHandled = host.webView.onShowFileChooser.invoke(
                context, callbackVal, paramsVal, launcher);
        return isChooseHandled;
    }
}
