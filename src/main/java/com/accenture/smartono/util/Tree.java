/*
 * A tree is walked from getRoot down through Node.getChildren; the root is fixed at construction,
 * since there is no setter.
 */
package com.accenture.smartono.util;

/**
 * A tree given by its root node. The nodes hold the structure; the tree only keeps the root.
 *
 * @param <T> The type of the data stored in the nodes.
 */
public class Tree<T> {

	private Node<T> root;

	/**
	 * @param root The root node, or null for an empty tree.
	 */
	public Tree(Node<T> root) {
		this.root = root;
	}

	/**
	 * @return The root node, or null for an empty tree.
	 */
	public Node<T> getRoot() {
		return root;
	}

}
