/*
 * Builds Tree instances from flat lists of TreeNodeShim and turns a built tree into nested view
 * objects. createTree attaches nodes in repeated passes, so input order does not matter.
 * transformTree rebuilds the nesting from the pre-order view and each item's level.
 */
package cn.com.talrevex.sso.api.common.tree;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 树工厂，只能创建Tree（View）
 */
public class TreeFactory {

    private static final Logger log = LoggerFactory.getLogger(TreeFactory.class);

    public static <T extends TreeNodeShim> Tree<T> createTree(final Long rootId, List<T> nodeList) {
        List<T> cache = Lists.newLinkedList();
        Tree<T> tree = new Tree<>(rootId);
        cache.addAll(nodeList);
        try {
            int size = cache.size();
            // Each pass attaches every node whose parent is already in the tree. For input [C
            // under 2, B under 1, A under 0] with root 0, pass one attaches A, pass two B, and
            // pass three C. A pass that attaches nothing means the remaining parents are missing
            // or form a cycle, so their parent ids are reported.
            while (size != 0) {
                ListIterator<T> items = cache.listIterator();
                while (items.hasNext()) {
                    T node = items.next();
                    if (tree.containsId(node.getParentId())) {
                        tree.addNode(node);
                        items.remove();
                    }
                }
                if (cache.size() == size) {
                    Set<Long> parent = Sets.newHashSet();
                    for (T item : cache) {
                        parent.add(item.getParentId());
                    }
                    throw new RuntimeException("创建树时，存在无父节点的子节点:" + JSONObject.toJSONString(parent));
                }
                size = cache.size();
            }
            return tree;
        } catch (Exception e) {
            log.error("数据库中父子关系异常", e);
            throw new RuntimeException("数据库中父子关系异常", e);
        }

    }

    public static <T extends TreeNodeShim> Tree<T> createTree(List<T> nodeList) {
        return createTree(0L, nodeList);
    }

    /**
     * 将树转换为视图对象
     *
     * @param tree 树实体
     * @param <T>  具体类型
     * @return 具体类型的集合
     */
    public static <T extends TreeView<T>> List<T> transformTree(Tree<T> tree) {
        if (tree.size() == 0) {
            return Collections.emptyList();
        }
        List<T> viewList = Lists.newArrayList();
        List<T> list = tree.getTreeView();
        Stack<T> stack = new Stack<>();
        for (T item : list) {
            // Items arrive in pre-order, and the stack holds the current ancestor chain; top-level
            // items are expected at level 1.
            if (stack.isEmpty() && item.getLevel() == 1) {
                stack.push(item);
                viewList.add(item);
                continue;
            }
            T top = stack.peek();
            // Pops top.level - item.level + 1 entries: a child one level deeper pops none, a
            // sibling pops one, and a move from level 3 back to level 1 pops three. For levels
            // 1,2,2,1, the second and third items become children of the first, and the fourth
            // starts a new top entry.
            long levelDifference = top.getLevel() - item.getLevel();
            for (int i = 0; i <= levelDifference; i++) {
                stack.pop();
            }
            if (stack.isEmpty()) {
                viewList.add(item);
            } else {
                stack.peek().addChild(item);
            }
            stack.push(item);
        }
        return viewList;
    }
}
