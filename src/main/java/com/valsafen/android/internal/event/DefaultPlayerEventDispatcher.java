/*
 * Installs, removes and clears the JavaScript listeners that forward player events to Java. It
 * builds calls to valsafenSdkUtils and runs them through the JavaScript wrapper. The constructor
 * exposes this object to JavaScript under a fixed name, and each generated listener calls
 * handleEvent on that name, so page events come back into the inherited dispatch logic.
 */
package com.valsafen.android.internal.event;

import android.support.annotation.NonNull;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.util.JavaScript;

import java.util.HashMap;
import java.util.Map;

public class DefaultPlayerEventDispatcher extends PlayerEventDispatcher {

	private static final String INJECTED_JS_TO_JAVA_EVENT_DISPATCHER = "valsafenJsToJavaEventDispatcher";
	private final JavaScript javaScript;

	private final Map<String, PlayerEventListeners<? extends Event, EventListener>>     eventListenersMap;
	private final Map<String, PlayerEventListeners<? extends Event, EventProcessor>> eventProcessorsMap;

	public DefaultPlayerEventDispatcher( final JavaScript javaScript) {
		super(javaScript);
		this.javaScript = javaScript;
		// The generated listener functions call handleEvent on this injected name, so the
		// injection has to happen before any listener is installed.
		javaScript.addJavaScriptInterface(this, INJECTED_JS_TO_JAVA_EVENT_DISPATCHER);

		eventListenersMap = new HashMap<>();

		eventProcessorsMap = new HashMap<>();
	}

	protected void addJavaScriptEventListenerFunction(String dispatcherJsRefName, EventTypeImpl eventType)
	{
		String listenerFunctionString = createJavaScriptEventListenerFunction(dispatcherJsRefName, eventType);
		// The ref name is used twice: unquoted, as a JavaScript expression for the dispatcher
		// object, and as the quoted key made by toValidQuotedJsMapKey.
		String dispatcherKey = JavaScript.toValidQuotedJsMapKey(dispatcherJsRefName);
		String eventTypeName = "'" + eventType + "'";
		javaScript.execute(
				"valsafenSdkUtils.addSdkEventListener("
						+ eventTypeName + ","
						+ dispatcherJsRefName + ","
						+ dispatcherKey + ","
						+ listenerFunctionString + ","
						+ "false"
						+ ")");
	}

	@NonNull
	private String createJavaScriptEventListenerFunction(String dispatcherJsRefName, EventTypeImpl eventType) {
		String eventTypeName = "'" + eventType + "'";
		String quotedDispatcherNameOnJs = "\"" + dispatcherJsRefName + "\"";
		// For type play and ref player this yields function(event)
		// {valsafenJsToJavaEventDispatcher.handleEvent("player", 'play',
		// AndroidSdkSerializer.jsonToString(event));}, so handleEvent receives the same ref name
		// the Java maps use as their key.
		String listenerString = "function(event) {" + INJECTED_JS_TO_JAVA_EVENT_DISPATCHER + ".handleEvent("
		                        + quotedDispatcherNameOnJs + ", " + eventTypeName + ", AndroidSdkSerializer.jsonToString(event));" + "}";
		// The type's processor expression, the forwarding function and the dispatcher are passed
		// together to combineEventFuncs, and its result becomes the installed listener.
		return "valsafenEventProcessors.combineEventFuncs( " + eventType.getJsEventProcessorFunc()
		       + ", " + listenerString + ", " + dispatcherJsRefName + ")";
	}

	protected void removeJavaScriptEventListenerFunction(String dispatcherJsRefName, EventType eventType)
	{
		String dispatcherKey = JavaScript.toValidQuotedJsMapKey(dispatcherJsRefName);
		String eventTypeName = "'" + eventType.getName() + "'";

		javaScript.execute("valsafenSdkUtils.removeSdkEventListener("
				+ eventTypeName + ","
				+ dispatcherJsRefName + ","
				+ dispatcherKey
				+ ");");
	}

	protected void cleanValsafenJsToJavaEventListeners(final String dispatcherJsRefName) {
		String dispatcherKey = JavaScript.toValidQuotedJsMapKey(dispatcherJsRefName);
		this.javaScript.execute("valsafenSdkUtils.removeAllSdkEventListeners(" + dispatcherJsRefName + "," + dispatcherKey + ");");
	}
}
