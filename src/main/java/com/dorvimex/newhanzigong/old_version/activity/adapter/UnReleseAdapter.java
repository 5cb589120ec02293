/*
 * Lists saved Record entries as cards showing an image that Glide loads from the record's content,
 * plus its title, grade and fraction. Each card has a publish control and a delete control.
 * Publish posts a DeleteAudioEvent with code 3 on the default EventBus, then hands the card's
 * position to the caller's OperateListener. Delete removes the file at the record's path, deletes
 * the matching LitePal rows and posts a DeleteAudioEvent with code 1. mData is the caller's list;
 * it is read here, not changed, and getmData returns it.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.WorksActivity;
import com.dorvimex.newhanzigong.old_version.domain.Record;
import com.dorvimex.newhanzigong.old_version.global.DeleteAudioEvent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class UnReleseAdapter extends RecyclerView.Adapter
{
    private static final String TAG = "UnReleseAdapter";
    private Context mContext;
    private List<Record> mData;
    /**
     * May be null. In that case the publish control does nothing, and its event is not posted
     * either.
     */
    private OperateListener operateListener;

    public UnReleseAdapter(WorksActivity context, List<Record> data, OperateListener operateListener)
    {
        mContext = context;
        mData = data;
        this.operateListener = operateListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_works_unfabu, parent, false);
        return new UnReleaseHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        UnReleaseHolder releaseHolder = (UnReleaseHolder) holder;
        // The list and context are passed on every bind so that the holder rebuilds its click
        // listeners against the position it now shows.
        releaseHolder.setData(i, mData,mContext);
    }


    @Override
    public int getItemCount()
    {
        return mData.size();
    }

    public class UnReleaseHolder extends RecyclerView.ViewHolder
    {
        ImageView ivIcon;
        TextView tvText;
        TextView tvGrade;
        TextView tvIndex;
        TextView btnFabu;
        TextView tvFraction;
        ImageView ivDelet;

        public UnReleaseHolder(View view)
        {
            super(view);
            ivIcon = view.findViewById(R.id.iv_class);
            // The delete control is the ImageView with id tv_time.
            ivDelet = view.findViewById(R.id.tv_time);
            tvText = view.findViewById(R.id.tv_text);
            tvGrade = view.findViewById(R.id.tv_grade);
            tvIndex = view.findViewById(R.id.tv_text_index);
            tvFraction = view.findViewById(R.id.tv_fraction);
            btnFabu = view.findViewById(R.id.btn_fabu);

        }

        public void setData(int position, List<Record> data,Context context)
        {
            String time = data.get(position).getTime();
            String index = time.substring(time.indexOf("年") + 1);
            // Concatenating with an empty string hands Glide a String whatever type the content
            // has; a null content becomes the text "null".
            Glide.with(context).load(""+data.get(position).getContent()).centerCrop()
                    .into(ivIcon);
            tvText.setText(data.get(position).getTitle());
            tvGrade.setText(data.get(position).getGrade());
            tvFraction.setText(data.get(position).getFraction());
            btnFabu.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (operateListener != null)
                    {
                        // The event is posted before the listener runs, so subscribers receive
                        // code 3 before the caller's publish handling starts.
                        EventBus.getDefault().post(new DeleteAudioEvent(3));
                        operateListener.publishClick(position);
                    }
                }
            });

            //删除
            ivDelet.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Log.d(TAG, "onClick: 101");
                    // The path is read at click time from the list, using the position captured
                    // when the row was bound.
                    final String recordPath = data.get(position).getRecordPath();
                    try
                    {
                        File file =new File(recordPath);
                        // The boolean result of delete is ignored, so a file that is already gone
                        // still leads to the database row being removed.
                        file.delete();
                        delete(context, recordPath);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        delete(context, recordPath);
                    }


                }
            });
        }

        private void delete(Context context, String recordPath)
        {
            // Deletes every Record row whose recordPath equals the given path, so several rows
            // sharing one path are all removed.
            DataSupport.deleteAll(Record.class, "recordPath=?", recordPath);
            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
            // Posted after the row delete and the toast, with code 1, as distinct from the code 3
            // that publish sends.
            EventBus.getDefault().post(new DeleteAudioEvent(1));
        }
    }

    /**
     * Implemented by the caller to act on publish. It receives the adapter position of the clicked
     * card.
     */
    public interface OperateListener
    {
        void publishClick(int position);

    }

    public List<Record> getmData()
    {
        return mData;
    }
}
