/*
 * Base for tree nodes that sort by id and carry their depth in the tree.
 */
package cn.com.talrevex.sso.api.common.tree;

import java.io.Serializable;

/**
 * 树节点的基类，按id排序；level为节点在树中的层级，加入树之前为0
 */
public abstract class TreeNodeShim implements Serializable, Comparable<TreeNodeShim> {

    private int level;

    public abstract Long getId();

    public abstract Long getParentId();

    public abstract void setParentId(Long parentId);

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int compareTo(TreeNodeShim other) {
        // Both ids must be non-null; nodes with ids 3 and 7 sort with 3 first.
        return getId().compareTo(other.getId());
    }
}
