/*
 * Holds one page of articles parsed from the JSON keys result and total, and can be serialized or
 * written to a Parcel. writeToParcel and the Parcel constructor must stay in step, writing and
 * reading the list first and the int second.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表
 */
public class ArticleListInfo implements Serializable,Parcelable{

    @JsonField("result")
    private List<ArticleInfo> articleInfos;

    /**
     * Returns the same list as getArticleInfos.
     */
    public List<ArticleInfo> getResult() {
        return articleInfos;
    }

    public List<ArticleInfo> getArticleInfos() {
        return articleInfos;
    }

    public void setArticleInfos(List<ArticleInfo> articleInfos) {
        this.articleInfos = articleInfos;
    }

    @JsonField("total")
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element with Parcel.writeValue, so every ArticleInfo in the list
        // must be a type that Parcel can write.
        dest.writeList(this.articleInfos);
        dest.writeInt(this.total);
    }

    public ArticleListInfo() {
    }

    protected ArticleListInfo(Parcel in) {
        // Reading fills a new ArrayList using ArticleInfo's class loader, so the restored list is
        // a fresh instance.
        this.articleInfos = new ArrayList<ArticleInfo>();
        in.readList(this.articleInfos, ArticleInfo.class.getClassLoader());
        this.total = in.readInt();
    }

    public static final Creator<ArticleListInfo> CREATOR = new Creator<ArticleListInfo>() {
        @Override
        public ArticleListInfo createFromParcel(Parcel source) {
            return new ArticleListInfo(source);
        }

        @Override
        public ArticleListInfo[] newArray(int size) {
            return new ArticleListInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ArticleListInfo{" +
                "articleInfos=" + articleInfos +
                ", total=" + total +
                '}';
    }
}
