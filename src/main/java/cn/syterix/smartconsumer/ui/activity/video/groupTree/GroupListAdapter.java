/*
 * Flattens TreeNode trees into rows for a list. addNode appends a node and its subtree to
 * mAllNodes in depth-first order. filterNode rebuilds mShowNodes from mAllNodes, keeping each node
 * whose ancestors are all expanded, and getCount, getItem and getView read only mShowNodes. Each
 * row is indented by its level, shows an expand or collapse label when the node has children, and
 * shows a check box only for channel nodes. A box click updates the node and mSelectedNodes before
 * the listener runs.
 */
package cn.syterix.smartconsumer.ui.activity.video.groupTree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.video.bean.TreeNode;

/**
 * 组织树列表：按层级缩进显示加入的节点，只显示祖先节点都已展开的节点。
 * 点击一行交给 {@link IOnItemClickListener}，通道行的勾选框交给 {@link IOnCheckBoxClick}。
 */
public class GroupListAdapter extends BaseAdapter {

    /** 每一层的缩进（dp） */
    private static final int LEVEL_INDENT_DP = 20;

    /**
     * 点击一行
     */
    public interface IOnItemClickListener {
        /**
         * isChecked is the node's checked flag at the time of the click.
         */
        void onItemClick(TreeNode treeNode, boolean isChecked, int position);
    }

    /**
     * 点击通道行的勾选框
     */
    public interface IOnCheckBoxClick {
        void onCheckBoxClick(TreeNode treeNode, boolean isChecked, int position);
    }

    private final Context mContext;
    /** 加入的全部节点，父节点在子节点前 */
    private final List<TreeNode> mAllNodes = new ArrayList<TreeNode>();
    /** 当前显示的节点 */
    private final List<TreeNode> mShowNodes = new ArrayList<TreeNode>();
    /** 勾选的节点 */
    private final List<TreeNode> mSelectedNodes = new ArrayList<TreeNode>();
    private IOnItemClickListener mItemClickListener;
    private IOnCheckBoxClick mCheckBoxClick;

    public GroupListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Either listener may be null; rows skip a null one.
     */
    public void setListner(IOnItemClickListener itemClickListener, IOnCheckBoxClick checkBoxClick) {
        mItemClickListener = itemClickListener;
        mCheckBoxClick = checkBoxClick;
    }

    /**
     * 勾选的节点。返回的列表随勾选变化。
     */
    public List<TreeNode> getSeletedNodes() {
        // Returns the list itself, so later box clicks and clearDate change it in place.
        return mSelectedNodes;
    }

    /**
     * 加入一个节点和它的全部子孙节点；已加入的节点不再重复加入
     */
    public void addNode(TreeNode node) {
        // Only the given node is checked, by identity, since TreeNode does not override equals;
        // its descendants are added without a check.
        if (node == null || mAllNodes.contains(node)) {
            return;
        }
        addTree(node);
        // Neither addNode nor setExpandLevel calls notifyDataSetChanged, so after them the list
        // must be refreshed by the caller.
        filterNode();
    }

    private void addTree(TreeNode node) {
        mAllNodes.add(node);
        // Preorder keeps each parent ahead of its children, the order filterNode and the indented
        // rows rely on.
        for (TreeNode child : node.getChildren()) {
            addTree(child);
        }
    }

    /**
     * 清空全部节点
     */
    public void clearDate() {
        // Empties the lists only; the checked and expanded flags on the nodes themselves stay as
        // they were.
        mAllNodes.clear();
        mShowNodes.clear();
        mSelectedNodes.clear();
        notifyDataSetChanged();
    }

    /**
     * 层级小于 level 的节点展开，其余收起
     */
    public void setExpandLevel(int level) {
        for (TreeNode node : mAllNodes) {
            // Level 1 expands only the roots, so their children are shown and their grandchildren
            // are hidden.
            node.setExpanded(node.getLevel() < level);
        }
        filterNode();
    }

    /**
     * 展开或收起一行的节点
     *
     * @return 节点被收起时返回 true（列表变短了）
     */
    public boolean ExpandOrCollapse(int position) {
        // position counts visible rows, not entries in mAllNodes.
        TreeNode node = mShowNodes.get(position);
        if (node.isLeaf()) {
            return false;
        }
        node.setExpanded(!node.isExpanded());
        filterNode();
        notifyDataSetChanged();
        // Reads the state after the toggle: true means the node just collapsed and its descendants
        // were hidden.
        return !node.isExpanded();
    }

    /**
     * 重新算出要显示的节点：祖先节点都已展开的
     */
    private void filterNode() {
        mShowNodes.clear();
        for (TreeNode node : mAllNodes) {
            boolean show = true;
            // Climbs the ancestors and stops at the first collapsed one; a root node has none, so
            // it is always shown.
            for (TreeNode parent = node.getParent(); parent != null && show; parent = parent.getParent()) {
                show = parent.isExpanded();
            }
            if (show) {
                mShowNodes.add(node);
            }
        }
    }

    @Override
    public int getCount() {
        return mShowNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mShowNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change whenever rows are expanded or collapsed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when there is none to reuse; the holder keeps its three views in the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_group_list, null);
            holder = new ViewHolder();
            ViewInjecter.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TreeNode node = mShowNodes.get(position);

        // 20 dp per level, rounded: a level 2 node at density 3 gets 20 * 2 * 3 + 0.5, truncated
        // to 120 px.
        int indent = (int) (LEVEL_INDENT_DP * node.getLevel() * mContext.getResources().getDisplayMetrics().density + 0.5f);
        // Set on every bind, because a reused row may still carry another level's indent.
        convertView.setPadding(indent, convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
        if (node.isLeaf()) {
            holder.expand.setText("");
        } else {
            holder.expand.setText(node.isExpanded() ? R.string.group_list_collapse : R.string.group_list_expand);
        }
        holder.name.setText(node.getText());

        holder.check.setVisibility(node.getType() == TreeNode.TYPE_CHANNEL ? View.VISIBLE : View.GONE);
        // Set before the new listener is attached; changing the state does not fire a click
        // listener, so a reused box simply shows this node's state.
        holder.check.setChecked(node.isChecked());
        // Replaced on every bind so that the click acts on the node now shown, not on the one the
        // reused row held before.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so this is the new state.
                boolean checked = ((CheckBox) v).isChecked();
                node.setChecked(checked);
                // Removing first, then adding only when checked, keeps each node in the list at
                // most once.
                mSelectedNodes.remove(node);
                if (checked) {
                    mSelectedNodes.add(node);
                }
                if (mCheckBoxClick != null) {
                    mCheckBoxClick.onCheckBoxClick(node, checked, position);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row click does not expand anything here; it only passes the node, its checked
                // flag and the position on.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(node, node.isChecked(), position);
                }
            }
        });
        return convertView;
    }

    /**
     * Fields filled by ViewInjecter from the row layout by id.
     */
    static class ViewHolder {
        @FindViewById(R.id.group_list_expand)
        TextView expand;
        @FindViewById(R.id.group_list_name)
        TextView name;
        @FindViewById(R.id.group_list_check)
        CheckBox check;
    }
}
