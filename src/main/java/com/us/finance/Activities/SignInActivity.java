/*
 * Signs a user in against the backend. The button posts the two typed fields as a form to the
 * signin endpoint through the shared Retrofit client, and the answer arrives on a callback. If the
 * body's status is "success", the token goes into the app's private preferences, the signed-in
 * user's key is set and the screen closes. Any other answer, or a transport failure, only shows a
 * toast.
 */
package com.us.finance.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.us.finance.JSONSchemas.UserSchema;
import com.us.finance.Network.Api;
import com.us.finance.R;
import com.us.finance.Utils.Helpers;
import com.us.finance.common.Constants;
import com.us.finance.retro.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInActivity extends AppCompatActivity {

    EditText emailEditText, passwordEditText;
    Button signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        emailEditText = findViewById(R.id.emailEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        signInButton = findViewById(R.id.signInButton);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new Api proxy, but all of them use the single lazily built
                // Retrofit instance.
                Api api = APIClient.getClient().create(Api.class);
                api.signIn(emailEditText.getText().toString(), passwordEditText.getText().toString()).enqueue(new Callback<UserSchema>() {
                    @Override
                    public void onResponse(Call<UserSchema> call, Response<UserSchema> response) {
                        UserSchema user = response.body();
                        // For a non-2xx reply Retrofit gives a null body, so that case also lands
                        // on the wrong-credentials toast. The status must match "success" exactly.
                        if (user != null && "success".equals(user.getStatus())) {
                            SharedPreferences.Editor editor = getSharedPreferences(Helpers.SHARED_PREF, MODE_PRIVATE).edit();
                            editor.putString("userToken", user.getToken());
                            editor.putInt("userValidity", 1);
                            editor.apply();
                            Constants.USER_MAIL = user.getEmail().replaceAll("\\.", "_");
                            finish();
                        } else {
                            Toast.makeText(SignInActivity.this, "Wrong e-mail or password", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserSchema> call, Throwable t) {
                        // Reached on network or conversion failures. A wrong password comes back
                        // through onResponse instead.
                        Toast.makeText(SignInActivity.this, "An Error Occured", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
