/*
 * Tree node that holds a list of children of its own concrete type.
 */
package cn.com.talrevex.sso.api.common.tree;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 树视图节点，带子节点列表
 */
public abstract class TreeView<T extends TreeView<T>> extends TreeNodeShim {

    private final List<T> children = Lists.newArrayList();

    public void addChild(T child) {
        children.add(child);
    }

    public List<T> getChildren() {
        // Returns the live list, so changes made through it change the node.
        return children;
    }
}
