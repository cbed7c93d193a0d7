package com.branelin.sdk.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity that shows the layout its subclass names.
 */
public abstract class BaseActivity extends Activity {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
