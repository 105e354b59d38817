/*
 * Shows the signed-in user's wallet balance and a banner, keeps the chosen operator code from a
 * spinner, and opens a returned link in a browser. onCreate shows the progress bar and starts the
 * wallet request through GetWallet. That request's callback hides the bar, writes the balance into
 * textView6 and stores link. loadInBrowser only acts after link has been stored.
 */
package com.in.realrecharge.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.in.realrecharge.R;
import com.in.realrecharge.RestApi.RestCallback;
import com.in.realrecharge.RestApi.RestClient;
import com.in.realrecharge.Utility.SessionManagerUser;
import com.in.realrecharge.model.User_WalletResponse;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

public class MainActivity extends AppCompatActivity {
    public ProgressBar loadingProgressBar;
    public Spinner spinner;
    // Operator codes, indexed by spinner position
    public int[] operetors = new int[]{
            0, 112, 1, 9, 2, 8, 42, 3, 5, 43,
            4, 39, 40, 11, 6, 10, 46, 7, 47,
            7, 47, 44, 23, 24, 25, 26, 27, 28,
            29, 30};

    /**
     * Starts at 0, which is also operetors[0], so it reads the same before and after the first
     * selection.
     */
    public int selectedOperator;

    /**
     * Holds the link from the last wallet response whose success was 1.
     */
    public String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, or those lookups return null.
        setContentView(R.layout.activity_main);

        // Must be assigned before GetWallet runs, because GetWallet sets the bar's visibility
        // without a null check.
        loadingProgressBar = findViewById(R.id.progressBar);

        GetWallet();

        ImageView bannerImageView = findViewById(R.id.imageView);
        // Both NO_CACHE policies make each onCreate fetch the banner again instead of reusing a
        // memory or disk copy. The placeholder shows until the image arrives.
        Picasso.with(this).load("http://images.example/api_recharge/benner.png")
                .placeholder(R.drawable.loading_png)
                .fit()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(bannerImageView);
        spinner = findViewById(R.id.planets_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(MainActivity.this,
                R.array.mobile, R.layout.spinner_desigen);
        // The closed spinner and its dropdown rows share one layout.
        adapter.setDropDownViewResource(R.layout.spinner_desigen);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the row index to its code. For example, position 2 gives 1 and position 1
                // gives 112. The array must have an entry for every spinner row.
                selectedOperator = operetors[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
    }

    public void GetWallet() {
        loadingProgressBar.setVisibility(View.VISIBLE);

        SessionManagerUser session = new SessionManagerUser(MainActivity.this);
        HashMap<String, String> user = session.getUserDetails();
        String id = user.get("id");
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        // The user id is sent as the only form part, named "id".
        multipartTypedOutput.addPart("id", new TypedString(id));

        RestCallback<User_WalletResponse> manageRequestCallback = new RestCallback<User_WalletResponse>() {
            @Override
            public void failure(String errorMessage, boolean isNetworkError) {
                // The bar is hidden on every outcome, so it never stays visible after a reply or
                // failure.
                if (loadingProgressBar != null) {
                    loadingProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void success(User_WalletResponse walletResponse, Response response) {
                if (loadingProgressBar != null) {
                    loadingProgressBar.setVisibility(View.GONE);
                }

                if (walletResponse != null) {
                    // Only success equal to 1 counts as a good response. Any other value shows the
                    // failure toast and leaves link unchanged.
                    if (walletResponse.success == 1) {
                        link = walletResponse.link;
                        TextView textView = findViewById(R.id.textView6);
                        // For example, money of 250 is shown as "250/-".
                        textView.setText(String.valueOf(walletResponse.money) + "/-");
                    } else {
                        Toast.makeText(MainActivity.this, "Money Loading Fail", Toast.LENGTH_LONG).show();
                    }
                } else {
                    loadingProgressBar.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.this, "Some unknown error occured", Toast.LENGTH_LONG).show();
                }

            }
        };

        RestClient.getApi(MainActivity.this).Wallet(multipartTypedOutput, manageRequestCallback);

    }

    public void loadInBrowser(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // BROWSABLE restricts the match to activities that can be opened safely from a link.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // link stays null until a wallet response with success equal to 1 has arrived, and until
        // then the button does nothing.
        if (link == null) {
            return;
        }
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }


}
