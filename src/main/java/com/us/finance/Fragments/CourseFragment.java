/*
 * The course tab's page. All of its behaviour comes unchanged from NewsFragment.
 */
package com.us.finance.Fragments;

import com.us.finance.usupdate.fragments.NewsFragment;

public class CourseFragment extends NewsFragment {
}
