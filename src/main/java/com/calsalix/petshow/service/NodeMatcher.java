/*
 * Wraps a query value and an exact-or-partial flag into matchers that test or search accessibility
 * nodes. ClassNameMatcher checks one node's class name by equality or by substring. TextMatcher
 * also acts as a NodeFinder: it runs the framework's text search from a root node and, in exact
 * mode, keeps only nodes whose text equals the value. In both finders every node that is dropped
 * is recycled before returning, while the nodes returned are left to the caller.
 */
package com.calsalix.petshow.service;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsalix.petshow.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 整理，合并，简化无障碍的查询接口校验逻辑
 */
public abstract class NodeMatcher<T> {
    static final Rect BOUNDS = new Rect();

    /**
     * The value is the query string, and exactMatch chooses full equality over a looser
     * containment test.
     */
    public final T value;
    public final boolean exactMatch;

    public NodeMatcher(@NonNull T t, boolean exact) {
        value = t;
        exactMatch = exact;
    }

    /**
     * 节点对应的view的class的匹配
     */
    public static NodeMatcher forClassName(@NonNull String cls, boolean exact) {
        return new ClassNameMatcher(cls,exact);
    }

    public static NodeMatcher forText(@NonNull String str, boolean exact) {
        return new TextMatcher(str,exact);
    }

    /**
     * Tests one node against value, and each subclass decides how exactMatch applies.
     */
    public abstract boolean matches(AccessibilityNodeInfo nodeInfo);

    public static class ClassNameMatcher extends NodeMatcher<String> {
        public ClassNameMatcher(@NonNull String s, boolean exact) {
            super(s, exact);
        }

        @Override
        public boolean matches(AccessibilityNodeInfo nodeInfo) {
            // A node with no class name never matches, in either mode.
            if (nodeInfo.getClassName() == null) {
                return false;
            }
            if (exactMatch) {
                return nodeInfo.getClassName().toString().equals(value);
            }

            // Partial mode is a substring test, so a value of TextView matches
            // android.widget.TextView.
            return nodeInfo.getClassName().toString().contains(value);
        }
    }

    /**
     * 节点文字内容的匹配
     */
    public static class TextMatcher extends NodeMatcher<String> implements NodeFinder{
        public TextMatcher(@NonNull String s, boolean exact) {
            super(s, exact);
        }

        @Override
        public boolean matches(AccessibilityNodeInfo nodeInfo) {
            return true;
        }

        @Override
        public @Nullable List<AccessibilityNodeInfo> findAll(final AccessibilityNodeInfo root) {
            // The framework search is itself a loose text match, so its hits may include nodes
            // whose text only contains value; exact mode filters those out below.
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(value);

            // No hits gives null rather than an empty list.
            if (CollectionUtils.isEmpty(nodes)) {
                return null;
            }

            // Exact mode can return an empty list, unlike the null above, when the search had hits
            // but none had text equal to value. Rejected nodes are recycled so that only the
            // returned ones stay live.
            if (exactMatch) {
                List<AccessibilityNodeInfo> exactNodes = new ArrayList<>();

                for (AccessibilityNodeInfo node : nodes) {
                    if (node.getText() != null && value.equals(node.getText().toString())) {
                        exactNodes.add(node);
                    } else {
                        node.recycle();
                    }
                }

                return exactNodes;
            }

            return nodes;
        }

        @Override
        public @Nullable AccessibilityNodeInfo findFirst(final AccessibilityNodeInfo root) {
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(value);

            if (CollectionUtils.isEmpty(nodes)) {
                return null;
            }

            if (exactMatch) {
                AccessibilityNodeInfo resultNode = null;

                for (AccessibilityNodeInfo node : nodes) {
                    // Once a result is found, every later node is recycled, leaving just the
                    // returned one for the caller. The method returns null if no node's text is
                    // exactly equal.
                    if (resultNode != null) {
                        node.recycle();
                        continue;
                    }

                    if (node.getText() != null && value.equals(node.getText().toString())) {
                        resultNode = node;
                    } else {
                        node.recycle();
                    }
                }

                return resultNode;
            }

            // Only the first hit is returned; the others are recycled here.
            for (int i = 1; i < nodes.size(); i++) {
                nodes.get(i).recycle();
            }
            return nodes.get(0);
        }
    }

    /**
     * Searches starting from a root node; either method may return null when nothing is found.
     */
    public interface NodeFinder {
        @Nullable
        List<AccessibilityNodeInfo> findAll(AccessibilityNodeInfo nodeInfo);

        @Nullable
        AccessibilityNodeInfo findFirst(AccessibilityNodeInfo nodeInfo);
    }
}
