/*
 * Dialog that lists event categories from GlobalValue with an extra "All" row at index 0, shown in
 * a centered window sized to the screen. The host Fragment must implement CateSelectedListener,
 * because the constructor casts it. The constructor runs initWindow, initUI, initUIControls and
 * initData in that order, so views exist before the adapter and listeners are attached. Tapping
 * "All" reports an empty list with isAll true. Any other row reports every checked row with isAll
 * false.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.cysarel.R;
import com.cysarel.adapter.CategoryAdapter;
import com.cysarel.config.GlobalValue;
import com.cysarel.object.CategoryWrapper;
import com.cysarel.object.CategoryWrapper.DataBean;

import java.util.ArrayList;
import java.util.List;

public class EventCategoryDialog extends Dialog implements View.OnClickListener {

    public static final String TAG = "CategoryDialog";
    private ListView lvCategory;
    private Button btnCancel;
    private List<CategoryWrapper.DataBean> mCategories;
    private CategoryAdapter mCategoryAdapter;
    private CateSelectedListener mCateSelectedListener;
    /**
     * Passed to the adapter in initData. It counts rows with "All" at index 0.
     */
    public int selectedPosition = 0;

    public EventCategoryDialog(Fragment fragment, int theme,
                               DisplayMetrics displaymetrics, int selectedPosition) {
        super(fragment.getActivity(), theme);
        this.selectedPosition = selectedPosition;
        // Throws ClassCastException if the fragment does not implement this dialog's
        // CateSelectedListener.
        setmCateSelectedListener((CateSelectedListener) fragment);
        initWindow(displaymetrics);
        initUI();
        initUIControls();
        initData();
    }

    private void initWindow(DisplayMetrics displaymetrics) {

        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_category);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        // Width is 4/5 and height is 3/5 of the screen, with integer division first. For example,
        // 1920/5*3 = 1152.
        lp.width = displaymetrics.widthPixels / 5 * 4;
        lp.height = displaymetrics.heightPixels / 5 * 3;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        this.setCancelable(true);
    }

    private void initUI() {
        lvCategory = findViewById(R.id.lv_category);
        btnCancel = findViewById(R.id.btnCancel);
    }

    private void initUIControls() {
        btnCancel.setOnClickListener(this);
    }

    private void initData() {
        // If getData returns null, the list gets no adapter or click listener.
        mCategories = GlobalValue.getInstance().getmEventCategoryWrapper().getData();
        if (mCategories != null) {
            // A copy, so the shared global event list does not get the "All" inserted below.
            mCategories = new ArrayList<DataBean>(mCategories);
            // Guards against inserting "All" twice; an empty list gets just "All".
            if (mCategories.isEmpty() || !mCategories.get(0).getTitle().equals("All")) {
                DataBean allCategory = new DataBean();
                allCategory.setId("0");
                allCategory.setTitle("All");
                allCategory.setImage("");
                mCategories.add(0,allCategory);
            }
            mCategoryAdapter = new CategoryAdapter(mCategories);
            // Set before setAdapter, so the first drawing already uses it.
            mCategoryAdapter.selectedPosition = selectedPosition;
            lvCategory.setAdapter(mCategoryAdapter);
            lvCategory.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the inserted "All" row, so any other position is a real event
                    // category.
                    if (position!=0) {
                        ArrayList<DataBean> cateList = new ArrayList<DataBean>();
                        // Collects the beans at every index the ListView reports as checked,
                        // including 0. For example, checked positions 1 and 4 give a list of those
                        // two beans.
                        SparseBooleanArray checked = lvCategory.getCheckedItemPositions();
                        for (int i = 0; i < mCategories.size(); i++) {
                            if (checked.get(i)) {
                                DataBean category = mCategories.get(i);
                                cateList.add(category);
                            }
                        }
                        mCateSelectedListener.onCateSelected(cateList,position,false);
                    }else{
                        ArrayList<DataBean> cateList = new ArrayList<DataBean>();
                        // "All" sends an empty list no matter what else is checked, so listeners
                        // must branch on isAll.
                        mCateSelectedListener.onCateSelected(cateList,position,true);
                    }

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            // Closes the dialog without calling the listener.
            dismiss();
        }
    }

    public CateSelectedListener getmCateSelectedListener() {
        return mCateSelectedListener;
    }

    public void setmCateSelectedListener(CateSelectedListener mCateSelectedListener) {
        this.mCateSelectedListener = mCateSelectedListener;
    }

    /**
     * position is the tapped row index, with "All" counted at 0.
     */
    public interface CateSelectedListener {
        public void onCateSelected(ArrayList<DataBean> cateList,int position,boolean isAll);
    }
}
