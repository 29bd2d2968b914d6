/*
 * Shows a list of orders. Each row has the order number, a status text colored by status, a nested
 * list of the order's items and an item count. Rows come from the list passed to the constructor,
 * which is held by reference, so the caller's later changes appear only after the adapter is
 * notified. Binding a row builds a fresh ItemAdapter for the row's inner list and sets a click
 * that opens OrderDetailActivity for that order, with IS_SCAN false.
 */
package com.prilaza.storeb.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaza.storeb.R;
import com.prilaza.storeb.entity.OrderItem;
import com.prilaza.storeb.view.InterceptRecyclerView;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<OrderItem> mOrderList;
    private ItemAdapter mAdapter;

    public OrderListAdapter(Context context, ArrayList<OrderItem> orderItems) {
        mContext = context;
        mOrderList = orderItems;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored and every row is an
        // OrderListViewHolder.
        return new OrderListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderListViewHolder viewHolder = (OrderListViewHolder) holder;
        // orderItem is final so that the click listener below can capture it.
        final OrderItem orderItem = mOrderList.get(position);
        viewHolder.mOrderNo.setText("订单编号：" + orderItem.orderNo);
        viewHolder.mOrderStatus.setText(orderItem.statusHint());

        // Status 3 gets colorNQ1 and every other status gets colorG. Both branches set a color
        // because a recycled row keeps whatever color its previous binding left.
        if(orderItem.status == 3) {
            viewHolder.mOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorNQ1));
        }else{
            viewHolder.mOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorG));
        }

        // A new layout manager and adapter are installed on every bind, since a recycled holder's
        // inner list would otherwise still show the previous order's items. Nested scrolling is
        // turned off so the inner list does not scroll on its own inside the outer one.
        viewHolder.mDetailRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ItemAdapter(mContext, orderItem.items);
        viewHolder.mDetailRv.setAdapter(mAdapter);
        viewHolder.mDetailRv.setNestedScrollingEnabled(false);
        // The count is the number of entries in orderItem.items, so three entries show 共3件商品
        // whatever quantities they hold.
        viewHolder.mProductCount.setText("共" + orderItem.items.size() + "件商品");
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, OrderDetailActivity.class)
                        .putExtra(OrderDetailActivity.EXTRA_ORDER_NO, orderItem.orderNo)
                        .putExtra(OrderDetailActivity.IS_SCAN, false));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOrderList.size();
    }

    public class OrderListViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNo;
        TextView mOrderStatus;
        TextView mProductCount;
        TextView mActualPrice;
        InterceptRecyclerView mDetailRv;

        public OrderListViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and then reused across every bind of that
            // holder.
            mOrderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
            mOrderStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mProductCount = (TextView) itemView.findViewById(R.id.tv_total_count);
            mActualPrice = (TextView) itemView.findViewById(R.id.tv_actual_price);
            mDetailRv = (InterceptRecyclerView) itemView.findViewById(R.id.rv_item);
        }
    }
}
