// Stand-in for the AMap MapView: a frame whose first child holds the map surface, the zoom buttons and the logo (children 0..2); it keeps an AMap and its lifecycle state.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();
    private String state = "new";

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout inner = new FrameLayout(context);
        inner.addView(new View(context));
        inner.addView(new View(context));
        TextView logo = new TextView(context);
        logo.setText("map");
        inner.addView(logo);
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AMap getMap() { return map; }
    public String getState() { return state; }
    public void onCreate(Bundle savedInstanceState) { state = "created"; }
    public void onResume() { state = "resumed"; }
    public void onPause() { state = "paused"; }
    public void onDestroy() { state = "destroyed"; }
    public void onSaveInstanceState(Bundle outState) { }
}
