/*
 * Shows a list of comments, each rendered as one text line made of the commenter and the comment
 * body. The nested holder caches the two text views, and `convert` fills one row per
 * `CommentInfoJG` item.
 */
package cn.syterix.smartconsumer.ui.activity.catermanage;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.CommentInfoJG;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class JudgeCommentAdapter extends BaseQuickAdapter<CommentInfoJG, JudgeCommentAdapter.ViewHolder>
{
  private Context context;
  public JudgeCommentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<CommentInfoJG> data)
  {
    super(layoutResId, data);
    this.context = context;
  }

  @Override
  protected void convert(JudgeCommentAdapter.ViewHolder helper, CommentInfoJG info)
  {
    // Joins user and content with a colon and no space, so user "Li" and content "Good" show as
    // "Li:Good".
    helper.commentTv.setText(String.format("%s:%s", info.getCommentUser(), info.getCommentContent()));
    // Registers the reply view for child clicks, so taps on it reach any child-click listener set
    // on this adapter rather than the row click listener.
    helper.addOnClickListener(R.id.tv_replay);
  }

  /**
   * Looks up the comment and reply views once per row so `convert` can reach them as fields.
   */
  class ViewHolder extends BaseViewHolder
  {
    private TextView commentTv,replayTv;
    public ViewHolder(View view)
    {
      super(view);
      commentTv = view.findViewById(R.id.tv_comment);
      replayTv = view.findViewById(R.id.tv_replay);
    }
  }
}
