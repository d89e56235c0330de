/*
 * Shows NewsItem entries as RecyclerView rows inflated from news_list_item, setting an image
 * resource, title, date and content on each. Views are found once per holder, and binding looks up
 * the item by position in the list passed to the constructor. Tapping a row shows its title in a
 * toast.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.syterix.smartconsumer.R;

import java.util.List;

public class MainNewsAdapter extends RecyclerView.Adapter<MainNewsAdapter.ViewHolder> {

    private List<NewsItem>  newsItemList;

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        ImageView newsItemImg;
        TextView newsItemTitle;
        TextView newsItemDate;
        TextView newsItemContent;
        public ViewHolder(View view){
            super(view);
            newsItemImg = (ImageView) view.findViewById(R.id.news_item_img);
            newsItemTitle = (TextView) view.findViewById(R.id.news_item_title);
            newsItemDate = (TextView) view.findViewById(R.id.news_item_date);
            newsItemContent = (TextView) view.findViewById(R.id.news_item_content);

            // Reads the title text at click time, so after recycling the toast matches the row now
            // shown.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(view.getContext(),newsItemTitle.getText(),Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    public MainNewsAdapter(List<NewsItem> newsItemList){
        this.newsItemList = newsItemList;

    }

    @Override
    public MainNewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View，通过inflate函数加载新布局的子项Layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_list_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
     }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
//        position 得到RecyclerView 中当前滚动项目的下标，然后在数据源中找到对应项目大的新闻实例
        NewsItem newsItem = newsItemList.get(position);
        // getNewsImg must return a drawable resource id, since it goes to setImageResource.
        holder.newsItemImg.setImageResource(newsItem.getNewsImg());
        holder.newsItemTitle.setText(newsItem.getNewsTitle());
        holder.newsItemDate.setText(newsItem.getNewsDate());
        holder.newsItemContent.setText(newsItem.getNewsContent());
    }

    @Override
    public int getItemCount() {
        // The same list that binding reads from, so positions stay in range as long as the list is
        // not changed without notifying the adapter.
        return newsItemList.size();
    }

}
