package com.valsafen.android.internal.message;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import com.valsafen.android.api.message.MessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavaScriptMessageBus {

    private Map<String, List<MessageListener>> messageListenersPerType = new HashMap<String, List<MessageListener>>();

    // Exposed to both the Android WebView and the Crosswalk runtime; listeners are notified on the main thread.
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void sendMessage(final String type, final String message) {
        // WebView calls JavaScript interface methods off the main thread, so delivery is posted to
        // the main looper. Listeners are looked up when the post runs, not when the message
        // arrives.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Iterates a copy, so a listener may add or remove listeners for this type inside
                // handleMessage; the change applies from the next message.
                for (MessageListener handler : new ArrayList<>(getMessageListenersForType(type))) {
                    handler.handleMessage(message);
                }
            }
        });
    }

    @NonNull
    private List<MessageListener> getMessageListenersForType(String type) {
        List<MessageListener> messageListeners = messageListenersPerType.get(type);
        // Unknown types yield an empty list, never null.
        return messageListeners == null ? Collections.<MessageListener>emptyList() : messageListeners;
    }

    /**
     * Add a new messageListener.
     *
     * @param type             the message event type
     * @param messageListener  the message listener
     */
    public void addMessageListener(String type, MessageListener messageListener) {
        if (messageListenersPerType.get(type) == null) {
            messageListenersPerType.put(type, new ArrayList<MessageListener>());
        }
        // Duplicates are kept, so a listener added twice is called twice per message.
        messageListenersPerType.get(type).add(messageListener);
    }

    /**
     * Removes an existing messageListener.
     *
     * @param type             the message event type
     * @param messageListener  the message listener
     */
    public void removeMessageListener(String type, MessageListener messageListener) {
        List<MessageListener> messageListeners = messageListenersPerType.get(type);
        if (messageListeners != null) {
            // Removes one occurrence only.
            messageListeners.remove(messageListener);
            if (messageListeners.isEmpty()) {
                // Keeps the map limited to types that still have listeners.
                messageListenersPerType.remove(type);
            }
        }
    }

}
