/*
 * Shows a screen with a back button and a vertical scrolling list of question and answer items.
 * onCreate inflates the layout, makes the back button act like the system back key, sets up the
 * RecyclerView, then pairs each title with the subtitle at the same index into FaqModel objects
 * that FaqAdapter displays.
 */
package com.us.finance.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.us.finance.Adapters.FaqAdapter;
import com.us.finance.R;
import com.us.finance.usupdate.model.FaqModel;

import java.util.ArrayList;

public class FaqActivity extends AppCompatActivity {
    ImageView backButton;
    private RecyclerView recyclerView;
    private FaqAdapter faqAdapter;
    private ArrayList<FaqModel> faqModelArrayList;
    private ArrayList<String> moviesList = new ArrayList<>();
    /**
     * Parallel to txt_SubTitle: entry i of both arrays forms one item, so txt_SubTitle needs at
     * least as many entries or the loop in onCreate throws ArrayIndexOutOfBoundsException.
     */
    String txt_MainTitle[] = {"Lorem Ipsum is simply dummy text","Lorem Ipsum is simply dummy text","Lorem Ipsum is simply dummy text"};
    String txt_SubTitle[] = {"Lorem Ipsum is simply dummy text of the printing and dustry. Lorem Ipsum has been the industry's standard text ever since the 1500s, when an unknown printer took of type and scrambled it to make a type specimen book.",
            "Lorem Ipsum is simply dummy text of the printing and dustry. Lorem Ipsum has been the industry's standard text ever since the 1500s, when an unknown printer took of type and scrambled it to make a type specimen book.",
            "Lorem Ipsum is simply dummy text of the printing and dustry. Lorem Ipsum has been the industry's standard text ever since the 1500s, when an unknown printer took of type and scrambled it to make a type specimen book."};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, or the lookups return null and setOnClickListener
        // fails.
        setContentView(R.layout.activity_faq);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recyclerFaq);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        faqModelArrayList = new ArrayList<>();
        // The count comes from txt_MainTitle, so three titles give three items at indices 0 to 2.
        for(int i = 0; i < txt_MainTitle.length; i++){
            faqModelArrayList.add(new FaqModel(txt_MainTitle[i],txt_SubTitle[i]));
        }
        // The list is filled before the adapter is attached, so the first layout pass already sees
        // every item.
        faqAdapter = new FaqAdapter(this,faqModelArrayList);
        recyclerView.setAdapter(faqAdapter);

    }
}
