/*
 * Declares a visitor that passes any node to a typed callback and connects LayoutNode objects
 * within a list.
 */
package app.model;

import java.util.List;

import callbacks.ValueCallback2;

public interface NodeVisitor {
    <T> void visit(T node, ValueCallback2<T> callback);

    void connectNodes(LayoutNode pathNode, int i, List<LayoutNode> nodes, LayoutNode pathNode2);
}
