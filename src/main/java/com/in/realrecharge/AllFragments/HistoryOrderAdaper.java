/*
 * Shows a list of past orders, one row per order, and reuses recycled rows through a holder of
 * looked-up views. The constructor passes the list to ArrayAdapter, which is where getItem reads
 * from. getView inflates a row only when no recycled row is given and keeps the holder as the
 * row's tag. It then fills the row from the order: an operator icon loaded by Picasso from the
 * order's operator id, the order number, a status badge coloured by status, what the order was
 * for, the amount, the date and the order id.
 */
package com.in.realrecharge.AllFragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.in.realrecharge.R;
import com.in.realrecharge.model.Order_Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HistoryOrderAdaper extends ArrayAdapter<Order_Response> {

    private  ArrayList<Order_Response> orders;
    private Context context;
    private View view;
    private LayoutInflater inflater;

    /**
     * The context must be an Activity, because getView casts it to one to get a layout inflater.
     */
    public HistoryOrderAdaper(Context context, int resource, ArrayList<Order_Response> orders) {
        super(context, resource, orders);
        this.context= context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        View view=convertView;
        // convertView is null only when there is no spare row to reuse. Then the layout is
        // inflated once and its views are looked up and stored in a holder set as the tag, so a
        // later reuse skips the lookups.
        if (view == null) {
            inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(R.layout.list_item, parent, false);
            viewHolder =new ViewHolderItem();
            viewHolder.toptext=view.findViewById(R.id.textView60);
            viewHolder.middletext=view.findViewById(R.id.textView64);
            viewHolder.bottomtext= view.findViewById(R.id.textView62);
            viewHolder.middletextdata=view.findViewById(R.id.textView63);
            viewHolder.img=view.findViewById(R.id.imageView28);
            viewHolder.date=view.findViewById(R.id.textView52);
            viewHolder.orderid=view.findViewById(R.id.textView56);
            view.setTag(viewHolder);
        }
        else {
            // A reused row carries the holder that was set when the row was inflated.
            viewHolder = (ViewHolderItem) view.getTag();
        }
        Order_Response order_response =  getItem(position);

        if (order_response!=null)
        {
            // opid must hold a decimal integer, or parseInt throws NumberFormatException. The
            // parsed number becomes the icon's file name, so "7" loads "7.png", scaled to 100 by
            // 100 pixels.
            int operatorId=Integer.parseInt(order_response.opid);
            Picasso.with(context)
                    .load("http://operator-icons.example/api_recharge/opretors/"+operatorId+".png").resize(100, 100)
                    .into((ImageView)view.findViewById(R.id.imageView28));
            viewHolder.toptext.setText(order_response.o_number);
            // status_ must not be null. It picks the badge colour, and "failure" and "refunded"
            // share one colour. Any other status has no background colour.
            viewHolder.middletext.setBackgroundColor(Color.TRANSPARENT);
            if (order_response.status_.equals("pending")){
                viewHolder.middletext.setBackgroundColor(Color.parseColor("#114773"));
            }
            if (order_response.status_.equals("failure")){
                viewHolder.middletext.setBackgroundColor(Color.parseColor("#8F1602"));
            }
            if (order_response.status_.equals("success")){
                viewHolder.middletext.setBackgroundColor(Color.parseColor("#5FBA7D"));
            }
            if (order_response.status_.equals("refunded")){
                viewHolder.middletext.setBackgroundColor(Color.parseColor("#8F1602"));
            }
            viewHolder.middletext.setText(order_response.status_);
            viewHolder.bottomtext.setText(order_response.For);
            viewHolder.middletextdata.setText(order_response.amt);
            viewHolder.date.setText(order_response.date);
            viewHolder.orderid.setText("Order ID:"+order_response.orderid);
        }
        return  view;

    }

    /**
     * Caches one row's views so a reused row can be filled without searching it again.
     */
    public static class ViewHolderItem {
        TextView toptext;
        TextView middletext;
        TextView bottomtext;
        TextView middletextdata;
        TextView desctext;
        ImageView img;
        TextView date;
        TextView orderid;
    }
}
