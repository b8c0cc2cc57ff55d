// Stands in for X5's JsPromptResult (answer to a page's prompt), over android.webkit.JsPromptResult.
package com.tencent.smtt.export.external.interfaces;

public class JsPromptResult extends JsResult {
    private final android.webkit.JsPromptResult real;

    public JsPromptResult(android.webkit.JsPromptResult real) {
        super(real);
        this.real = real;
    }

    public void confirm(String value) { if (real != null) real.confirm(value); }
}
