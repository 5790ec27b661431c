/*
 * Lists shayari categories with a Picasso image and a name per row. The type string given at
 * construction decides the destination of a tap. "1" opens CategoryImageActivity and any other
 * value opens CategoryTextActivity. Both receive the category id and name under the same extra
 * keys.
 */
package com.alvimex.video.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvimex.video.CategoryImageActivity;
import com.alvimex.video.CategoryTextActivity;
import com.alvimex.video.Model.Shayari_Category_Modal;
import com.alvimex.video.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Shayari_Category_Adapter extends RecyclerView.Adapter<Shayari_Category_Adapter.ViewHolder> {

    private Context context;
    List<Shayari_Category_Modal> items;
    String type;

    public Shayari_Category_Adapter(List<Shayari_Category_Modal> items, Context context, String type) {
        this.context = context;
        this.items = items;
        // Fixed for the adapter's lifetime, so every row in one list opens the same kind of
        // screen.
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shayari_cat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Shayari_Category_Modal modal = items.get(position);

        // The category placeholder stays if the image fails to load.
        Picasso.get().load(modal.getImage()).placeholder(R.drawable.category_placeholder)
                .into(holder.image);

        holder.txtName.setText(modal.getName());

        holder.itemView.setOnClickListener(v -> {
            // equals is called on type, so a null type throws NullPointerException on tap; any
            // value other than "1", including an empty string, takes the text branch.
            if (type.equals("1")) {
                Intent intent = new Intent(holder.itemView.getContext(), CategoryImageActivity.class);

                // Both branches send the same keys, so the two activities can read them the same
                // way.
                intent.putExtra("category_id", modal.getId());
                intent.putExtra("category_name", modal.getName());
                holder.itemView.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(holder.itemView.getContext(), CategoryTextActivity.class);

                intent.putExtra("category_id", modal.getId());
                intent.putExtra("category_name", modal.getName());
                holder.itemView.getContext().startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so changes show only after the adapter is notified.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView txtName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgCat);
            txtName = itemView.findViewById(R.id.txtName);
        }
    }
}
