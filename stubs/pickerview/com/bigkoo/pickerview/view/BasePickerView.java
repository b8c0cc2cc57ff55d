// Stand-in for Android-PickerView 4.x: a bottom panel over the decor view with cancel / title /
// confirm and one list ("wheel") per column; the back key closes it, as the library's key listener does.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context context;
    private final FrameLayout root;
    private final LinearLayout wheels;
    private final TextView title;
    protected View clickView;

    interface OnPick {
        void onPick(int index);
    }

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        context = options.context;
        root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        root.setClickable(true);
        root.setOnClickListener(v -> {
            if (mPickerOptions.cancelable) dismiss();
        });
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK || !isShowing()) return false;
            if (event.getAction() == KeyEvent.ACTION_DOWN) dismiss();
            return true;
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(options.textContentCancel, options.textColorCancel, 16);
        cancel.setOnClickListener(v -> dismiss());
        title = text("", options.textColorTitle, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(options.textContentConfirm, options.textColorConfirm, 16);
        submit.setOnClickListener(v -> {
            clickView = v;
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
        bar.addView(submit);
        panel.addView(bar);
        wheels = new LinearLayout(context);
        panel.addView(wheels, new LinearLayout.LayoutParams(-1, dp(40) * options.itemsVisibleCount));
    }

    private TextView text(String s, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setPadding(dp(16), dp(10), dp(16), dp(10));
        return tv;
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density);
    }

    /** Adds a column; a tap on a row reports its index. */
    protected ListView addWheel(final OnPick onPick) {
        ListView list = new ListView(context);
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // Only a tap changes the choice; scrolling the list does not. The library's wheels instead
        // select whichever row comes to rest in the centre.
        list.setOnItemClickListener((parent, view, position, id) -> onPick.onPick(position));
        wheels.addView(list, new LinearLayout.LayoutParams(0, -1, 1f));
        return list;
    }

    protected void setItems(ListView wheel, List<String> items, int selected) {
        wheel.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent);
                return tv;
            }
        });
        if (selected >= 0 && selected < items.size()) {
            wheel.setItemChecked(selected, true);
            wheel.setSelection(selected);
        }
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void show() {
        ViewGroup decor = mPickerOptions.decorView;
        if (decor == null && context instanceof Activity)
            decor = ((Activity) context).findViewById(android.R.id.content);
        if (decor == null || isShowing()) return;
        decor.addView(root, new ViewGroup.LayoutParams(-1, -1));
        root.bringToFront();
        root.requestFocus();
    }

    /**
     * withAnim is ignored, so the panel appears at once without the library's slide-in animation.
     */
    public void show(boolean withAnim) {
        show();
    }

    public void show(View v, boolean withAnim) {
        clickView = v;
        show();
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    /**
     * Removes the panel at once; the library plays its slide-out animation before detaching it.
     */
    public void dismiss() {
        if (root.getParent() instanceof ViewGroup) ((ViewGroup) root.getParent()).removeView(root);
    }

    /** Hands the current choice to the listener, as the confirm button does. */
    public abstract void returnData();
}
