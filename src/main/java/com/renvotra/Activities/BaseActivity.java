/*
 * Shared toolbar setup for the app's AppCompat screens. Subclasses call setUpToolBar or
 * setUpSpecialToolbar after setContentView, because both look up R.id.toolbar in the inflated
 * layout. setUpToolBar also installs the toolbar as the support action bar with an up button, and
 * onOptionsItemSelected answers that button by finishing the activity. Both methods load the
 * Rooney fonts into tf and tfb and style the toolbar title through reflection.
 */
package com.renvotra.Activities;

import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvotra.R;

import java.lang.reflect.Field;

public class BaseActivity extends AppCompatActivity {


    protected Toolbar toolBar;
    protected Typeface tf;
    protected Typeface tfb;
    /**
     * The getSupportActionBar() calls at the end depend on setSupportActionBar having installed
     * the toolbar first.
     */
    protected void setUpToolBar(){

        toolBar = (Toolbar) findViewById(R.id.toolbar);
        tf = Typeface.createFromAsset(BaseActivity.this.getAssets(), "fonts/Rooney.ttf");
        tfb = Typeface.createFromAsset(BaseActivity.this.getAssets(), "fonts/Rooney-Bold.ttf");
        setSupportActionBar(toolBar);

        TextView mTvTitle = (TextView) getToolBarTextView(toolBar);

        // The reflective lookup yields null when the field is absent or inaccessible, so styling
        // is skipped instead of failing.
        if(mTvTitle != null){

            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            mTvTitle.setTypeface(tfb);
        }

        // These window flags apply only from Lollipop on; the status bar then draws its own
        // background instead of staying translucent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }



    /**
     * Applies the same fonts, title styling and status-bar flags as setUpToolBar. It does not
     * install the toolbar as the action bar or enable an up button, so the caller owns that
     * wiring.
     */
    protected void setUpSpecialToolbar(){

        tf = Typeface.createFromAsset(BaseActivity.this.getAssets(), "fonts/Rooney.ttf");
        tfb = Typeface.createFromAsset(BaseActivity.this.getAssets(), "fonts/Rooney-Bold.ttf");

        toolBar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTvTitle = (TextView) getToolBarTextView(toolBar);


        if(mTvTitle != null){
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            mTvTitle.setTypeface(tfb);
        }


        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle if using ActionBar
        boolean returnValue;
        if (item.getItemId() == android.R.id.home) {
            finish();
            returnValue = true;
        }else
            returnValue = super.onOptionsItemSelected(item);

        return returnValue;
    }


    /**
     * Reads the Toolbar's private mTitleTextView by reflection; both lookup exceptions are
     * swallowed and give null.
     */
    private TextView getToolBarTextView(Toolbar mToolBar){
        TextView titleTextView = null;

        try {
            Field f = mToolBar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            titleTextView = (TextView) f.get(mToolBar);
        } catch (NoSuchFieldException e) { }
        catch (IllegalAccessException e) { }
        return titleTextView;
    }
}
