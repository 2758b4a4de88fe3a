/*
 * Shows research items fetched from the server in a RecyclerView, each row handled by
 * ResearchAdapter. onCreateView inflates the layout; onViewCreated sets a reversed vertical layout
 * manager, builds the Retrofit API interface and then calls getResearch. Each successful response
 * sets a new ResearchAdapter built from the body; an error response has its JSON message shown in
 * a toast, and a network failure is only logged.
 */
package com.us.finance.usupdate.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.us.finance.Models.ResearchModel;
import com.us.finance.R;
import com.us.finance.retro.APIClient;
import com.us.finance.retro.APIInterface;
import com.us.finance.usupdate.adapter.ResearchAdapter;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResearchFragment extends Fragment {


    View myView;
    ResearchAdapter researchAdapter;

    RecyclerView news_rv;
    APIInterface apiInterface;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_research, container, false);
        news_rv = myView.findViewById(R.id.news_rv);
        return  myView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The third argument true reverses the layout, so item 0 sits at the bottom and the last
        // research item is drawn nearest the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, true);

        news_rv = myView.findViewById(R.id.news_rv);
        news_rv.setLayoutManager(layoutManager);
        news_rv.setItemAnimator(new DefaultItemAnimator());
        // This is created before getResearch, which needs it.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        getResearch();
    }

    private void getResearch() {
        // enqueue runs the request off the main thread and calls back on it, so the adapter can be
        // set directly in onResponse.
        Call<List<ResearchModel>> call = apiInterface.research();
        call.enqueue(new Callback<List<ResearchModel>>() {
            @Override
            public void onResponse(Call<List<ResearchModel>> call, Response<List<ResearchModel>> response) {
                // the answer is dropped once the fragment has left its activity
                if (getActivity() == null) {
                    return;
                }

                if (response.isSuccessful()){
                    Log.e("TAG", String.valueOf(response.body()));
                    // Each successful response builds a new adapter, and its play state starts
                    // empty; the activity is its context for intents and toasts.
                    researchAdapter = new ResearchAdapter(getActivity(),response.body());
                    news_rv.setAdapter(researchAdapter);
                }else{
                    try {
                        // Expects an error body shaped like {"error":{"message":"..."}}; a missing
                        // error body, bad JSON or a missing key throws and is reported through the
                        // catch below.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String strMsg = jsonObject.getJSONObject("error").getString("message");
                        Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ResearchModel>> call, Throwable t) {
                // Only logged: no adapter is set, so the list stays empty and the user sees no
                // message.
                Log.e("TAG", String.valueOf(t.getMessage()));
            }
        });
    }
}
