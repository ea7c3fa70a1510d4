/*
 * Feeds a grid of news photo items. Each cell shows an item's title and featured image, and
 * tapping a cell opens NewsDetailActivity with that item's fields as extras. The adapter keeps the
 * caller's list by reference and reads its size and entries on each call, so the count and cells
 * follow the list's current contents. Each getView call inflates a new cell from
 * photos_custom_layout instead of reusing convertView.
 */
package com.belnovex.livescore.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnovex.livescore.HelpersRetrofit.NewsActivity_NewsDatum;
import com.belnovex.livescore.NewsDetailActivity;
import com.belnovex.livescore.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotosGridViewAdapter extends BaseAdapter {
    List<NewsActivity_NewsDatum> newsDatumList;
    /**
     * Must be an Activity, because getView casts it to reach a layout inflater. It also drives
     * Picasso and starts the detail screen.
     */
    Context context;

    public PhotosGridViewAdapter(Context context, List<NewsActivity_NewsDatum> newsDatumList) {
        this.context = context;
        this.newsDatumList = newsDatumList;


    }

    @Override
    public int getCount() {
        return newsDatumList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsDatumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        inflater = ((Activity)context).getLayoutInflater();
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.photos_custom_layout, parent, false);

        // Final so the click listener below can capture it, which gives each cell a listener bound
        // to its own item.
        final NewsActivity_NewsDatum newsDatum = newsDatumList.get(position);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        ImageView ivMain = (ImageView) view.findViewById(R.id.ivMain);

        tvTitle.setText(newsDatum.getTitle());

        // getFeaturedImageFull() must not be null, or equals throws. When it is empty, no load
        // starts and ivMain keeps what the layout gives it.
        if (!newsDatum.getFeaturedImageFull().equals("")) {
            Picasso.with(context).load(newsDatum.getFeaturedImageFull()).into(ivMain);
        }


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("t", "PHOTOS DETAIL");
                intent.putExtra("title", newsDatum.getTitle());
                // The listener passes the featured image URL unchanged, so it may be empty here
                // even though no image was loaded.
                intent.putExtra("image", newsDatum.getFeaturedImageFull());
                intent.putExtra("content", newsDatum.getContent());
                context.startActivity(intent);
            }
        });



        return view;
    }
}
