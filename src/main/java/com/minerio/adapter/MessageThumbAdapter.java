/*
 * Binds a list of Errand records to list rows, reusing recycled row views through a DetailHolder
 * kept as the view tag. For each row, getView loads the avatar through the shared ImageLoader and
 * turns the publish time into a relative label. It also picks the gender and type icons, and masks
 * digit sequences in the content of other people's type "1" posts. A picture grid appears when
 * picture URLs are present, and tapping a cell opens ImagePagerActivity at that index. Touches on
 * empty grid space go to the row, so the shared row click listener still fires there.
 */
package com.minerio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.forimgs.ImageGridAdapter;
import com.minerio.forimgs.ImagePagerActivity;
import com.minerio.forimgs.NoScrollGridView;
import com.minerio.model.DetailHolder;
import com.minerio.model.Errand;
import com.minerio.util.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class MessageThumbAdapter
  extends BaseAdapter
{
  Context context;
  /**
   * Raw list whose elements getView casts to Errand; a null list makes getCount return zero.
   */
  private ArrayList items;
  /**
   * Shared by every row view and attached again on each bind.
   */
  private View.OnClickListener clickListener;
  /**
   * Parses publishTime; a string that doesn't match this pattern leaves the row with an empty
   * time.
   */
  private final SimpleDateFormat dateFormat;

  public MessageThumbAdapter(Context context, ArrayList items, View.OnClickListener clickListener)
  {
    this.context = context;
    this.items = items;
    this.clickListener = clickListener;
    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  }

  public final int getCount()
  {
    return items != null ? items.size() : 0;
  }

  public final Object getItem(int position)
  {
    return null;
  }

  public final long getItemId(int position)
  {
    return 0L;
  }

  public final View getView(final int position, View convertView, ViewGroup parent)
  {
    DetailHolder holder;
    // Inflates with a null parent and caches the child views in a holder set as the tag, so
    // recycled rows skip the findViewById calls.
    if (convertView == null)
    {
      View itemView = LayoutInflater.from(context).inflate(R.layout.v2message_thumb, null);
      holder = new DetailHolder();
      holder.coverView = ((ImageView)itemView.findViewById(R.id.v2message_thumb_head));
      holder.nameView = ((TextView)itemView.findViewById(R.id.v2message_thumb_name));
      holder.priceView = ((TextView)itemView.findViewById(R.id.v2message_thumb_campus));
      holder.originView = ((TextView)itemView.findViewById(R.id.v2message_thumb_time));
      holder.leftIcon = ((ImageView)itemView.findViewById(R.id.v2message_thumb_gender));
      holder.rightIcon = ((ImageView)itemView.findViewById(R.id.v2message_thumb_type));
      holder.stockView = ((TextView)itemView.findViewById(R.id.v2message_thumb_content));
      holder.descView = ((TextView)itemView.findViewById(R.id.v2message_thumb_footerlt));
      holder.timeView = ((TextView)itemView.findViewById(R.id.v2message_thumb_footerrt));
      holder.gridView = ((NoScrollGridView)itemView.findViewById(R.id.v2message_thumb_gridview));
      itemView.setTag(holder);
      convertView = itemView;
    } else
    {
      holder = (DetailHolder)convertView.getTag();
    }
    Errand err = (Errand)items.get(position);
    ImageLoader.getInstance().displayImage(err.headUrl, holder.coverView);
    holder.nameView.setText(err.name);
    holder.priceView.setText(err.campus);
    try
    {
      // Ages are whole seconds. A 5400 s age reads as 1 hour ago, and 59 s or a future time
      // (negative delta) reads as just now. A day or more shows month and day, with getMonth
      // counted from zero, hence the plus one.
      Date date = dateFormat.parse(err.publishTime);
      long time = date.getTime() / 1000;
      long now = new Date().getTime() / 1000;
      long delt = now - time;
      String dateStr;
      if (delt < 60)
      {
        dateStr = "刚刚";
      } else if (delt < 3600)
      {
        dateStr = delt / 60 + "分钟前";
      } else if (delt < 86400)
      {
        dateStr = delt / 3600 + "小时前";
      } else
      {
        dateStr = date.getMonth() + 1 + "月" + date.getDate() + "日";
      }
      holder.originView.setText(dateStr);
    } catch (ParseException e)
    {
      // Clearing the label keeps a recycled row from showing the previous item's time.
      holder.originView.setText("");
      e.printStackTrace();
    }
    // Any gender other than "1", null included, gets the female icon.
    if ("1".equals(err.gender))
    {
      holder.leftIcon.setImageResource(R.drawable.v2male);
    } else
    {
      holder.leftIcon.setImageResource(R.drawable.v2female);
    }
    // Reset first, because a recycled row may have had this icon hidden by the last branch.
    holder.rightIcon.setVisibility(View.VISIBLE);
    if ("1".equals(err.type))
    {
      if ("5".equals(err.type))
      {
        holder.rightIcon.setImageResource(R.drawable.v2type5);
      } else
      {
        holder.rightIcon.setImageResource(R.drawable.v2type1);
      }
    } else if ("2".equals(err.type))
    {
      holder.rightIcon.setImageResource(R.drawable.v2type2);
    } else if ("3".equals(err.type))
    {
      holder.rightIcon.setImageResource(R.drawable.v2type3);
    } else if ("4".equals(err.type))
    {
      holder.rightIcon.setImageResource(R.drawable.v2type4);
    } else if ("5".equals(err.type))
    {
      holder.rightIcon.setImageResource(R.drawable.v2type5);
    } else
    {
      holder.rightIcon.setVisibility(View.GONE);
    }
    // Full text is shown only for the viewer's own or claimed errands, or for types other than
    // "1".
    if ("1".equals(err.isMePublish) || "1".equals(err.isMeClaimed) || !"1".equals(err.type))
    {
      holder.stockView.setText(err.content);
    } else
    {
      // A letter plus 1 to 8 digits becomes *, and a listed keyword plus one optional character
      // and 1 to 8 digits becomes the keyword followed by *. For example, a keyword, a space and
      // 12345 become keyword*. Up to two characters before 批 become *.
      String str = err.content
          .replaceAll("[a-zA-Z]\\d{1,8}", "*")
          .replaceAll("(格|码|号|號|架|中通|圆通|韵达|汇通|顺丰|天猫|EMS|ems|Ems|#|-|＃)[\\s\\S]{0,1}\\d{1,8}", "$1*")
          .replaceAll("[\\s\\S]{0,2}批", "*批");
      holder.stockView.setText(str);
    }
    // Orange HTML text is used only when both status and type are "1".
    if ("1".equals(err.status) && "1".equals(err.type))
    {
      holder.descView.setText(Html.fromHtml("<font color='#ff4e00'>" + err.statusText + "</font>"));
    } else
    {
      holder.descView.setText(err.statusText);
    }
    holder.timeView.setText(err.secondaryText);
    String errandId = err.id;
    holder.index = position;
    // Four or fewer characters count as no pictures; a longer string of only semicolons splits to
    // an empty array and also hides the grid.
    if ((err.picUrl == null) || (err.picUrl.length() <= 4))
    {
      holder.gridView.setVisibility(View.GONE);
    } else
    {
      final String[] ss = err.picUrl.split(";");
      if ((ss != null) && (ss.length > 0))
      {
        holder.gridView.setVisibility(View.VISIBLE);
        // A new grid adapter and new listeners are set on every bind, so the recycled grid refers
        // to this item's URLs.
        holder.gridView.setAdapter(new ImageGridAdapter(ss, context));
        holder.gridView.setSelector(new ColorDrawable(0));//透明的选中背景
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
          @Override
          public final void onItemClick(AdapterView parent, View v, int position2, long id)
          {
            Intent intent = new Intent(context, ImagePagerActivity.class);
            intent.putExtra("image_urls", ss);
            intent.putExtra("image_index", position2);
            context.startActivity(intent);
          }
        });
        final View view = convertView;
        final DetailHolder holder2 = holder;
        holder.gridView.setOnTouchListener(new View.OnTouchListener()
        {
          @Override
          public final boolean onTouch(View v, MotionEvent event)
          {
            // pointToPosition gives a negative value over blank space. That touch goes to the row
            // view, so tapping there acts as a row click, while touches on cells stay with the
            // grid.
            int position2 = holder2.gridView.pointToPosition((int) event.getX(), (int) event.getY());
            CommonUtil.logError("onTouch:" + position2);
            if (position2 < 0)
            {
              return view.onTouchEvent(event);//空白区域的触摸事件转发给convertView
            } else
            {
              return holder2.gridView.onTouchEvent(event);//格子区域，交给gridview自己处理
            }
          }
        });
      } else
      {
        holder.gridView.setVisibility(View.GONE);
      }
    }
    // Set on every path, so new and recycled rows alike use the shared listener.
    convertView.setOnClickListener(clickListener);
    return convertView;
  }
}
