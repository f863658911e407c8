/*
 * Represents one node of the tree built by Tree, including its virtual root. Each node keeps its
 * direct children in insertion order. For each direct child, it also keeps the set of ids in that
 * child's subtree, including the child itself. Adding, deleting, membership tests and path lookup
 * all use those sets to choose which direct child to descend into, so only one branch is walked
 * per level.
 */
package cn.com.talrevex.sso.api.common.tree;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class TreeNode extends TreeNodeShim implements Serializable {

    /**
     * 虚拟父节点
     */
    protected final static Long VIRTUAL_PARENT_ID = -1L;

    /**
     * ID
     */
    private Long id;

    /**
     * parentID
     */
    private Long parentId;

    /**
     * 子节点
     */
    private final Map<Long, TreeNode> childMap;

    /**
     * 所有子节点IDs
     */
    private final Map<Long, Set<Long>> allChildId;

    TreeNode() {
        allChildId = Maps.newHashMap();
        childMap = Maps.newLinkedHashMap();
    }

    TreeNode(Long id, Long parentId) {
        allChildId = Maps.newHashMap();
        childMap = Maps.newLinkedHashMap();
        this.id = id;
        this.parentId = parentId;
    }

    TreeNode(TreeNodeShim shim) {
        allChildId = Maps.newHashMap();
        childMap = Maps.newLinkedHashMap();
        this.id = shim.getId();
        this.parentId = shim.getParentId();
    }

    /**
     * If this node is the parent, the new node gets this node's level plus one and is registered
     * under its own id. Otherwise, the direct child whose subtree holds the parent records the new
     * id and recurses. If no subtree holds the parent, the node is not attached.
     */
    public void addChildNode(TreeNode node) {
        Long childParentId = node.getParentId();
        if (this.id.equals(childParentId)) {
            node.setLevel(getLevel() + 1);
            childMap.put(node.getId(), node);
            // 把子节点自身ID记入其ID集合
            putChildValue(node.getId(), node.getId());
            return;
        }
        // 如果不是自己子节点，则查找自己所有子节点中谁是父节点
        TreeNode childNode = findChildNode(childParentId);
        if (childNode != null) {
            // 如果找到了父节点，则记录此节点属于该子节点
            putChildValue(childNode.getId(), node.getId());
            // 并让子节点添加此子节点
            childNode.addChildNode(node);
        }
    }

    private boolean containsChildValue(Long destId) {
        return findChildNode(destId) != null;
    }

    private void putChildValue(Long childId, Long destId) {
        if (!allChildId.containsKey(childId)) {
            allChildId.put(childId, Sets.newHashSet());
        }
        allChildId.get(childId).add(destId);
    }

    private void removeChildValue(Long childId, Long destId) {
        if (!allChildId.containsKey(childId)) {
            return;
        }
        allChildId.get(childId).remove(destId);
    }


    /**
     * Scans the direct children linearly and returns the direct child whose subtree contains
     * destId, not the node with that id.
     */
    private TreeNode findChildNode(Long destId) {
        for (Long childId : allChildId.keySet()) {
            if (allChildId.get(childId).contains(destId)) {
                return childMap.get(childId);
            }
        }
        return null;
    }

    /**
     * A direct child is removed only if it has no children; otherwise this throws. For deeper ids
     * the subtree deletes first, and only then is the id dropped from this node's set, so a throw
     * leaves the sets unchanged.
     */
    public void deleteChildNode(Long destId) throws Exception {
        if (childMap.containsKey(destId)) {
            // 如果找到要删除的节点
            if (childMap.get(destId).hasChild()) {
                throw new Exception("存在子节点，不能删除");
            }
            // 删除自身存的ID
            allChildId.remove(destId);
            // 并删除子节点列表里他
            childMap.remove(destId);
            return;
        }
        TreeNode childNode = findChildNode(destId);
        if (childNode != null) {
            // 如果子节点中找到了，则让子节点去删除
            childNode.deleteChildNode(destId);
            // 并删除自身存的子节点ID
            this.removeChildValue(childNode.getId(), destId);
        }
    }

    /**
     * Pre-order listing that omits the virtual root. A node's children are walked in the shim's
     * natural order.
     */
    public List<TreeNode> getAllNode() {
        List<TreeNode> nodeList = Lists.newLinkedList();
        // The virtual root is recognised by its -1 parent id and left out of the listing.
        if (!Objects.equals(parentId, VIRTUAL_PARENT_ID)) {
            // 添加自己
            nodeList.add(this);
        }
        if (hasChild()) {
            // 查找子节点
            // 排序
            List<TreeNode> children = Lists.newArrayList(childMap.values());
            // Sorting relies on TreeNodeShim's natural order, so childMap's insertion order does
            // not decide the listing.
            Collections.sort(children);
            for (TreeNode childNode : children) {
                nodeList.addAll(childNode.getAllNode());
            }
        }
        // 返回自己和子节点
        return nodeList;
    }

    public int getChildSize() {
        // Counts direct children only, since allChildId is keyed by direct child id.
        return allChildId.size();
    }

    public boolean hasChild() {
        return !childMap.isEmpty();
    }

    public boolean containsId(Long id) {
        // The null check stops a node without an id from throwing; otherwise this is true for this
        // node's own id or any descendant's.
        return (!Objects.equals(null, this.id) && this.id.equals(id)) || containsChildValue(id);
    }

    /**
     * Appends ids from this node down to destId, skipping the virtual root; nothing is added when
     * destId lies outside this subtree.
     */
    public void findNodeWay(Long destId, List<Long> nodeWayList) {
        if (!containsId(destId)) {
            return;
        }
        if (!Objects.equals(parentId, VIRTUAL_PARENT_ID)) {
            nodeWayList.add(id);
        }
        TreeNode childNode = findChildNode(destId);
        if (childNode != null) {
            childNode.findNodeWay(destId, nodeWayList);
        }
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getParentId() {
        return parentId;
    }

    @Override
    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
