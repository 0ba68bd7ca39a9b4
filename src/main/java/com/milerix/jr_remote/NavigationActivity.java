/*
 * Base activity that places each screen inside a vertical LinearLayout under a shared navigation
 * bar. onCreate replaces the window's content with that layout and inflates the bar into it. Each
 * setContentView override then appends the subclass's content below the bar and binds the
 * annotated bar views. Subclasses must call super.onCreate before setContentView, because
 * parentLinearLayout is null until then.
 */
package com.milerix.jr_remote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gx_df_drone.R;

public abstract class NavigationActivity extends AppCompatActivity {

    private static final String TAG = "NavigationActivity";

    @BindView(R.id.navigation_top_navigation_view)
    public View mTopNavigationView;
    @BindView(R.id.navigation_left_button)
    public ImageButton mNavigationLeftButton;
    @BindView(R.id.navigation_right_button)
    public ImageButton mNavigationRightButton;
    @BindView(R.id.navigation_title)
    public TextView mNavigationTitle;

    private LinearLayout parentLinearLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContentView(R.layout.layout_navigation);
    }

    private void initContentView(int layoutResId) {
        ViewGroup rootView = this.findViewById(android.R.id.content);
        // Clears the content frame so that the vertical layout becomes its only child.
        rootView.removeAllViews();

        parentLinearLayout = new LinearLayout(this);
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(parentLinearLayout);

        LayoutInflater.from(this).inflate(layoutResId, parentLinearLayout, true);
    }

    @Override
    public void setContentView(int layoutResId) {
        LayoutInflater.from(this).inflate(layoutResId, parentLinearLayout, true);
        // Binding waits until the content is attached, so the bar's views resolve by id in the
        // finished hierarchy.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        // Views passed in directly are also appended below the bar, never in place of it.
        parentLinearLayout.addView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        parentLinearLayout.addView(view, params);
        ButterKnife.bind(this);
    }
}
