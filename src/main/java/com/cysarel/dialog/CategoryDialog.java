/*
 * Dialog that lists either business or event categories from GlobalValue, picked by the isBusiness
 * flag, in a centered window sized to the screen. Unlike the "All" variants, it shows the global
 * list as is, with no copy and no extra row. Each item click reports every row the ListView
 * reports as checked. The host Fragment must implement CateSelectedListener, because the
 * constructor casts it. The constructor order matters: the window and content come first, then
 * views, then the listener, then data.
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

public class CategoryDialog extends Dialog implements View.OnClickListener {

    public static final String TAG = "CategoryDialog";
    private ListView lvCategory;
    private Button btnCancel;
    private List<CategoryWrapper.DataBean> mCategories;
    private CategoryAdapter mCategoryAdapter;
    private CateSelectedListener mCateSelectedListener;
    /**
     * Read by initData. The constructor assigns it before calling initData, and that order must
     * stay.
     */
    private boolean isBusiness;

    public CategoryDialog(Fragment fragment, int theme,
                          DisplayMetrics displaymetrics, boolean isBusiness) {
        super(fragment.getActivity(), theme);
        this.isBusiness = isBusiness;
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
        // 1080×1920 gives 864×1152.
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
        if(isBusiness){
            // The adapter receives the same list object that GlobalValue holds; no copy is made
            // here.
            mCategories = GlobalValue.getInstance().getmBussinessCategoryWrapper().getData();
        }else {
            mCategories = GlobalValue.getInstance().getmEventCategoryWrapper().getData();
        }
        // A null list leaves the dialog with no adapter and no click handling.
        if (mCategories != null) {
            mCategoryAdapter = new CategoryAdapter(mCategories);
            lvCategory.setAdapter(mCategoryAdapter);
            lvCategory.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rebuilt on every click from the ListView's checked positions. If the click
                    // leaves nothing checked, the list is sent empty. For example, with rows 0 and
                    // 3 checked, the list holds those two beans.
                    ArrayList<DataBean> cateList = new ArrayList<DataBean>();
                    SparseBooleanArray checked = lvCategory.getCheckedItemPositions();
                    for (int i = 0; i < mCategories.size(); i++) {
                        if (checked.get(i)) {
                            DataBean category = mCategories.get(i);
                            cateList.add(category);
                        }
                    }
                    // Called on every item click, so the listener sees each change, not just a
                    // final choice.
                    mCateSelectedListener.onCateSelected(cateList);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            // Dismisses without notifying the listener.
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
        public void onCateSelected(ArrayList<DataBean> cateList);
    }
}
