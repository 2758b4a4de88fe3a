/*
 * Shows a fixed layout: onCreateView inflates fragment_special_days without attaching it, since
 * the fragment manager attaches the returned view, and adds no data or listeners.
 */
package com.us.finance.usupdate.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.us.finance.R;

public class SpecialDaysFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_special_days, container, false);


        return v;
    }
}
