/*
 * Supplies a ListView-style list of string choices where exactly the row at selectedIndex shows
 * the "checked" icon and all others the unchecked one. Rows are built in code, not inflated, and
 * reused through a ViewHolder stored in each row's tag. Calling setSelectedIndex redraws the list
 * so the check icon moves.
 */
package com.zentero.qcoinpay.payview.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentero.qcoinpay.theme.ThemeHelper;
import com.zentero.qcoinpay.utils.MessageUtils;

public final class ChoiceAdapter extends BaseAdapter {
    private Activity activity;
    private String[] items;
    /**
     * Starts at 0, so the first row appears selected until setSelectedIndex is called. An index
     * outside the list leaves every row unchecked.
     */
    private int selectedIndex;
    private ThemeHelper themeHelper;

    public ChoiceAdapter(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
        themeHelper = ThemeHelper.getInstance(this.activity);
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null array yields an empty list rather than a crash.
        return items == null ? 0 : items.length;
    }

    @Override
    public final Object getItem(int position) {
        return items[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is built only for a new view. A recycled convertView already holds the label and
        // icon, which are found through its tag.
        if (convertView == null) {
            RelativeLayout rowLayout = new RelativeLayout(activity);
            int padding = MessageUtils.dip2px(activity, 10.0F);
            rowLayout.setPadding(padding, padding, padding, padding);
            int imageWidth = MessageUtils.dip2px(activity, 18.5F);
            TextView titleShow = new TextView(activity);
            titleShow.setTextColor(0xff333333);
            titleShow.setSingleLine();
            titleShow.setTextSize(14.0F);
            RelativeLayout.LayoutParams leftLayout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The right margin equals the icon width, so a long single-line title stops before the
            // icon instead of running under it.
            leftLayout.rightMargin = imageWidth;
            leftLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            rowLayout.addView(titleShow, leftLayout);

            ImageView imageShow = new ImageView(activity);
            imageShow.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(
                    imageWidth, imageWidth);
            imageLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            imageLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            rowLayout.addView(imageShow, imageLayout);

            holder = new ViewHolder();
            holder.label = titleShow;
            holder.checkIcon = imageShow;
            convertView = rowLayout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the icon on every bind, because a recycled row still shows whatever
        // icon its previous position had.
        if (position == selectedIndex) {
            themeHelper.setDrawable(holder.checkIcon,
                    0x40000011);
        } else {
            themeHelper.setDrawable(holder.checkIcon,
                    0x40000010);
        }
        holder.label.setText(items[position]);
        return convertView;
    }

    private final class ViewHolder {
        public ImageView checkIcon;
        public TextView label;
    }
}
