/*
 * Inflates an icon-and-label layout into itself, fills it from an ItemBean, and recolors the label
 * when its selected state changes. An ItemBean is built through its Builder, which defaults the
 * icon to -1 and the label to an empty string. Its two text colors stay at -1 until the navigation
 * bar sets them through package-private setters. Throughout, -1 means "not set", so an unset icon
 * or color leaves the layout's own value in place. setItemBean has to run before setSelected,
 * because setSelected reads the bean.
 */
package com.yz.viewlibrary.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.yz.viewlibrary.R;

/**
 * @Describe 底部导航条item布局
 */
public class BottomNavigationItemView extends LinearLayout {

  private AppCompatImageView icon;

  private AppCompatTextView label;

  private ItemBean bean;


  public BottomNavigationItemView(Context context) {
    super(context);
    // View层级
    // LinearLayout
    //  |- AppCompatImageView
    //  |- AppCompatTextView
    LayoutInflater.from(context).inflate(R.layout.view_item_bottom_navigation, this, true);
    // Both views come from the layout inflated just above, so that layout must contain these ids
    // or the fields stay null.
    icon = findViewById(R.id.iv_bottom_navigation_item);
    label = findViewById(R.id.tv_bottom_navigation_item);
  }

  /**
   * 设置数据
   */
  public void setItemBean(ItemBean bean) {
    this.bean = bean;
    // -1 is the Builder's default, so an item built without icon(...) keeps whatever image the
    // layout gives.
    if (bean.icon != -1) {
      icon.setImageResource(bean.icon);
    }
    label.setText(bean.label);
    if (bean.textColorUnselected != -1) {
      label.setTextColor(ContextCompat.getColor(getContext(), bean.textColorUnselected));
    }
  }

  /**
   * 覆写setSelected方法,当selected =true时让label里面的文字进行颜色变换
   *
   * @param selected
   */
  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // Both colors are color resource ids, resolved here on every change. If either one is -1, the
    // label keeps its current color. For example, when only the unselected color is set, the label
    // never changes color on selection.
    if (bean.textColorUnselected != -1 && bean.textColorSelected != -1) {
      label.setTextColor(ContextCompat.getColor(getContext(), (selected) ? bean.textColorSelected : bean.textColorUnselected));
    }
  }

  public ItemBean getItemBean() {
    return bean;
  }

  /**
   * 底部导航条项,bean
   */
  public static class ItemBean {


    /**
     * 图标
     */
    private int icon;
    /**
     * 标签
     */
    private String label;

    private int textColorUnselected = -1;
    private int textColorSelected = -1;


    private ItemBean(Builder builder) {
      icon = builder.icon;
      label = builder.label;
    }

    /**
     * These setters are package-private, so only classes in this package can fill them. The
     * navigation bar's addItem copies its own color settings in through them.
     */
    void setTextColorUnselected(int textColorUnselected) {
      this.textColorUnselected = textColorUnselected;
    }

    void setTextColorSelected(int textColorSelected) {
      this.textColorSelected = textColorSelected;
    }

    public int getIcon() {
      return icon;
    }

    public void setIcon(int icon) {
      this.icon = icon;
    }

    public String getLabel() {
      return label;
    }

    public void setLabel(String label) {
      this.label = label;
    }


    public static final class Builder {

      private int icon = -1;
      private String label = "";

      public Builder() {
      }

      public Builder icon(int val) {
        icon = val;
        return this;
      }

      public Builder label(String val) {
        label = val;
        return this;
      }

      public ItemBean build() {
        return new ItemBean(this);
      }
    }
  }
}
