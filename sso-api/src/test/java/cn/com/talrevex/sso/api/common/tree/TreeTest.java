/*
 * Tests TreeFactory and Tree with Dept nodes, where parent id 0 marks a root. The shared fixture
 * lists children before their parents, so building must not depend on input order. The tests then
 * check the rebuilt order, levels, orphan detection, the path from root to node, and leaf-only
 * deletion.
 */
package cn.com.talrevex.sso.api.common.tree;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class TreeTest {

    /**
     * Minimal TreeView node: a fixed id plus a parent id that the tree may rewrite through
     * setParentId.
     */
    static class Dept extends TreeView<Dept> {
        private final Long id;
        private Long parentId;

        Dept(long id, long parentId) {
            this.id = id;
            this.parentId = parentId;
        }

        @Override
        public Long getId() {
            return id;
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

    private static List<Long> ids(List<Dept> depts) {
        return depts.stream().map(Dept::getId).collect(Collectors.toList());
    }

    private static Tree<Dept> tree() {
        // 1 -> (10 -> 4), 3; and 2 at the top; given children first
        return TreeFactory.createTree(Arrays.asList(new Dept(4, 10), new Dept(3, 1), new Dept(10, 1), new Dept(2, 0), new Dept(1, 0)));
    }

    @Test
    void threeLevelTreeRoundTripsThroughCreateAndTransform() {
        List<Dept> roots = TreeFactory.transformTree(tree());
        // Roots come back as 1 then 2 although 2 was given first, and node 4 sits at level 3, so
        // roots count as level 1.
        assertThat(ids(roots)).containsExactly(1L, 2L);
        Dept one = roots.get(0);
        assertThat(ids(one.getChildren())).containsExactly(3L, 10L);
        assertThat(ids(one.getChildren().get(1).getChildren())).containsExactly(4L);
        assertThat(one.getChildren().get(1).getChildren().get(0).getLevel()).isEqualTo(3);
    }

    @Test
    void orphanNodeIsReported() {
        // Parent 99 is absent, so creation fails with a wrapped cause that names the missing
        // parent id.
        assertThatThrownBy(() -> TreeFactory.createTree(Arrays.asList(new Dept(1, 0), new Dept(5, 99))))
                .hasMessage("数据库中父子关系异常")
                .hasRootCauseMessage("创建树时，存在无父节点的子节点:[99]");
    }

    @Test
    void onlyLeavesAreDeletedAndOneWayViewWalksDown() throws Exception {
        Tree<Dept> tree = tree();
        assertThat(ids(tree.getOneWayView(4L))).containsExactly(1L, 10L, 4L);
        // Deleting a node that still has children throws and leaves it in place; once 4 is gone,
        // 10 is a leaf and can be deleted.
        assertThatThrownBy(() -> tree.deleteNode(10L)).hasMessage("存在子节点，不能删除");
        assertThat(tree.containsId(10L)).isTrue();
        tree.deleteNode(4L);
        tree.deleteNode(10L);
        assertThat(tree.containsId(4L)).isFalse();
        // The remaining view lists 1, then its child 3, then root 2, which is depth-first order.
        assertThat(ids(tree.getTreeView())).containsExactly(1L, 3L, 2L);
        tree.deleteNode(2L);
        assertThat(tree.size()).isEqualTo(1);
    }
}
