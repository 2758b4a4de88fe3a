/*
 * Shows news items fetched from the server in a RecyclerView. onCreateView inflates the layout,
 * gives the list a reversed vertical layout manager and builds the Retrofit API interface.
 * onViewCreated, which runs afterwards, starts the request, so the interface exists before getNews
 * uses it. A successful response becomes a new NewsNewsAdapter; an error response has its JSON
 * message shown in a toast, and a network failure is only logged.
 */
package com.us.finance.usupdate.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.us.finance.Models.NewsModel;
import com.us.finance.R;
import com.us.finance.retro.APIClient;
import com.us.finance.retro.APIInterface;
import com.us.finance.usupdate.adapter.NewsNewsAdapter;
import com.us.finance.usupdate.model.NewsStoryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFragment extends Fragment {


    View myView;

    private ArrayList<NewsStoryModel> homeListModelClassArrayList1;

    Integer[] image = {R.drawable.cameraimage, R.drawable.cameraimage};

    LinearLayout secondnewsActivity;

    NewsNewsAdapter newsNewsAdapter;

    RecyclerView news_rv;
    APIInterface apiInterface;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_news, container, false);

        // The third argument true reverses the layout, so item 0 sits at the bottom and the last
        // item of the server's list comes first from the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);

        news_rv = myView.findViewById(R.id.news_rv);
        news_rv.setLayoutManager(layoutManager);
        news_rv.setItemAnimator(new DefaultItemAnimator());
        apiInterface = APIClient.getClient().create(APIInterface.class);
        return  myView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getNews();
    }

    private void getNews() {
        // enqueue runs the request off the main thread and delivers onResponse or onFailure back
        // on it, so views can be touched there.
        Call<List<NewsModel>> call = apiInterface.news();
        call.enqueue(new Callback<List<NewsModel>>() {
            @Override
            public void onResponse(Call<List<NewsModel>> call, Response<List<NewsModel>> response) {
                // the answer is dropped once the fragment has left its activity
                if (getActivity() == null) {
                    return;
                }

                // The body is handed over as is; each response builds a new adapter that replaces
                // any earlier one.
                if (response.isSuccessful()){
                    Log.e("TAG", String.valueOf(response.body()));
                    newsNewsAdapter = new NewsNewsAdapter(getActivity(),response.body());
                    news_rv.setAdapter(newsNewsAdapter);
                }else{
                    try {
                        // Expects an error body shaped like {"error":{"message":"..."}}; a missing
                        // error body, bad JSON or a missing key throws and falls to the catch
                        // below.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String strMsg = jsonObject.getJSONObject("error").getString("message");
                        Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        // The exception's own message is shown instead.
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NewsModel>> call, Throwable t) {
                // Only logged: no adapter is set, so the list stays empty and the user sees no
                // message.
                Log.e("TAG", String.valueOf(t.getMessage()));
            }
        });
    }
}
