/*
 * Dialog that lists business categories from GlobalValue with an extra "All" row at index 0, shown
 * in a centered window sized to the screen. The host Fragment must implement CateSelectedListener,
 * because the constructor casts it. The constructor runs initWindow, initUI, initUIControls and
 * initData in that order: the window must get its content view before views can be found, and
 * views must exist before listeners and the adapter are attached. Tapping "All" reports an empty
 * list with isAll true. Any other row reports every checked row with isAll false.
 */
package com.cysarel.dialog;

import android.app.Dialog;
import android.content.Context;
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

public class BusinessCategoryDialog extends Dialog implements View.OnClickListener {

    public static final String TAG = "CategoryDialog";
    private Context con;
    private ListView lvCategory;
    private Button btnCancel;
    private List<CategoryWrapper.DataBean> mCategories;
    private CategoryAdapter mCategoryAdapter;
    /**
     * Handed to the adapter in initData. It counts rows with "All" at index 0, so the first real
     * category is 1.
     */
    public int selectedPosition = -1;
    private CateSelectedListener mCateSelectedListener;

    public BusinessCategoryDialog(Fragment fragment, int theme,
                                  DisplayMetrics displaymetrics, int selectedPosition) {
        super(fragment.getActivity(), theme);
        con = fragment.getActivity();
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

        // Must come before setContentView; requesting a window feature after content is added
        // throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_category);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        // The screen size is divided before multiplying, so the remainder is dropped first. For
        // example, width 1083 becomes 1083/5=216, then ×4=864; height 1920 becomes 384×3=1152.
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
        // If getData returns null, no adapter or click listener is attached and the list stays
        // empty.
        mCategories = GlobalValue.getInstance().getmBussinessCategoryWrapper().getData();
        if (mCategories != null) {
            // A copy of the shared global list, so the "All" inserted below stays out of it for
            // every other reader.
            mCategories = new ArrayList<DataBean>(mCategories);
            // The title check keeps a second "All" out when the list already starts with one; an
            // empty list gets just "All".
            if (mCategories.isEmpty() || !mCategories.get(0).getTitle().equals("All")) {
                DataBean allCategory = new DataBean();
                allCategory.setId("0");
                allCategory.setTitle("All");
                allCategory.setImage("");
                mCategories.add(0,allCategory);
            }
            mCategoryAdapter = new CategoryAdapter(mCategories);
            mCategoryAdapter.selectedPosition = selectedPosition;
            lvCategory.setAdapter(mCategoryAdapter);
            lvCategory.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Index 0 is always the inserted "All" row, so any other position is a real
                    // category.
                    if (position!=0) {
                        ArrayList<DataBean> cateList = new ArrayList<DataBean>();
                        // Walks every index of the copied list, including 0, and keeps the rows
                        // the ListView reports as checked. For example, if positions 2 and 5 are
                        // checked, the list holds those two beans in that order.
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
                        // "All" sends an empty list, whatever other rows are checked. The listener
                        // must rely on isAll, not on the list's contents.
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
     * position is the tapped row's index, with "All" counted at 0.
     */
    public interface CateSelectedListener {
        public void onCateSelected(ArrayList<DataBean> cateList,int position,boolean isAll);
    }
}
