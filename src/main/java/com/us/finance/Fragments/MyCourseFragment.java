/*
 * The my-course tab's page. All of its behaviour comes unchanged from ResearchFragment.
 */
package com.us.finance.Fragments;

import com.us.finance.usupdate.fragments.ResearchFragment;

public class MyCourseFragment extends ResearchFragment {
}
