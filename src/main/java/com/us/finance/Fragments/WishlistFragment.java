/*
 * The wishlist tab's page. All of its behaviour comes unchanged from SpecialDaysFragment.
 */
package com.us.finance.Fragments;

import com.us.finance.usupdate.dialog.SpecialDaysFragment;

public class WishlistFragment extends SpecialDaysFragment {
}
