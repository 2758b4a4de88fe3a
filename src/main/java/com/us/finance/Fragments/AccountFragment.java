/*
 * Account tab page. It inflates the account layout and wires two buttons: one starts the
 * claim-rewards screen and the other the FAQ screen, both launched from the hosting activity.
 */
package com.us.finance.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.us.finance.Activities.ClaimRewardsActivity;
import com.us.finance.Activities.FaqActivity;
import com.us.finance.R;

public class AccountFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the returned view to the container
        // itself.
        View v = inflater.inflate(R.layout.fragment_account, container, false);

        v.findViewById(R.id.claimRewardsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ClaimRewardsActivity.class));
            }
        });

        v.findViewById(R.id.faqButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FaqActivity.class));
            }
        });

        return v;
    }
}
