package com.teltavia.x5webviewcomponent.interfacer;

/**
 * What the web bridge hands back to the page's view: authorisation, a reply comment, the grade dialog.
 */
public interface JsCallbackInfterface {

    void callBackAuthorization(String authorization);

    /**
     * Typed as Object; the bridge side decides what the comment actually is.
     */
    void callbackReplyComment(Object comment);

    void showGradeDialog();
}
