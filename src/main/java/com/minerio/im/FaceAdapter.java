/*
 * Supplies one view per face image. Each item is a file name that is loaded from the assets folder
 * "p/", decoded into a bitmap and shown with its "p/" path as the label. Recycled views keep their
 * child views in a ViewHolder tag, so the views are looked up only once per inflated view.
 */
package com.minerio.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 表情适配器
 */
public final class FaceAdapter extends BaseAdapter
{

    /**
     * Holds asset file names; getView casts each item to String.
     */
    private List items;//表情图标列表

    private Context context;

    public FaceAdapter(List list, Context context)
    {
        this.items = list;
        this.context = context;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }


    @Override
    public final Object getItem(int index)
    {
        return items.get(index);
    }

    @Override
    public final long getItemId(int index)
    {
        // The position doubles as the id, since items have no ids of their own.
        return index;
    }

    @Override
    public final View getView(int index, View view, ViewGroup parent)
    {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder, so the inflate and findViewById calls
        // run only for new views.
        if (view != null)
        {
            holder = (ViewHolder) view.getTag();
        }
        else
        {
            //类似ListView的ViewHolder实现原理
            holder = new ViewHolder();
            view = (LayoutInflater.from(context)).inflate(R.layout.face_image, null);
            holder.imageView = (ImageView) view.findViewById(R.id.face_img);
            holder.textView = (TextView) view.findViewById(R.id.face_text);
            view.setTag(holder);
        }

        try
        {
            // If the file cannot be opened, the exception is only printed, and a recycled view
            // keeps showing its previous bitmap.
            InputStream in = context.getAssets().open("p/" + (String)items.get(index));
            try
            {
                Bitmap bitmap = BitmapFactory.decodeStream(in);

                holder.imageView.setImageBitmap(bitmap);
            }
            finally
            {
                // Closing in finally releases the stream even if decoding throws.
                in.close();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        holder.textView.setText("p/"+(String)items.get(index));
        return view;
    }
}
