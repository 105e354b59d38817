/*
 * Runs the main screen for a logged-in user. It shows the wallet balance, checks and submits
 * mobile recharges, and takes wallet top-ups through Razorpay Checkout. Its navigation drawer
 * opens the other services as fragments in one shared container. GetWallet fetches the balance and
 * a link from the server and stores them in wallet and link, which Recharge and loadUrl read
 * later. A top-up runs AddM, then startPayment, then the Razorpay callback onPaymentSuccess, then
 * AddMoneyToWallet, with the typed amount carried between them in amtForadd.
 */
package com.in.realrecharge.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.in.realrecharge.AllFragments.Bill_Pay_Electricity;
import com.in.realrecharge.AllFragments.Dth_User_recharge;
import com.in.realrecharge.AllFragments.Pay_Telephone_bill;
import com.in.realrecharge.AllFragments.RechargeDatacard;
import com.in.realrecharge.AllFragments.Recharge_Success;
import com.in.realrecharge.AllFragments.UserRrancations;
import com.in.realrecharge.AllFragments.User_Add_Money;
import com.in.realrecharge.R;
import com.in.realrecharge.RestApi.RestCallback;
import com.in.realrecharge.RestApi.RestClient;
import com.in.realrecharge.Utility.CheckNetwork;
import com.in.realrecharge.Utility.SessionManagerUser;
import com.in.realrecharge.model.RechargeResponse;
import com.in.realrecharge.model.User_WalletResponse;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

/**
 * The activity is its own drawer listener and also receives Razorpay payment results through
 * PaymentResultListener, so startPayment opens Checkout with this activity as the host.
 */
public class Main_Screen extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,PaymentResultListener{
    private static final String TAG = Main_Screen.class.getSimpleName();
    /**
     * Link from the last successful wallet answer; it stays null until a GetWallet request
     * succeeds, and loadUrl does nothing while it is null.
     */
    public String link;
    public EditText number;
    public EditText amount;
    /**
     * Balance from the last successful wallet answer. It is 0 until then, so before the first
     * answer arrives Recharge sends any positive amount to the add-money path.
     */
    public double wallet;
    public  ProgressBar loadingProgressBar;
    public  Spinner spinner;
    /**
     * Provider id looked up through operetors from the spinner position; 0 means nothing is
     * chosen, and Recharge refuses to send while it is 0.
     */
    public int selectedOperator;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Amount text typed in the AddM dialog. It is kept in a field because the payment result
     * arrives later in onPaymentSuccess, and AddMoneyToWallet sends this same text as the amount
     * to credit.
     */
    public String amtForadd;
    /**
     * Blocking dialog created by show and dismissed by hide; hide relies on show having run first,
     * otherwise this field is still null.
     */
    ProgressDialog progressDoalog;
    SessionManagerUser session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The progress bar must be looked up before GetWallet runs, because GetWallet makes it
        // visible at once.
        loadingProgressBar = findViewById(R.id.progressBar);
        // GetWallet builds its own SessionManagerUser, so it can run before the session field
        // below is set; that field is used only by the logout menu item.
        GetWallet();
        session=new SessionManagerUser(getApplicationContext());

        // Warms up Razorpay Checkout ahead of the first startPayment call.
        Checkout.preload(getApplicationContext());
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pulling to refresh reloads the balance.
                        GetWallet();
                        // The refresh indicator stops at once rather than when the answer arrives;
                        // the progress bar shown by GetWallet tracks the request instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        ImageView imagev = findViewById(R.id.imageView);
        // With memory and network caching both turned off, the banner is downloaded again each
        // time the screen is created, and the loading image shows until it arrives.
        Picasso.with(this).load("http://banner-host.example/api_recharge/benner.png").placeholder(R.drawable.loading_png).fit().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imagev);
        spinner = findViewById(R.id.planets_spinner);
        //creating array adapter for filling the operator spinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.mobile, R.layout.spinner_desigen);
        adapter.setDropDownViewResource(R.layout.spinner_desigen);
        //Setting array adapter to Spinner
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives provider id 0, which Recharge reads as no operator chosen.
                selectedOperator = operetors[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only when the drawer is shut does it fall through to
        // the default, which pops fragments added to the back stack before it finishes the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            // Logout runs only when CheckNetwork reports a connection; when offline, the user
            // stays logged in and sees a toast instead.
            if(CheckNetwork.isInternetAvailable(Main_Screen.this)) //returns true if internet available
            {

                session.logoutUser();
            }
            else
            {
                Toast.makeText(this,"No Internet Connection",Toast.LENGTH_LONG).show();
            }
        }

        return super.onOptionsItemSelected(item);

    }
    /**
     * Click handler that shows the transactions fragment in the shared container, the same as the
     * nav_share drawer item; because it goes on the back stack, Back returns to the main screen.
     */
    public void viewReport(View view)
    {
        UserRrancations history = new UserRrancations();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
        ft.replace(R.id.content_frame_search, history).addToBackStack("TAG");
        ft.commit();
    }
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each service item puts its fragment into content_frame_search and on the back stack. The
        // DTH and telephone items use add, which stacks the new fragment over what is already
        // there. The others use replace, which first removes the fragments currently in that
        // container.
        if (id == R.id.nav_camera) {
            Dth_User_recharge dth = new Dth_User_recharge();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
            ft.add(R.id.content_frame_search, dth).addToBackStack("TAG");
            ft.commit();

        } else if (id == R.id.nav_gallery) {
            Bill_Pay_Electricity eb = new Bill_Pay_Electricity();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
            ft.replace(R.id.content_frame_search, eb).addToBackStack("TAG");
            ft.commit();

        } else if (id == R.id.nav_slideshow) {
            RechargeDatacard rdt = new RechargeDatacard();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
            ft.replace(R.id.content_frame_search, rdt).addToBackStack("TAG");
            ft.commit();


        } else if (id == R.id.nav_manage) {
            Pay_Telephone_bill ptb = new Pay_Telephone_bill();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
            ft.add(R.id.content_frame_search, ptb).addToBackStack("TAG");
            ft.commit();

        } else if (id == R.id.nav_share) {
            UserRrancations history = new UserRrancations();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
            ft.replace(R.id.content_frame_search, history).addToBackStack("TAG");
            ft.commit();


        } else if (id == R.id.contect) {

            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:0123456789"));
            startActivity(intent);


        }
        // The drawer closes after any item, including one that no branch matches, and returning
        // true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Posts the stored user id as a multipart form to the wallet endpoint. When success is 1, it
     * saves link and money into the fields and prints the balance followed by "/-". Any other
     * value of success leaves the old fields in place and shows a toast.
     */
    public void GetWallet() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        SessionManagerUser session2=new SessionManagerUser(Main_Screen.this);
        HashMap<String, String> user=session2.getUserDetails();
        String id=user.get("id");
        MultipartTypedOutput multipartTypedOutput=new MultipartTypedOutput();
        multipartTypedOutput.addPart("id",new TypedString(id));
        RestClient.getApi(this).Wallet(multipartTypedOutput, new RestCallback<User_WalletResponse>() {
            @Override
            public void failure(String failureMessage, boolean isNetworkError) {
                // On failure only the progress bar is hidden; wallet and link keep their earlier
                // values and no message is shown.
                if(loadingProgressBar!=null)
                    loadingProgressBar.setVisibility(View.GONE);// progress bar not visible if already hide
            }

            @Override
            public void success(User_WalletResponse userWalletResponse, Response response) {
                if (loadingProgressBar != null)
                    loadingProgressBar.setVisibility(View.GONE);
                if (userWalletResponse != null) {
                    if (userWalletResponse.success == 1) {
                        Main_Screen.this.link=userWalletResponse.link;
                        Main_Screen.this.wallet=userWalletResponse.money;
                        TextView balance= findViewById(R.id.textView6);
                        balance.setText(String.valueOf(userWalletResponse.money)+"/-");


                    } else {
                        Toast.makeText(Main_Screen.this, "Money Loading Fail", Toast.LENGTH_LONG).show();
                    }
                } else {
                    loadingProgressBar.setVisibility(View.GONE);
                    Toast.makeText(Main_Screen.this, "Some unknown error occured", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Provider ids indexed by spinner position, so their order must follow the entries of
     * R.array.mobile. For example, choosing position 2 sets selectedOperator to 1, and position 4
     * sets it to 8.
     */
    public int [] operetors=new int[]{0,112,1,2,8,3,23,24,25};

    /**
     * Opens the link from the last wallet answer in a Custom Tab that uses the app's primary
     * colours.
     */
    public void loadUrl(View view) {
        if (link == null)
            return;// no wallet answer yet
        Uri uri = Uri.parse(link);
        // create an intent builder
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        // Set some custom options
        intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        intentBuilder.setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        // Once ready, call CustomTabsIntent.Builder.build() to create a CustomTabsIntent
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        // and launch the desired Url with CustomTabsIntent.launchUrl()
        customTabsIntent.launchUrl(this, uri);
    }

    //Recharge fuction start here
    public void Recharge(View view)
    {

        // The checks run in this order and stop at the first failure: empty number, empty amount,
        // a number whose length is not 10, no operator, then an amount that Double cannot parse.
        // Old errors are cleared first so that only the current problem shows.
        number = findViewById(R.id.number);
        String num = number.getText().toString();
        amount = findViewById(R.id.amount);
        String amt= amount.getText().toString();
        number.setError(null);
        amount.setError(null);
        if(TextUtils.isEmpty(num))
        {
            number.setError("Enter Number");
        }
        else  if(TextUtils.isEmpty(amt))
        {
            amount.setError("Enter Amout");
        }
        else if(num.length()!=10)
        {
            number.setError("Enter valid Number 10 digit");

        }

        else if(selectedOperator==0)
        {
            // The missing-operator error is attached to the amount field.
            amount.setError("Select Operater");
        }
        else
        {
            Double d;
            try {
                d=Double.parseDouble(amt);
            } catch (NumberFormatException e) {
                amount.setError("Enter valid Amount");
                return;
            }
            // The amount is compared with the cached balance, not a fresh one. For example, with
            // wallet at 100.0, an amount of 150 sends no request, shows a toast and opens the
            // add-money fragment through OnSearch, while an amount of 100 is sent.
            if(wallet>=d) {

                loadingProgressBar.setVisibility(View.VISIBLE);
                // show blocks the screen with a dialog that cannot be cancelled, and every
                // callback branch below calls hide to release it.
                Main_Screen.this.show();
                SessionManagerUser session2 = new SessionManagerUser(Main_Screen.this);
                HashMap<String, String> user = session2.getUserDetails();
                String id = user.get("id");
                MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
                multipartTypedOutput.addPart("id", new TypedString(id));
                multipartTypedOutput.addPart("provider_id", new TypedString(Integer.toString(selectedOperator)));
                multipartTypedOutput.addPart("number", new TypedString(num));
                // The amount goes to the server as the raw typed text, not as the parsed double,
                // so "50" and "50.0" arrive exactly as they were entered.
                multipartTypedOutput.addPart("amount", new TypedString(amt));
                 RestClient.getApi(this).Recharge(multipartTypedOutput, new RestCallback<RechargeResponse>() {
                    @Override
                    public void failure(String failureMessage, boolean isNetworkError) {
                        if (loadingProgressBar != null)
                            loadingProgressBar.setVisibility(View.GONE);// progress bar not visible if already hide
                        Main_Screen.this.hide();
                        Toast.makeText(Main_Screen.this, failureMessage, Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void success(RechargeResponse rechargeResponse, Response response) {
                        if (loadingProgressBar != null)
                            loadingProgressBar.setVisibility(View.GONE);
                        if (rechargeResponse != null) {
                            number.setText("");
                            amount.setText("");
                            // After any non-null response, the inputs are cleared and the balance
                            // is reloaded, whatever the status.
                            Main_Screen.this.GetWallet();
                            Main_Screen.this.hide();

                            // If status_id is "2" or report_id is empty, only a toast with the
                            // server message is shown. Any other answer opens Recharge_Success
                            // with the message, ids, number and amount in its arguments.
                            if(rechargeResponse.status_id.equals("2") || rechargeResponse.report_id.equals(""))
                            { Toast.makeText(Main_Screen.this, rechargeResponse.message, Toast.LENGTH_LONG).show();}
                            else {
                                Bundle bundle = new Bundle();
                                bundle.putString("message", rechargeResponse.message);
                                bundle.putString("payid", rechargeResponse.report_id);
                                bundle.putString("status", rechargeResponse.status_id);
                                bundle.putString("txn", rechargeResponse.utr);
                                bundle.putString("number",num);
                                bundle.putString("amount",amt);
                                Recharge_Success rs = new Recharge_Success();
                                FragmentManager fm = getSupportFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                // The arguments are set before commit so the fragment can read
                                // them when it is created.
                                rs.setArguments(bundle);
                                ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                ft.add(R.id.content_frame_search, rs).addToBackStack("TAG");
                                ft.commit();
                            }
                        } else {
                            loadingProgressBar.setVisibility(View.GONE);
                            Main_Screen.this.hide();
                            Toast.makeText(Main_Screen.this, "Some unknown error occured", Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
            else
            {
                Toast.makeText(this,"you Don't Have enough Money Add Now",Toast.LENGTH_LONG).show();
                OnSearch(view);
            }

        }

    }





    /**
     * Asks for a top-up amount in a dialog. An empty entry only shows a toast; otherwise the text
     * is stored in amtForadd and Checkout is opened through startPayment. Cancel just closes the
     * dialog.
     */
    public void AddM(View view) {
         final  EditText et;
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        et = new EditText(this);
        dialog.setMessage("Add Money");
        dialog.setTitle("Enter Your Amount");
        et.setHeight(50);
        et.setWidth(200);
        // Asks the keyboard for plain digits, which suits the Integer.parseInt in startPayment.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setHint("Enter Amount Here");
        et.setGravity(Gravity.LEFT);
        et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        dialog.setView(et);
        dialog.setPositiveButton("Add now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                et.getText();
                amtForadd = et.getText().toString();
                if (amtForadd.isEmpty()) {
                    Toast.makeText(Main_Screen.this, "Enter Amount", Toast.LENGTH_LONG).show();
                } else {
                   startPayment(amtForadd);

                }
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        dialog.show();
    }
    /**
     * Stacks the add-money fragment over the shared container; Recharge also calls this when the
     * balance is too low.
     */
    public void OnSearch(View view) {
        User_Add_Money addMoney = new User_Add_Money();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
        ft.add(R.id.content_frame_search, addMoney).addToBackStack("TAG");
        ft.commit();
    }

    //progresdailog show method
    public void show()
    {
        // A new dialog is created on each call and stored in the field, so hide dismisses only the
        // most recent one.
        progressDoalog = new ProgressDialog(Main_Screen.this);
        progressDoalog.setMessage("Please Wait....");
        progressDoalog.setCancelable(false);
        progressDoalog.setTitle("Recharge On Process ");
        progressDoalog.show();
    }
    public  void  hide()
    {
        progressDoalog.dismiss();
    }

    /**
     * Opens Razorpay Checkout for a whole-number amount in rupees; the outcome arrives later in
     * onPaymentSuccess or onPaymentError on this activity.
     */
    public void startPayment(String amt) {

        final Activity activity = this;
        Random randomNumb = new Random();
        // The receipt is a random number from 0 to 4999999, not tied to any stored order.
        long randno = randomNumb.nextInt(5000000);

        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Real Money");
            options.put("description", "Add to your Example account");
            options.put("currency", "INR");
            // Checkout takes the amount in paise, so the rupee text is multiplied by 100; for
            // example, "250" becomes 25000. Text that is not an integer, such as "12.5", throws
            // NumberFormatException, which the catch below turns into a payment error toast.
            int amount = Integer.parseInt(amt)*100;

            options.put("amount",amount);
            options.put("payment_capture", "1");
            options.put("receipt", randno);
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            // Any exception thrown while starting the credit request is only logged, and the user
            // sees no message.
            AddMoneyToWallet(razorpayPaymentID);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        try {
            // The error code and response text from Checkout are shown as they are, and the wallet
            // is not touched.
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * Posts the user id, the amount from amtForadd and the payment id to the add-money endpoint.
     * When success is 1, it reloads the balance with GetWallet instead of taking the balance from
     * this answer.
     */
    public void AddMoneyToWallet(String paymentId)
    {
        loadingProgressBar.setVisibility(View.VISIBLE);
        SessionManagerUser session2=new SessionManagerUser(Main_Screen.this);
        HashMap<String, String> user=session2.getUserDetails();
        String id=user.get("id");
        MultipartTypedOutput multipartTypedOutput=new MultipartTypedOutput();
        multipartTypedOutput.addPart("id",new TypedString(id));
        // The amount comes from the field set in AddM, not from Checkout's result.
        multipartTypedOutput.addPart("amount",new TypedString(amtForadd));
        // The payment id lets the server check the payment before it credits the wallet.
        multipartTypedOutput.addPart("payment_id",new TypedString(paymentId));

        RestClient.getApi(this).AddMoney(multipartTypedOutput, new RestCallback<User_WalletResponse>() {
            @Override
            public void failure(String failureMessage, boolean isNetworkError) {
                // A failed credit request only hides the progress bar and shows no message.
                if(loadingProgressBar!=null)
                    loadingProgressBar.setVisibility(View.GONE);// progress bar not visible if already hide
            }

            @Override
            public void success(User_WalletResponse userWalletResponse, Response response) {
                if (loadingProgressBar != null)
                    loadingProgressBar.setVisibility(View.GONE);
                if (userWalletResponse != null) {
                    if (userWalletResponse.success == 1) {
                        // The reload starts its own request, so the progress bar reappears until
                        // the new balance arrives.
                        GetWallet();
                        Toast.makeText(Main_Screen.this, "Money Added Successful", Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(Main_Screen.this, "Money Loading Fail", Toast.LENGTH_LONG).show();

                    }
                } else {
                    loadingProgressBar.setVisibility(View.GONE);
                    Toast.makeText(Main_Screen.this, "Some unknown error occured", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
