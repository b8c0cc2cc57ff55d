// Stands in for X5's JsResult (answer to a page's alert/confirm), over android.webkit.JsResult.
package com.tencent.smtt.export.external.interfaces;

public class JsResult {
    private final android.webkit.JsResult real;

    public JsResult(android.webkit.JsResult real) { this.real = real; }

    public void confirm() { if (real != null) real.confirm(); }

    public void cancel() { if (real != null) real.cancel(); }
}
