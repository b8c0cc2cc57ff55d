/*
 * Builds a bottom navigation bar as a FrameLayout that holds a horizontal row of item views and a
 * thin grey divider drawn over the row's top edge. addItem stores up to five ItemBeans and
 * rebuilds the whole row each time. The rebuild splits the screen width evenly across the items
 * and selects the first one. A click on an item reports its index to the listener, then clears
 * every selection and selects the clicked item. Text colors must be set before items are added,
 * because each item copies them at the moment it is added. The context must be an Activity, since
 * the screen width is read from its window manager.
 */
package com.yz.viewlibrary.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.yz.viewlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 底部导航条
 * 1具备动态添加条目的功能
 * ~暂时只做到5条
 * <p>
 * 2条目被点击的触发事件
 * 2.1给Item设置默认数据,图标id/文字label
 * 2.2将所有的Item设置selected:false
 * 2.3点击时将相应的Item设置selected:true
 */
public class BottomNavigationView extends FrameLayout {

  private OnBottomNavigationListener listener;

  private static final int maxCount = 5;

  private LinearLayoutCompat layoutCompatContent;

  /**
   * dataList holds the beans in the order they were added, and itemViews holds the matching views
   * at the same indexes. refresh rebuilds itemViews from dataList so the two stay in step.
   */
  private List<BottomNavigationItemView.ItemBean> dataList = new ArrayList<>();
  private List<BottomNavigationItemView> itemViews = new ArrayList<>();

  private int textColorUnselected = -1;
  private int textColorSelected = -1;

  public BottomNavigationView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // View层级
    // FrameLayout
    //  |- LinearLayoutCompat (用来包含Item)
    //       |- BottomNavigationItemView
    //            |- AppCompatImageView
    //            |- AppCompatTextView
    init();
  }

  public BottomNavigationView addItem(BottomNavigationItemView.ItemBean item) {
    // Items past the fifth are silently dropped. The method still returns the bar, so chained
    // calls keep going.
    if (dataList.size() < maxCount) {
      item.setTextColorSelected(textColorSelected);
      item.setTextColorUnselected(textColorUnselected);
      dataList.add(item);
      // Every add rebuilds all item views and moves the selection back to the first item.
      refresh();
    }
    return this;
  }

  public BottomNavigationItemView getItemView(int position) {
    // Returns null for a position at or past the item count.
    if (itemViews.size() > position) {
      return itemViews.get(position);
    }
    return null;
  }

  public void setOnBottomNavigationListener(OnBottomNavigationListener l) {
    listener = l;
  }

  public BottomNavigationView setTextColorSelected(int colorRes) {
    textColorSelected = colorRes;
    return this;
  }

  public BottomNavigationView setTextColorUnselected(int uncolorRes) {
    textColorUnselected = uncolorRes;
    return this;
  }

  /**
   * 强制指定高
   *
   * @param widthMeasureSpec
   * @param heightMeasureSpec
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The height is always forced to the navigation height dimension, whatever the parent asks
    // for. The width passes through unchanged.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(getItemHeight().intValue(), MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * 初始化视图
   */
  private void init() {
    // The row is sized to the full screen width rather than to this view's own width, which
    // matches the per-item widths computed in refresh.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getScreenSizeWidth(getContext()),
        getItemHeight().intValue());
    layoutCompatContent = new LinearLayoutCompat(getContext());
    layoutCompatContent.setOrientation(LinearLayoutCompat.HORIZONTAL);
    layoutCompatContent.setLayoutParams(layoutParams);
    addView(layoutCompatContent);

    // 画一条灰色的分割线,高度=0.5dp
    int line_size = (int) getContext().getResources().getDimension(R.dimen.dp_05);
    FrameLayout.LayoutParams lineLayoutParams = new FrameLayout.LayoutParams(getScreenSizeWidth(getContext()),
        line_size);
    View lineView = new View(getContext());
    lineView.setBackgroundColor(Color.parseColor("#EEEEEE"));
    lineView.setLayoutParams(lineLayoutParams);
    addView(lineView);
  }

  /**
   * 刷新界面,清掉原先的ItemView数据,重新加载一遍界面
   */
  private void refresh() {
    layoutCompatContent.removeAllViews();
    itemViews.clear();
    Float itemHeight = getItemHeight();
    // This is integer division. A 1080-pixel screen with 4 items gives 270 pixels each. A
    // 1000-pixel screen with 3 items gives 333 pixels each and leaves 1 pixel unused. dataList is
    // never empty here, because refresh only runs right after an add.
    int widthSize = getScreenSizeWidth(getContext()) / dataList.size();
    for (BottomNavigationItemView.ItemBean item : dataList) {
      LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(widthSize, itemHeight.intValue());
      BottomNavigationItemView itemView = new BottomNavigationItemView(getContext());
      itemView.setItemBean(item);
      layoutCompatContent.addView(itemView, itemLayoutParams);
      itemViews.add(itemView);
      itemView.setOnClickListener(new ItemViewClick());
    }
    defaultSelectItemView();
  }

  /**
   * 默认情况下选择第一项
   */
  private void defaultSelectItemView() {
    if (!itemViews.isEmpty()) {
      itemViews.get(0).setSelected(true);
    }
  }

  /**
   * 淘汰所有Item被选中的状态
   */
  private void eliminateItemViewSelect() {
    for (BottomNavigationItemView view : itemViews) {
      view.setSelected(false);
    }
  }

  private Float getItemHeight() {
    return getContext().getResources().getDimension(R.dimen.view_bottom_navigation_height);
  }

  /**
   * 获取屏幕宽
   *
   * @param context
   * @return
   */
  private int getScreenSizeWidth(Context context) {
    // A view created with a non-Activity context, such as the application context, fails here with
    // a ClassCastException.
    Activity activity = (Activity) context;
    DisplayMetrics metrics = new DisplayMetrics();
    Display display = activity.getWindowManager().getDefaultDisplay();
    display.getMetrics(metrics);
    return metrics.widthPixels;
  }

  /**
   * 点击Item的注册事件
   */
  private class ItemViewClick implements OnClickListener {
    @Override
    public void onClick(View v) {
      if (listener != null) {
        // The clicked view is matched by identity, so the index reported is the position at which
        // its item was added.
        for (int i = 0; i < itemViews.size(); i++) {
          BottomNavigationItemView itemView = itemViews.get(i);
          if (v == itemView) {
            listener.onClickItem(itemView, i);
            break;
          }
        }
      }
      // Selection changes only after the listener call, so inside onClickItem the previously
      // selected item is still marked as selected.
      eliminateItemViewSelect();
      v.setSelected(true);
    }
  }

  public interface OnBottomNavigationListener {
    /**
     * 底部导航条ITEM项被点击
     *
     * @param itemView
     * @param position
     */
    void onClickItem(BottomNavigationItemView itemView, int position);
  }
}
