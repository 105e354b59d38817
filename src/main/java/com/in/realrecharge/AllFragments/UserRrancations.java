/*
 * Shows the logged-in user's order history. It is loaded from the server when the view is created,
 * on swipe-to-refresh and from the reload menu item. GetOrder checks for a connection, shows the
 * progress bar and posts the user id. On success it shows either an empty-order layout or a list
 * filled by a new HistoryOrderAdaper.
 */
package com.in.realrecharge.AllFragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.in.realrecharge.R;
import com.in.realrecharge.RestApi.RestCallback;
import com.in.realrecharge.RestApi.RestClient;
import com.in.realrecharge.Utility.CheckNetwork;
import com.in.realrecharge.Utility.SessionManagerUser;
import com.in.realrecharge.model.Order_Response;

import java.util.ArrayList;

import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

public class UserRrancations extends Fragment {

    public View view;
    public Context context;
    public String id;
    private ProgressBar progress;
    ImageView img;
    TextView tv;
    private RelativeLayout mRelativeLayout,mainlyout;
    public SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_trancations,null);
        context=getContext();
        // Needed so the fragment gets onCreateOptionsMenu calls and the reload item appears.
        setHasOptionsMenu(true);
        Toolbar toolbar=view.findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        progress=view.findViewById(R.id.progressBar13);
        img=view.findViewById(R.id.imageView29);
        tv=view.findViewById(R.id.textView58);
        mRelativeLayout= view.findViewById(R.id.No_order);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);

        // Runs after the views above are found, because the callbacks use progress, tv, img and
        // mRelativeLayout.
        GetOrder();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                GetOrder();
                // The swipe spinner is cleared straight away rather than when the load ends. The
                // progress bar shows the load instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh,menu);
        return ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the reload item is handled here. Any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.reload:
                GetOrder();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    public void GetOrder() {
        // Without a connection no request is made, and the list keeps whatever it last showed.
        if (CheckNetwork.isInternetAvailable(context)) {
            progress.setVisibility(View.VISIBLE);
            MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
            SessionManagerUser sessionManagerUser = new SessionManagerUser(context);
            id = sessionManagerUser.getUserDetails().get("id");
            multipartTypedOutput.addPart("id", new TypedString(id));
            RestClient.getApi(context).Order(multipartTypedOutput, new RestCallback<ArrayList<Order_Response>>() {
                @Override
                public void failure(String errorMessage, boolean isNetworkError) {
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                    Log.d("user_id","callback.get(0).For");
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                }
                @Override
                public void success(ArrayList<Order_Response> orders, Response response) {
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                        // orders must be non-null, or isEmpty throws. When it is empty, tv becomes
                        // INVISIBLE, which keeps its space, and the no-order layout and image are
                        // shown.
                        if (orders.isEmpty()){
                            progress.setVisibility(View.GONE);
                            tv.setVisibility(View.INVISIBLE);
                            mRelativeLayout.setVisibility(View.VISIBLE);
                            img.setVisibility(View.VISIBLE);
                        }
                        else {
                            // Each successful load sets a fresh adapter, replacing the previous
                            // rows, and hides what an empty load showed.
                            tv.setVisibility(View.VISIBLE);
                            mRelativeLayout.setVisibility(View.GONE);
                            img.setVisibility(View.GONE);
                            HistoryOrderAdaper adapter=new HistoryOrderAdaper(context, R.layout.list_item, orders);
                            // The list is looked up in this fragment's root view each time a load
                            // succeeds.
                            ListView mListView= view.findViewById(R.id.order_list);
                            mListView.setAdapter(adapter);
                        }
                    }
                    else {
                        progress.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

}
