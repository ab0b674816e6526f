package com.cysarel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cysarel.network.RequestManager;

/**
 * Base of the app's screens: keeps the context, and starts other screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Holds the runtime subclass's simple name, so each screen logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected BaseActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request queue must exist before ModelManager is first used.
        RequestManager.init(getApplicationContext());
        mContext = this;
        self = this;
    }

    /**
     * Starts cls on top of this screen, with no extra flags; this screen stays open.
     */
    public void gotoActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * Starts cls with the given intent flags; finish also closes this screen.
     */
    public void gotoActivity(Class<?> cls, int flags, boolean finish) {
        Intent intent = new Intent(this, cls);
        intent.addFlags(flags);
        startActivity(intent);
        if (finish) {
            finish();
        }
    }
}
