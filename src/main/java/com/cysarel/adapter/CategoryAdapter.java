/*
 * Backs a list of category titles in which one row carries a check icon. The constructor copies
 * the given list, so later changes to the caller's list do not reach the adapter. getView reuses
 * each row's ViewHolder from its tag and sets the title and the icon for every position.
 */
package com.cysarel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysarel.R;
import com.cysarel.object.CategoryWrapper.DataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link CategoryAdapter} is the adapter for the categories choice list
 */

public class CategoryAdapter extends BaseAdapter{

    static class ViewHolder {
        public ImageView imgChoice;
        public TextView tvCategory;
    }

    /**
     * Row that shows the checked icon; 0 means the first row starts checked. It is read only in
     * getView, so a new value shows once the rows are drawn again.
     */
    public int selectedPosition = 0;
    private LayoutInflater inflater;
    private List<DataBean> listCategories = new ArrayList<>();

    public CategoryAdapter(List<DataBean> listCates) {
        initList(listCates);
    }

    private void initList(List<DataBean> cates) {
        listCategories.clear();
        listCategories.addAll(cates);
    }

    @Override
    public int getCount() {
        return listCategories.size();
    }

    @Override
    public DataBean getItem(int position) {
        return listCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its two views are looked up once; a reused row gets them back
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cate_list_choice, null);
            holder = new ViewHolder();
            holder.tvCategory = (TextView) convertView.findViewById(R.id.tvCate);
            holder.imgChoice = (ImageView) convertView.findViewById(R.id.imgChoice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DataBean category = getItem(position);
        if (category != null) {
            holder.tvCategory.setText(category.getTitle());

            // Every row is set to one icon or the other, so a reused row that was checked before
            // is reset to the default icon.
            if (position == selectedPosition) {
                holder.imgChoice.setImageResource(R.drawable.ic_action_navigation_check);
            } else {
                holder.imgChoice.setImageResource(R.drawable.ic_action_navigation_check_default);
            }
        }
        return convertView;
    }

}
