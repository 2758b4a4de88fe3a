/*
 * Stand-in for org.solovyev.android.views.llm.LinearLayoutManager, whose served build extends the old
 * support library: androidx's own LinearLayoutManager already measures wrap_content.
 */
package org.solovyev.android.views.llm;

import android.content.Context;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
