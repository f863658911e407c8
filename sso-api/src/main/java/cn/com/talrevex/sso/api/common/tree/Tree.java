/*
 * Holds a forest of TreeNodeShim objects under a virtual root. A TreeNode structure records the
 * parent-child links and levels, while objMap maps each added id back to the caller's object.
 * addNode routes a new node to its parent through the root, and the views translate TreeNode ids
 * back through objMap. Nodes must be added parent first, which TreeFactory.createTree arranges.
 */
package cn.com.talrevex.sso.api.common.tree;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 树定义
 */
public class Tree<T extends TreeNodeShim> implements Serializable {

    /**
     * 虚拟根节点
     */
    private final TreeNode rootNode;

    private final Map<Long, T> objMap;

    public Tree() {
        objMap = Maps.newHashMap();
        // With the default root id of 0, top-level shims need parentId 0.
        rootNode = new TreeNode(0L, TreeNode.VIRTUAL_PARENT_ID);
    }

    public Tree(Long rootId) {
        objMap = Maps.newHashMap();
        rootNode = new TreeNode(rootId, TreeNode.VIRTUAL_PARENT_ID);
    }

    public boolean containsId(Long id) {
        return rootNode.containsId(id);
    }

    public int size() {
        // Counts only the root's direct children, not every node; zero means the tree is empty.
        return rootNode.getChildSize();
    }

    /**
     * 添加节点
     *
     * @param shim 待添加的节点
     */
    public void addNode(T shim) {
        TreeNode node = new TreeNode(shim);
        rootNode.addChildNode(node);
        // The shim receives the level that was assigned while attaching.
        shim.setLevel(node.getLevel());
        objMap.put(shim.getId(), shim);
    }

    /**
     * 删除节点
     *
     * @param nodeId 待删除的节点ID
     * @throws Exception 树异常
     */
    public void deleteNode(Long nodeId) throws Exception {
        // Unknown ids are ignored; a node that still has children makes TreeNode throw, leaving
        // objMap unchanged.
        if (rootNode.containsId(nodeId)) {
            rootNode.deleteChildNode(nodeId);
            objMap.remove(nodeId);
        }

    }

    public List<T> getTreeView() {
        List<TreeNode> list = rootNode.getAllNode();
        return list.stream().map(node -> objMap.get(node.getId())).collect(Collectors.toList());
    }

    public T getNode(Long nodeId) {
        return objMap.get(nodeId);
    }

    /**
     * Returns the path from the top-level ancestor down to destNodeId inclusive. With 1 under root
     * 0 and 2 under 1, asking for 2 yields objects 1 then 2; an unknown id yields an empty list.
     */
    public List<T> getOneWayView(Long destNodeId) {
        List<Long> idSequence = Lists.newArrayList();
        rootNode.findNodeWay(destNodeId, idSequence);
        return idSequence.stream().map(objMap::get).collect(Collectors.toList());
    }
}
