/*
 * Parses the currentWidget object of a keyboard-subscription update into a snapshot of the text
 * field's settings. The keyboard subscription in WebOsClient builds one of these per update and
 * reads isFocused to notify its focus listener.
 */
package com.lorlezo.remote.webos;

import org.json.JSONObject;

public class TextInputState extends TvResponse {
    private boolean focused;
    private boolean autoCapitalizationEnabled;
    private boolean correctionEnabled;
    private boolean hasSelection;
    private boolean hasSurroundingText;
    private boolean hiddenText;
    private boolean predictionEnabled;
    private int anchorPosition;
    private int cursorPosition;
    private int enterKeyType;
    private int surroundingTextLength;
    private String contentType;

    public TextInputState(JSONObject payload) {
        // A missing "focus" key reads as false, so an update without it reports that focus was
        // lost.
        focused = payload.optBoolean("focus");
        // Numeric fields default to -1 when absent. This keeps them apart from a real value of 0:
        // for example, a payload without anchorPosition yields -1, while a cursor at the start of
        // the field yields 0.
        anchorPosition = payload.optInt("anchorPosition", -1);
        cursorPosition = payload.optInt("cursorPosition", -1);
        enterKeyType = payload.optInt("enterKeyType", -1);
        autoCapitalizationEnabled = payload.optBoolean("autoCapitalizationEnabled", false);
        contentType = payload.optString("contentType");
        correctionEnabled = payload.optBoolean("correctionEnabled", false);
        hasSelection = payload.optBoolean("hasSelection", false);
        hasSurroundingText = payload.optBoolean("hasSurroundingText", false);
        surroundingTextLength = payload.optInt("surroundingTextLength", -1);
        hiddenText = payload.optBoolean("hiddenText", false);
        predictionEnabled = payload.optBoolean("predictionEnabled", false);
    }

    public boolean isFocused() {
        return focused;
    }

    @Override
    public String toString() {
        return "focus: " + focused;
    }
}
