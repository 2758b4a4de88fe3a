/*
 * Shows a code taken from the starting intent and lets the user copy it. A tap on either the copy
 * text or the copy icon puts the code on the clipboard under the label Code, shows a toast and
 * opens the url extra with a view intent. Both handlers run these steps in the same order.
 */
package com.us.finance.Activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.us.finance.R;

public class CodeGenerationActivity extends AppCompatActivity {



    ImageView backButton;
    TextView copyTextview,newcode_textview;
    ImageView copy_icon;
    String url,code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_generation);

        // Both extras come from the starting intent; getStringExtra returns null for any extra the
        // intent did not supply.
        url=getIntent().getStringExtra("url");
        code=getIntent().getStringExtra("code");

        copyTextview=findViewById(R.id.copyTextview);
        newcode_textview=findViewById(R.id.newcode_textview);
        copy_icon=findViewById(R.id.copy_icon);

        backButton=findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Shows the code exactly as received, with no formatting.
        newcode_textview.setText(code);


        copyTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) CodeGenerationActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Code", code);
                // The code goes on the clipboard before the view intent starts, so it is ready to
                // paste once the target app opens.
                clipboard.setPrimaryClip(clip);
                Toast.makeText(CodeGenerationActivity.this, "Code Sucessully Copied.", Toast.LENGTH_SHORT).show();

                Uri uri = Uri.parse(url);
                // Any installed app that handles the url's scheme can open it.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });



        // Repeats the text handler's steps, so both controls have the same effect.
        copy_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) CodeGenerationActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Code", code);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(CodeGenerationActivity.this, "Code Sucessully Copied.", Toast.LENGTH_SHORT).show();

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });




    }
}
