// Stand-in for SmartRefreshLayout 1.x: the classic text refresh header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Shows fixed text, which the library's header changes per state.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉可以刷新");
        int p = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(p, p, p, p);
    }

    @Override
    public View getView() {
        return this;
    }
}
