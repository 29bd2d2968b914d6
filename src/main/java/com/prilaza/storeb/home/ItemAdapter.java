/*
 * Binds a list of product items to rows inflated from the order detail item layout, with one
 * ItemViewHolder per row holding that row's image and text views. The adapter keeps the caller's
 * list by reference, so its size and contents are read each time a row is bound.
 */
package com.prilaza.storeb.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilaza.storeb.R;
import com.prilaza.storeb.entity.ProductItem;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate rows and to scope Glide image loads to this context.
     */
    private Context mContext;
    private ArrayList<ProductItem> mItems;

    public ItemAdapter(Context context, ArrayList<ProductItem> items) {
        this.mContext = context;
        this.mItems = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder created here is an ItemViewHolder, which is what lets onBindViewHolder cast
        // without a type check; attachToRoot is false because RecyclerView adds the row itself.
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder)holder;
        ProductItem item = mItems.get(position);

        viewHolder.mItemName.setText(item.name);
        // The placeholder drawable is shown until the image at imgSrc has loaded.
        Glide.with(mContext).load(item.imgSrc).placeholder(R.drawable.ic_default).into(viewHolder.mImageView);

        // The quantity is shown with an x prefix, e.g. num 3 gives "x3".
        viewHolder.mItemCount.setText("x" + item.num);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mItemName;
        TextView mItemPrice;
        TextView mItemPriceHint;
        TextView mItemCount;

        /**
         * Each child view is looked up once per row, so binding does not repeat the searches.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_left);
            mItemName = (TextView) itemView.findViewById(R.id.tv_name);
            mItemPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mItemPriceHint = (TextView) itemView.findViewById(R.id.tv_discount_price_hint);
            mItemCount = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
