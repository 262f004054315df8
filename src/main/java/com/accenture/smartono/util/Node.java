/*
 * Builds trees out of parent and child links. Every change goes through addChild and
 * removeThisIfItsAChild, which set or clear the child's parent together with the list. This keeps
 * both directions of a link in step.
 */
package com.accenture.smartono.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a {@link Tree}: its data, its parent (null for a root) and its children in the order
 * they were added. A leaf has an empty child list, never null.
 *
 * @param <T> The type of the data stored in the node.
 */
public class Node<T> {

	private T data;
	private Node<T> parent;
	private final List<Node<T>> children = new ArrayList<Node<T>>();

	/**
	 * Creates a node without parent nor children.
	 *
	 * @param data The data of the node.
	 */
	public Node(T data) {
		this.data = data;
	}

	/**
	 * @return The data of the node.
	 */
	public T getData() {
		return data;
	}

	/**
	 * @return The parent node, or null when this node is a root.
	 */
	public Node<T> getParent() {
		return parent;
	}

	/**
	 * @return The children in the order they were added; empty for a leaf.
	 */
	public List<Node<T>> getChildren() {
		// Returns the node's own list, not a copy, so adding to it directly skips addChild and
		// leaves the new child's parent unset.
		return children;
	}

	/**
	 * @param index The position of the child.
	 * @return The child at that position.
	 */
	public Node<T> getChildAt(int index) {
		return children.get(index);
	}

	/**
	 * Appends a child after the existing ones and makes this node its parent.
	 *
	 * @param child The node to add.
	 */
	public void addChild(Node<T> child) {
		// Nothing checks for duplicates, so adding the same child twice lists it twice.
		child.parent = this;
		children.add(child);
	}

	/**
	 * Removes the node from the children of this node, if it is one of them, and detaches it
	 * from the tree: its parent becomes null.
	 *
	 * @param child The node to remove.
	 */
	public void removeThisIfItsAChild(Node<T> child) {
		// List.remove uses equals, which Node does not override, so only this very instance is
		// removed; the parent is cleared only when a removal happened.
		if (children.remove(child)) {
			child.parent = null;
		}
	}

}
