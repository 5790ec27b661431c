/*
 * Shows a list of categories, each row with a Picasso-loaded image and a name. Tapping a row opens
 * CategoryVideoActivity and passes that category's id and name. The adapter keeps a reference to
 * the caller's list, so the row count and contents follow that list as it stands.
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

import com.alvimex.video.CategoryVideoActivity;
import com.alvimex.video.Model.Category_model;
import com.alvimex.video.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Category_Adapter extends RecyclerView.Adapter<Category_Adapter.ViewHolder> {

    private Context context;
    List<Category_model> category_modals;

    public Category_Adapter(List<Category_model> category_modals, Context context) {
        this.context = context;
        this.category_modals = category_modals;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; attaching
        // here would make the view's parent already set when RecyclerView adds it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Category_model category_model = category_modals.get(position);

        // The placeholder shows until the download finishes and stays if the load fails.
        Picasso.get().load(category_model.getImage()).placeholder(R.drawable.category_placeholder)
                .into(holder.image);

        holder.txtName.setText(category_model.getName());

        // The lambda captures this bind's model, so a recycled row opens the category it was last
        // bound to, not the first one it showed.
        holder.itemView.setOnClickListener(v -> {

            Intent intent = new Intent(holder.itemView.getContext(), CategoryVideoActivity.class);

            // The receiving activity reads the extras by these exact keys, so both sides must use
            // the same strings.
            intent.putExtra("category_id", category_model.getId());
            intent.putExtra("category_name", category_model.getName());
            holder.itemView.getContext().startActivity(intent);
        });


    }


    @Override
    public int getItemCount() {
        // Reads the size on each call, so edits to the shared list count only after the
        // RecyclerView is notified.
        return category_modals.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView txtName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_cat);
            txtName = itemView.findViewById(R.id.txt_name);
        }
    }
}
