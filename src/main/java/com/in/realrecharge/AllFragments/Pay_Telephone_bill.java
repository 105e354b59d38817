/*
 * Lets the user pay a telephone bill by choosing an operator, entering a number and an amount, and
 * sending a recharge request for the logged-in user. onCreateView fills the operator spinner, and
 * each pick stores the provider id in selectedOperator. onViewCreated wires the button to
 * DThRecharge. DThRecharge checks the fields, opens a blocking progress dialog and posts a
 * multipart form through RestClient. Its callback closes the dialog and then either shows the
 * server's message as a toast or opens a Recharge_Success screen with the result. show must run
 * before hide, because hide dismisses the dialog that show created.
 */
package com.in.realrecharge.AllFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.in.realrecharge.R;
import com.in.realrecharge.RestApi.RestCallback;
import com.in.realrecharge.RestApi.RestClient;
import com.in.realrecharge.Utility.SessionManagerUser;
import com.in.realrecharge.model.RechargeResponse;

import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

public class Pay_Telephone_bill extends Fragment {
    public View view;
    public EditText number, amount;
    public Spinner spinner;
    public ProgressBar loadingProgressBar;
    public Context context;
    public int selectedOperator;
    /**
     * Maps spinner position to the provider id that is sent. Index 0 holds 0, which DThRecharge
     * treats as no operator chosen. For example, position 3 gives 13. The array needs at least as
     * many entries as R.array.land has items, or onItemSelected throws
     * ArrayIndexOutOfBoundsException.
     */
    public  int [] operetors={
            0,17,12,13,14,15,16
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container supplies layout params for the root view.
        view=inflater.inflate(R.layout.fragment_user_telephone,null);
        context=getContext();
        Toolbar toolbar =view.findViewById(R.id.toolbar4);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        spinner = view.findViewById(R.id.dthspinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.land, R.layout.spinner_desigen);
        adapter.setDropDownViewResource(R.layout.spinner_desigen);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The field starts at 0 and position 0 maps to 0, so selectedOperator stays 0
                // until the user picks a later item.
                Pay_Telephone_bill.this.selectedOperator =operetors[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return  view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button button =view.findViewById(R.id.button2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DThRecharge();
            }
        });
    }

    /**
     * The checks run in order and stop at the first one that fails, so one tap shows at most one
     * error: empty number, then empty amount, then no operator. The operator error is placed on
     * the amount field. Nothing is sent unless every check passes.
     */
    public void DThRecharge(){
        number = view.findViewById(R.id.number);
        String getnumber = number.getText().toString();
        amount = view.findViewById(R.id.amount);
        String getAmount = amount.getText().toString();
        // Reset errors.
        number.setError(null);
        amount.setError(null);
        if (TextUtils.isEmpty(getnumber)) {
            number.setError("Enter  Number");
        }
        else  if (TextUtils.isEmpty(getAmount)) {
            amount.setError("Enter Amout");
        }
        else if (selectedOperator==0){
            amount.setError("Select Operater");
        }
        else {

            // A non-numeric amount is refused here, before the dialog opens or anything is sent.
            // The parsed value is discarded, and the raw text is what gets posted.
            try {
                Double.parseDouble(getAmount);
            } catch (NumberFormatException e) {
                amount.setError("Enter valid Amount");
                return;
            }
            show();

            // The user id is read from the stored session on each tap and sent as the "id" part.
            SessionManagerUser sessionManagerUser = new SessionManagerUser(getContext());
            String id2 = sessionManagerUser.getUserDetails().get("id");

            MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
            multipartTypedOutput.addPart("id", new TypedString(id2));
            multipartTypedOutput.addPart("provider_id", new TypedString(Integer.toString(selectedOperator)));
            multipartTypedOutput.addPart("number", new TypedString(getnumber));
            multipartTypedOutput.addPart("amount", new TypedString(getAmount));
            // The call is asynchronous. DThRecharge returns at once, and the dialog stays up until
            // failure or success calls hide.
            RestClient.getApi(context).Recharge(multipartTypedOutput, new RestCallback<RechargeResponse>() {
                @Override
                public void failure(String errorMessage, boolean isNetworkError) {
                    // A failed request closes the dialog and shows why.
                    hide();
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                    if (loadingProgressBar != null) {
                        loadingProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void success(RechargeResponse rechargeResponse, Response response) {
                    if (rechargeResponse != null)
                    {
                        hide();
                        // A status_id of "2" or an empty report_id only shows the server's message
                        // and keeps this form on screen. Any other reply opens the result screen.
                        // Both fields must be non-null here, or equals throws.
                        if (rechargeResponse.status_id.equals("2")  || rechargeResponse.report_id.equals("")){
                            Toast.makeText(context,rechargeResponse.message,Toast.LENGTH_LONG).show();
                        }
                        else {
                            // The number and amount the user typed go along with the server's
                            // fields, so the result screen shows what was submitted.
                            // Recharge_Success reads these same keys.
                            Bundle bundle=new Bundle();
                            bundle.putString("message",rechargeResponse.message);
                            bundle.putString("payid",rechargeResponse.report_id);
                            bundle.putString("status",rechargeResponse.status_id);
                            bundle.putString("txn",rechargeResponse.utr);
                            bundle.putString("number",getnumber);
                            bundle.putString("amount",getAmount);
                            Recharge_Success recharge_success=new Recharge_Success();
                            recharge_success.setArguments(bundle);
                            FragmentTransaction transaction= getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                            // add, rather than replace, stacks the result screen over this form in
                            // content_frame_search. The back stack entry lets Back remove it and
                            // return here. The host activity must contain that container.
                            transaction.add(R.id.content_frame_search,recharge_success).addToBackStack("TAG");
                            transaction.commit();
                        }

                    }
                    else {
                        hide();
                        Toast.makeText(context,"Some unknown error occured",Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
    /**
     * Holds the dialog from the latest show. hide dismisses it, so calling hide before any show
     * throws NullPointerException.
     */
    ProgressDialog progressDoalog;


    /**
     * The dialog is not cancelable, so Back or an outside tap cannot close it while the request
     * runs. Only hide closes it.
     */
    public void show(){
        progressDoalog = new ProgressDialog(getContext());
        progressDoalog.setMessage("Please Wait....");
        progressDoalog.setCancelable(false);
        progressDoalog.setTitle("Recharge On Process ");
        progressDoalog.show();

    }


    public void hide(){
        progressDoalog.dismiss();
    }
}
