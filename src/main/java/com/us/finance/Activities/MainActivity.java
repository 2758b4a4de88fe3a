/*
 * Main screen, built on the bottom-navigation base class. It registers itself as the filter-toggle
 * callback, selects the course tab so that page shows first, and shows or hides the filter button
 * when asked.
 */
package com.us.finance.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.us.finance.R;

public class MainActivity extends BottomNavigationActivity implements BottomNavigationActivity.ToggleFilter {

    Button filterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setToggleFilter(this);
        super.onCreate(savedInstanceState);
        filterButton = findViewById(R.id.filterButton);
        bottomNavigationView.setSelectedItemId(R.id.navigation_course);
    }

    @Override
    public void toggleFilterButton(boolean isToggle) {
        filterButton.setVisibility(isToggle ? View.VISIBLE : View.GONE);
    }
}
