/*
 * Shows a centered dialog with no title bar that lists the product categories held by GlobalValue,
 * with an "All" row first, and reports taps to a listener. The constructor sizes the window, binds
 * the views and then fills the list, in that order, because the views exist only after
 * setContentView. The owning fragment must implement CateSelectedListener, since the constructor
 * casts it. A tap on row 0 reports an empty list with isAll true. A tap on any other row reports
 * the checked rows with isAll false.
 */
package com.cysarel.dialog;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cysarel.R;
import com.cysarel.adapter.CategoryAdapter;
import com.cysarel.config.GlobalValue;
import com.cysarel.object.CategoryWrapper;
import com.cysarel.object.CategoryWrapper.DataBean;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryDialog extends Dialog implements View.OnClickListener {

    public static final String TAG = "CategoryDialog";
    private ListView lvCategory;
    private Button btnCancel;
    private CategoryAdapter mCategoryAdapter;
    private List<CategoryWrapper.DataBean> mCategories;
    private CateSelectedListener mCateSelectedListener;
    /**
     * Row index given to the adapter as its first selection. It counts the "All" row, so 0 is
     * "All".
     */
    private int selectedPosition = 0;



    public ProductCategoryDialog(Fragment fragment, int theme, DisplayMetrics displaymetrics, int selectedPosition) {
        super(fragment.getActivity(), theme);
        this.selectedPosition = selectedPosition;
        // The cast throws ClassCastException if the fragment does not implement
        // CateSelectedListener.
        setmCateSelectedListener((CateSelectedListener) fragment);
        initWindow(displaymetrics);
        initUI();
        initUIControls();
        initData();

    }

    private void initWindow(DisplayMetrics displaymetrics) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_category);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());

        /* --- set the dialog width & height --- */
        lp.width = displaymetrics.widthPixels / 5 * 4;
        // The integer division runs first, so the remainder is dropped: a 1080×1920 screen gives
        // 1080/5*4 = 864 wide and 1920/5*3 = 1152 tall.
        lp.height = displaymetrics.heightPixels / 5 * 3;

        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        setCancelable(true);
    }

    private void initUI() {
        lvCategory = (ListView) findViewById(R.id.lv_category);
        btnCancel = (Button) findViewById(R.id.btnCancel);
    }

    private void initUIControls() {
        btnCancel.setOnClickListener(this);
    }

    private void initData() {
        // If the global wrapper holds no list, the adapter and the click listener are never set
        // and the ListView stays empty.
        mCategories = GlobalValue.getInstance().getmProductCategoryWrapper().getData();
        if (mCategories != null) {
            // A copy, so the "All" row inserted below stays out of the list held by GlobalValue.
            mCategories = new ArrayList<>(mCategories);
            // The check keeps a second "All" row from being added when the list already starts
            // with one; an empty list gets just "All".
            if (mCategories.isEmpty() || !mCategories.get(0).getTitle().equals("All")) {
                DataBean allCategory = new DataBean();
                allCategory.setImage("");
                allCategory.setTitle("All");
                allCategory.setId("0");
                mCategories.add(0, allCategory);
            }
            mCategoryAdapter = new CategoryAdapter(mCategories);
            // This position indexes mCategories after the "All" row has been inserted.
            mCategoryAdapter.selectedPosition = selectedPosition;
            lvCategory.setAdapter(mCategoryAdapter);
            lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row 0 is the "All" row. Choosing it sends an empty list with isAll true
                    // instead of collecting the checked rows.
                    if (position != 0) {
                        ArrayList<DataBean> cateList = new ArrayList<>();
                        // Collects every row the ListView marks as checked, in list order, not
                        // only the tapped one. The tapped position is passed separately.
                        SparseBooleanArray checked = lvCategory.getCheckedItemPositions();
                        for (int i = 0; i < mCategories.size(); i++) {
                            if (checked.get(i)) {
                                DataBean category = mCategories.get(i);
                                cateList.add(category);
                            }
                        }
                        mCateSelectedListener.onCateSelected(cateList, position, false);
                    } else {
                        ArrayList<DataBean> cateList = new ArrayList<>();
                        mCateSelectedListener.onCateSelected(cateList, position, true);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, so any other view does nothing
        // here.
        if (v == btnCancel) {
            dismiss();

        }
    }

    public CateSelectedListener getmCateSelectedListener() {
        return mCateSelectedListener;
    }

    public void setmCateSelectedListener(CateSelectedListener mCateSelectedListener) {
        this.mCateSelectedListener = mCateSelectedListener;
    }

    public interface CateSelectedListener {
        public void onCateSelected(ArrayList<DataBean> mCategories, int selectedPostion, boolean isAll);
    }


}
